/*
 * Sets the MICOM and MCAN versions that the HUD reports on the VHudVersionInfoModel singleton,
 * then asks RawFileCheckingSupporter whether the firmware bundled in the app is newer. Since the
 * singleton outlives each test, tearDown sets both versions back to zero so that values do not
 * leak from one test into the next.
 */
package com.ma.pontus.dataprocess.fileprocess;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ma.pontusblackbox.MainActivity;
import com.ma.pontusblackbox.mvp.homeSubViewMVP.VHudVersionInfoModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Whether the firmware bundled in the app (version in the raw file's name) is newer than the HUD's. */
@RunWith(RobolectricTestRunner.class)
public class RawFileCheckingSupporterTest {
    /**
     * getInstance returns one shared object, so versions set here stay set after the test unless
     * tearDown clears them.
     */
    private final VHudVersionInfoModel hud = VHudVersionInfoModel.getInstance();

    @Before
    public void setUp() {
        MainActivity.sContext = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        hud.setMicomVersion(0, 0, 0, 0);
        hud.setMcanVersion(0, 0, 0);
    }

    @Test
    public void micomInAppIs2000() {
        hud.setMicomVersion(1, 9, 9, 9);
        assertTrue(RawFileCheckingSupporter.isNewMicomVersionInApp());
        hud.setMicomVersion(2, 0, 0, 0);
        assertFalse(RawFileCheckingSupporter.isNewMicomVersionInApp());
        // 10 is compared as a number and is above 2, whereas as text "10" would sort below "2".
        hud.setMicomVersion(10, 0, 0, 0);
        assertFalse(RawFileCheckingSupporter.isNewMicomVersionInApp());
        // the mediate image (0.0.0.0) is never newer than what a HUD reports
        hud.setMicomVersion(0, 0, 0, 0);
        assertFalse(RawFileCheckingSupporter.shouldUpdateMediateMicom());
    }

    @Test
    public void mcanInAppIs203() {
        // 2.0.2 differs from 2.0.3 only in its last number, and that is still enough to count as
        // older.
        hud.setMcanVersion(2, 0, 2);
        assertTrue(RawFileCheckingSupporter.isNewMcanVersionInApp());
        hud.setMcanVersion(1, 9, 9);
        assertTrue(RawFileCheckingSupporter.isNewMcanVersionInApp());
        hud.setMcanVersion(2, 0, 3);
        assertFalse(RawFileCheckingSupporter.isNewMcanVersionInApp());
        // 2.1.0 is newer through its middle number, even though its last number is lower than 3.
        hud.setMcanVersion(2, 1, 0);
        assertFalse(RawFileCheckingSupporter.isNewMcanVersionInApp());
    }
}
