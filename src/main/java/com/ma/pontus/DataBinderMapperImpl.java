/*
 * Turns an Android layout resource id into the generated binding for that layout, and runs the
 * same lookup in reverse. The static block fills a sparse map from each R.layout id to a local
 * index from 1 to 9. getDataBinder uses that index twice: to pick the root tag expected in
 * LAYOUT_TAGS, and to choose which Impl to construct. getLayoutId walks the same two tables from a
 * tag back to the resource id. All tables are filled once when the class loads and are only read
 * after that.
 */
package com.ma.pontus;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ma.pontus.databinding.FragSettingBlackbox2BindingImpl;
import com.ma.pontus.databinding.FragSettingBlackboxBindingImpl;
import com.ma.pontus.databinding.PopupGeneralBindingImpl;
import com.ma.pontus.databinding.SeekbarLdwsBindingImpl;
import com.ma.pontus.databinding.SeekbarParkingModeBlockBindingImpl;
import com.ma.pontus.databinding.SeekbarPowerTimerShutOffBindingImpl;
import com.ma.pontus.databinding.SeekbarShockSensitivityBindingImpl;
import com.ma.pontus.databinding.SeekbarVideoQualityBindingImpl;
import com.ma.pontus.databinding.SeekbarVolumeBindingImpl;

/**
 * Maps each layout that has a binding class to its Impl. The root view of each such layout carries
 * the tag "layout/NAME_0", which is checked before the Impl is made.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * The indexes start at 1 because SparseIntArray.get returns 0 for an unknown key, so 0 means
     * the layout is not one of these nine, and slot 0 of LAYOUT_TAGS is left null.
     */
    private static final int LAYOUT_FRAGSETTINGBLACKBOX = 1;
    private static final int LAYOUT_FRAGSETTINGBLACKBOX2 = 2;
    private static final int LAYOUT_POPUPGENERAL = 3;
    private static final int LAYOUT_SEEKBARLDWS = 4;
    private static final int LAYOUT_SEEKBARPARKINGMODEBLOCK = 5;
    private static final int LAYOUT_SEEKBARPOWERTIMERSHUTOFF = 6;
    private static final int LAYOUT_SEEKBARSHOCKSENSITIVITY = 7;
    private static final int LAYOUT_SEEKBARVIDEOQUALITY = 8;
    private static final int LAYOUT_SEEKBARVOLUME = 9;

    /**
     * Keys are R.layout resource ids and values are the local indexes above; the capacity of 9
     * matches the nine puts in the static block.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(9);
    /**
     * Indexed by local index, so entry i must be the root tag of the layout given index i; a
     * mismatch makes getDataBinder reject every view of that layout.
     */
    private static final String[] LAYOUT_TAGS = {null,
            "layout/frag_setting_blackbox_0", "layout/frag_setting_blackbox_2_0", "layout/popup_general_0",
            "layout/seekbar_ldws_0", "layout/seekbar_parking_mode_block_0", "layout/seekbar_power_timer_shut_off_0",
            "layout/seekbar_shock_sensitivity_0", "layout/seekbar_video_quality_0", "layout/seekbar_volume_0"};
    // Variable ids as PopupGeneralBindingImpl uses them: 0 is _all.
    private static final SparseArray<String> BR_KEYS = new SparseArray<>(3);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_setting_blackbox, LAYOUT_FRAGSETTINGBLACKBOX);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_setting_blackbox_2, LAYOUT_FRAGSETTINGBLACKBOX2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_general, LAYOUT_POPUPGENERAL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.seekbar_ldws, LAYOUT_SEEKBARLDWS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.seekbar_parking_mode_block, LAYOUT_SEEKBARPARKINGMODEBLOCK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.seekbar_power_timer_shut_off, LAYOUT_SEEKBARPOWERTIMERSHUTOFF);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.seekbar_shock_sensitivity, LAYOUT_SEEKBARSHOCKSENSITIVITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.seekbar_video_quality, LAYOUT_SEEKBARVIDEOQUALITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.seekbar_volume, LAYOUT_SEEKBARVOLUME);
        // Only ids 0 to 2 are named here; convertBrIdToString returns null for any other id.
        BR_KEYS.put(0, "_all");
        BR_KEYS.put(1, "onNegativeClickListener");
        BR_KEYS.put(2, "onPositiveClickListener");
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // A layout id that was never put in the static block comes back as 0, so null is returned,
        // meaning this mapper has no binding for it.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId <= 0) {
            return null;
        }
        // A missing tag throws RuntimeException and a different tag throws
        // IllegalArgumentException; in both cases no binding is built.
        final Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        if (!LAYOUT_TAGS[localizedLayoutId].equals(tag)) {
            // substring(7) drops the leading "layout/", which is 7 characters, so for the volume
            // seekbar the message names "seekbar_volume_0".
            throw new IllegalArgumentException("The tag for " + LAYOUT_TAGS[localizedLayoutId].substring(7) + " is invalid. Received: " + tag);
        }
        switch (localizedLayoutId) {
            case LAYOUT_FRAGSETTINGBLACKBOX:
                return new FragSettingBlackboxBindingImpl(component, view);
            case LAYOUT_FRAGSETTINGBLACKBOX2:
                return new FragSettingBlackbox2BindingImpl(component, view);
            case LAYOUT_POPUPGENERAL:
                return new PopupGeneralBindingImpl(component, view);
            case LAYOUT_SEEKBARLDWS:
                return new SeekbarLdwsBindingImpl(component, view);
            case LAYOUT_SEEKBARPARKINGMODEBLOCK:
                return new SeekbarParkingModeBlockBindingImpl(component, view);
            case LAYOUT_SEEKBARPOWERTIMERSHUTOFF:
                return new SeekbarPowerTimerShutOffBindingImpl(component, view);
            case LAYOUT_SEEKBARSHOCKSENSITIVITY:
                return new SeekbarShockSensitivityBindingImpl(component, view);
            case LAYOUT_SEEKBARVIDEOQUALITY:
                return new SeekbarVideoQualityBindingImpl(component, view);
            // The default case is reached only for LAYOUT_SEEKBARVOLUME: index 0 already returned,
            // and indexes 1 to 8 each have their own case. A new layout needs its own case above
            // this one.
            default:
                return new SeekbarVolumeBindingImpl(component, view);
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // No layout of this app has a <merge> root.
        return null;
    }

    /**
     * A null tag, or any tag not in LAYOUT_TAGS, gives 0.
     */
    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // A linear search over the nine entries. For "layout/popup_general_0" it stops at the
        // entry whose value is 3 and returns that entry's key, R.layout.popup_general.
        for (int i = 0; i < INTERNAL_LAYOUT_ID_LOOKUP.size(); i++) {
            if (LAYOUT_TAGS[INTERNAL_LAYOUT_ID_LOOKUP.valueAt(i)].equals(tag)) {
                return INTERNAL_LAYOUT_ID_LOOKUP.keyAt(i);
            }
        }
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return BR_KEYS.get(localId);
    }
}
