package com.ma.pontusblackbox.mvp.homeSubViewMVP;

import com.ma.pontusblackbox.dataprocess.versionprocess.VHudVersionInfoData;

/**
 * The one shared holder of the HUD versions: BleListener fills it from the version response and
 * the screens and supporters read it.
 */
public class VHudVersionInfoModel extends VHudVersionInfoData {

    private static VHudVersionInfoModel instance;

    public static VHudVersionInfoModel getInstance() {
        if (instance == null) {
            instance = new VHudVersionInfoModel();
        }
        return instance;
    }

    private VHudVersionInfoModel() {
    }
}
