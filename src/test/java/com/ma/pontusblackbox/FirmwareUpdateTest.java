/*
 * Drives two uploads through the UI of a connected app and checks each one by the bytes the device
 * ends up holding. The first upload goes through the software page's update button, a confirm
 * dialog and a progress dialog, and installs the firmware bundled in the app's raw resources. The
 * device then reports update mode 2, and the app uploads the bundled boot loader with no confirm
 * step. The checks count the 0x06 and 0x0A frames the device received: after the first upload
 * there is one of each, and the boot loader upload adds a second 0x0A.
 */
package com.ma.pontusblackbox;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.ma.pontus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class FirmwareUpdateTest {

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void uploadsTheFirmwareOnTheButtonAndTheBootLoaderWhenTheDeviceAsks() throws IOException {
        PhoneHost phone = new PhoneHost();
        MainActivity activity = phone.startConnected();

        // the device runs 1.9.9.9, the app holds 2.0.0.0: the software page offers the update
        activity.findViewById(R.id.viewSoftware).performClick();
        // Gives the software page 300 ms to get the device's version, so the update button is
        // enabled only after the version comparison.
        phone.run(300);
        assertTrue(activity.findViewById(R.id.btn_fwUpdate).isEnabled());
        activity.findViewById(R.id.btn_fwUpdate).performClick();
        // ShadowDialog returns the dialog shown most recently, so right after the click it must be
        // the confirm dialog.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(com.ma.ui.R.string.you_want_update_fw), text(confirm, R.id.txt_Title));
        confirm.findViewById(R.id.btn_Positive).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());

        // The bundled firmware is read here so it can be compared byte for byte with what the
        // device stored.
        byte[] micom = activity.getResources().openRawResource(R.raw.micom_real_v_2_0_0_0).readAllBytes();
        // The progress dialog closes when the upload ends, and its title then shows the completion
        // text.
        assertTrue(phone.runUntil(() -> !progress.isShowing(), 10000));
        assertEquals(activity.getString(com.ma.ui.R.string.update_micom_complete), text(progress, R.id.tv_Title));
        assertArrayEquals(micom, phone.device.firmware());
        assertEquals(1, phone.device.received(0x06).size());
        assertEquals(1, phone.device.received(0x0A).size());

        // the device restarts in its boot loader and asks for it: the app sends it without a question
        phone.device.sendUpdateMode(2);
        byte[] bootloader = activity.getResources().openRawResource(R.raw.bootloader_v_0_1_5).readAllBytes();
        // The second 0x0A frame marks the boot loader upload; the 300 ms that follow let the
        // dialog show its final title.
        assertTrue(phone.runUntil(() -> phone.device.received(0x0A).size() == 2, 10000));
        phone.run(300);
        Dialog bootProgress = ShadowDialog.getLatestDialog();
        // The boot loader has its own progress dialog, which is already closed by now.
        assertFalse(bootProgress.isShowing());
        assertEquals(activity.getString(com.ma.ui.R.string.update_bootloader_complete), text(bootProgress, R.id.tv_Title));
        // The device's stored image is now the boot loader, replacing the firmware uploaded above.
        assertArrayEquals(bootloader, phone.device.firmware());
    }
}
