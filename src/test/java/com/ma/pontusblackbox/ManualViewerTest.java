package com.ma.pontusblackbox;

import static org.junit.Assert.assertTrue;

import com.ma.pontus.R;
import com.ma.pontusblackbox.mvp.homeSubViewMVP.HomeSubView;
import com.ma.pontusblackbox.mvp.manualMVP.ManualView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The software page's manual button opens the bundled manual in the PDF viewer. */
@RunWith(RobolectricTestRunner.class)
public class ManualViewerTest {

    @Test
    public void theManualButtonOpensTheManual() {
        PhoneHost phone = new PhoneHost();
        MainActivity activity = phone.startConnected();

        activity.findViewById(R.id.viewSoftware).performClick();
        phone.run(200);
        assertTrue(phone.screen() instanceof HomeSubView);
        activity.findViewById(R.id.btn_manual).performClick();
        phone.run(500);
        assertTrue(phone.screen() instanceof ManualView);
        // the viewer is on the screen (its page needs PdfRenderer, which Robolectric does not run)
        assertTrue(activity.findViewById(R.id.pdfView).isShown());

        activity.onBackPressed();
        phone.run(200);
        assertTrue(phone.screen() instanceof HomeSubView);
    }
}
