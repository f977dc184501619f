package com.ma.pontusblackbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ma.pontus.R;
import com.ma.pontusblackbox.mvp.ecallPhoneListMVP.EcallPhoneListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * E-call contact list with a search: a row tapped before the list is filtered is no pick any more,
 * so save waits for a row of the filtered list. A class of its own, as each start of the app is a process.
 */
@RunWith(RobolectricTestRunner.class)
public class EcallSearchTest {

    @Test
    public void aRowTappedBeforeFilteringIsNotSaved() {
        EcallTest.contacts("Alice", "010-1111-2222", "Bob", "010-3333-4444");
        PhoneHost phone = new PhoneHost();
        MainActivity activity = phone.startConnected();
        activity.findViewById(R.id.btn_ecall).performClick();
        phone.run(200);
        activity.findViewById(R.id.btn_phone_list).performClick();
        phone.run(300);
        ListView list = activity.findViewById(R.id.list_phone_number);
        list.performItemClick(list.getChildAt(0), 0, 0); // Alice
        ((EditText) activity.findViewById(R.id.editSearch)).setText("bob");
        phone.run(200);
        activity.findViewById(R.id.btn_save_list).performClick();
        phone.run(200);
        assertTrue("save waits for a row of the filtered list", phone.screen() instanceof EcallPhoneListView);

        list.performItemClick(list.getChildAt(0), 0, 0); // Bob, the only row left
        activity.findViewById(R.id.btn_save_list).performClick();
        phone.run(200);
        assertEquals("010-3333-4444", ((TextView) activity.findViewById(R.id.txt_phone_number)).getText().toString());
    }
}
