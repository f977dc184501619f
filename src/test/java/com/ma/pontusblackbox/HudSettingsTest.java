package com.ma.pontusblackbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.RadioButton;
import android.widget.SeekBar;

import com.ma.pontus.R;
import com.ma.pontusblackbox.mvp.hudSettingsMVP.SettingView;
import com.ma.pontusblackbox.mvp.hudSettingsMVP.VBasicSetupModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The HUD settings tile: the screen shows the stored settings, and a changed display angle and
 * navigation mode each reach the HUD as a 0x03 apply frame carrying the model's settings.
 */
@RunWith(RobolectricTestRunner.class)
public class HudSettingsTest {

    @Test
    public void showsTheSettingsAndSendsEachChangeToTheHud() {
        PhoneHost phone = new PhoneHost();
        MainActivity activity = phone.startConnected();
        VBasicSetupModel model = VBasicSetupModel.getInstance();

        activity.findViewById(R.id.btn_hudSetting).performClick();
        phone.run(300);
        assertTrue(phone.screen() instanceof SettingView);
        SeekBar angle = activity.findViewById(R.id.sbDisplay).findViewById(com.ma.ui.R.id.seekbar);
        assertEquals((model.getDegree() - 45) / 5, angle.getProgress());
        // this blackbox's model always gives T map as its navigation mode
        assertEquals(3, model.getNavigationMode());
        assertTrue(((RadioButton) activity.findViewById(R.id.raTmap)).isChecked());

        // the person taps the angle bar at its sixth step: 70 degrees
        int applies = phone.device.received(0x03).size();
        float x = angle.getPaddingLeft() + (angle.getWidth() - angle.getPaddingLeft() - angle.getPaddingRight()) * 5 / 11f;
        long now = SystemClock.uptimeMillis();
        angle.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, angle.getHeight() / 2f, 0));
        angle.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, angle.getHeight() / 2f, 0));
        assertTrue(phone.runUntil(() -> phone.device.received(0x03).size() > applies, 3000));
        assertEquals(70, lastApply(phone)[4]);

        // the screen takes taps again after its two seconds, then the person picks CAN navigation:
        // the HUD gets the settings again, with the navigation mode the model gives
        phone.run(2100);
        int angleApplies = phone.device.received(0x03).size();
        activity.findViewById(R.id.raCan).performClick();
        assertTrue(phone.runUntil(() -> phone.device.received(0x03).size() > angleApplies, 3000));
        assertEquals(model.getNavigationMode(), lastApply(phone)[8]);
        assertEquals(70, lastApply(phone)[4]);
    }

    private static byte[] lastApply(PhoneHost phone) {
        List<byte[]> frames = phone.device.received(0x03);
        return frames.get(frames.size() - 1);
    }
}
