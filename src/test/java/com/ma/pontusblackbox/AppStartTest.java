package com.ma.pontusblackbox;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.ma.pontusblackbox.mvp.homeMVP.HomeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The start: Robolectric launches MainActivity with the device stand-in switched on; the person
 * picks the device from the list, the app connects and finishes its handshake, and what the
 * screen shows is written to target/screenshots/home-connected.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void startsConnectsAndShowsHome() throws Exception {
        PhoneHost phone = new PhoneHost();
        MainActivity activity = phone.start();
        phone.pickDevice();
        assertTrue("connected with handshake", phone.runUntil(phone::connected, 20000));
        phone.run(1500);
        assertTrue(phone.screen() instanceof HomeView);

        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screenshots/home-connected.png");
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, os));
        }
        System.out.println("screenshot " + out.getAbsolutePath());
    }
}
