package com.ma.pontus.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ma.pontus.R;
import com.ma.pontus.ble.BluetoothLEDevice;

import java.util.List;

/**
 * Shows the scanned devices by name and address. It wraps the caller's list itself, so the caller
 * calls notifyDataSetChanged after each change. The row at the select position (-1 for none) is
 * drawn activated.
 */
public class BleListAdapter extends RecyclerView.Adapter<BleListAdapter.ViewHolder> {

    private final List<BluetoothLEDevice> mBleList;
    private final OnBLEListItemClick mOnBLEListItemClick;
    private int mSelectPosition = -1;

    public BleListAdapter(List<BluetoothLEDevice> bleList, OnBLEListItemClick onBLEListItemClick) {
        mBleList = bleList;
        mOnBLEListItemClick = onBLEListItemClick;
    }

    public void setSelectPosition(int position) {
        mSelectPosition = position;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ble_list, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        BluetoothLEDevice device = mBleList.get(position);
        holder.txtName.setText(device.getDeviceName());
        holder.txtAddress.setText(device.getAddress());
        holder.itemView.setActivated(position == mSelectPosition);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, as the list may have changed since binding.
                int clicked = holder.getAdapterPosition();
                if (clicked != RecyclerView.NO_POSITION) {
                    mOnBLEListItemClick.OnBLEListItemClick(mBleList.get(clicked));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mBleList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView txtName;
        final TextView txtAddress;

        ViewHolder(View itemView) {
            super(itemView);
            txtName = itemView.findViewById(R.id.txt_ble_item_name);
            txtAddress = itemView.findViewById(R.id.txt_ble_item_address);
        }
    }
}
