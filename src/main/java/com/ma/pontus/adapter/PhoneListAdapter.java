/*
 * Adapter for a list widget that draws contact rows from a list the caller owns. getView reuses
 * the recycled row when one is given, then fills the two text views of item_phone_list from the
 * SampleData at that position.
 */
package com.ma.pontus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ma.pontus.R;

import java.util.ArrayList;

/**
 * Shows the contacts of the e-call phone list by name and number. It wraps the caller's list
 * itself, so the caller calls notifyDataSetChanged after each change.
 */
public class PhoneListAdapter extends BaseAdapter {

    private final LayoutInflater mInflater;
    private final ArrayList<SampleData> mPhoneList;

    public PhoneListAdapter(Context context, ArrayList<SampleData> phoneList) {
        mInflater = LayoutInflater.from(context);
        mPhoneList = phoneList;
    }

    @Override
    public int getCount() {
        return mPhoneList.size();
    }

    @Override
    public SampleData getItem(int position) {
        return mPhoneList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not stay with a contact when the list is
        // reordered or shortened.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Both text views are overwritten on every call, so a recycled row keeps no stale text.
        // The views are looked up again each time because no holder is kept.
        View view = convertView != null ? convertView : mInflater.inflate(R.layout.item_phone_list, parent, false);
        ((TextView) view.findViewById(R.id.txt_phone_item_name)).setText(getItem(position).getPhoneName());
        ((TextView) view.findViewById(R.id.txt_phone_item_number)).setText(getItem(position).getPhoneNumber());
        return view;
    }

    /**
     * One contact: display name and phone number.
     */
    public static class SampleData {
        private final String mPhoneName;
        private final String mPhoneNumber;

        public SampleData(String phoneName, String phoneNumber) {
            mPhoneName = phoneName;
            mPhoneNumber = phoneNumber;
        }

        public String getPhoneName() {
            return mPhoneName;
        }

        public String getPhoneNumber() {
            return mPhoneNumber;
        }
    }
}
