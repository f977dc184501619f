package com.ma.pontusblackbox.remote;

import static org.junit.Assert.assertEquals;

import com.ma.pontus.R;
import com.ma.pontusblackbox.PhoneHost;
import com.ma.pontusblackbox.mvp.remoteInfoMVP.RemoteInfoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The info page shows the model and version the device gave in its 0x04 blackbox info. */
@RunWith(RobolectricTestRunner.class)
public class RemoteInfoTest {

    @Test
    public void showsTheDevicesModelAndVersion() {
        PhoneHost phone = Remote.open();
        Remote.tap(phone, R.id.btn_info, RemoteInfoView.class);
        Remote.shows(phone, R.id.txt_model_name, "GD3000");
        Remote.shows(phone, R.id.txt_version, "1.9.9.9");
    }
}
