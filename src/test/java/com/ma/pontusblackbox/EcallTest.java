/*
 * Drives the e-call flow through the UI. Contacts come from a ContentProvider registered under the
 * contacts authority; one is picked from the list and a message is saved. A G-sensor frame from
 * the device then starts a countdown that ends on EcallSendView, with an SMS checked through
 * Robolectric's SmsManager shadow. A second impact, answered by the device with an e-call
 * response, must end on HomeView with no SMS sent.
 */
package com.ma.pontusblackbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.telephony.SmsManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ma.pontus.R;
import com.ma.pontusblackbox.mvp.ecallMVP.EcallView;
import com.ma.pontusblackbox.mvp.ecallSendMVP.EcallSendView;
import com.ma.pontusblackbox.mvp.homeMVP.HomeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;

/**
 * E-call from Home: a contact from the phone list and a message are kept; the device's G-sensor
 * frame then leads, after the countdown, to the send screen and an SMS to that contact, unless the
 * device answers the e-call before the countdown ends.
 */
@RunWith(RobolectricTestRunner.class)
public class EcallTest {
    /**
     * This text is typed into the message screen and expected back unchanged, both on the e-call
     * screen and in the sent SMS.
     */
    private static final String MESSAGE = "Accident. Please call me.";

    @Test
    public void anImpactTextsTheChosenContactUnlessTheDeviceAnswers() {
        // The provider is registered before the app starts, so the phone list loads exactly these
        // two rows.
        contacts("Alice", "010-1111-2222", "Bob", "010-3333-4444");
        PhoneHost phone = new PhoneHost();
        // startConnected is used because the G-sensor and e-call response frames need a live link
        // to the device.
        MainActivity activity = phone.startConnected();

        activity.findViewById(R.id.btn_ecall).performClick();
        phone.run(200);
        assertTrue(phone.screen() instanceof EcallView);
        activity.findViewById(R.id.btn_phone_list).performClick();
        phone.run(300);
        ListView list = activity.findViewById(R.id.list_phone_number);
        // Two rows show that each name and number pair became one row.
        assertEquals(2, list.getCount());
        // Position 1 is the second contact, because rows keep the order in which the provider
        // returns them.
        list.performItemClick(list.getChildAt(1), 1, 1);
        activity.findViewById(R.id.btn_save_list).performClick();
        phone.run(200);
        // The picked row's number shows on the e-call screen after saving, before any impact
        // happens.
        assertEquals("010-3333-4444", text(activity, R.id.txt_phone_number));

        activity.findViewById(R.id.btn_message).performClick();
        phone.run(200);
        ((EditText) activity.findViewById(R.id.edit_message)).setText(MESSAGE);
        activity.findViewById(R.id.btn_save).performClick();
        phone.run(200);
        // The saved message shows on the e-call screen next to the number, and the same pair is
        // what the SMS later uses.
        assertEquals(MESSAGE, text(activity, R.id.txt_phone_message));

        // an impact: after the countdown the send screen opens, then the SMS goes out
        SmsManager sms = SmsManager.getDefault();
        // The wait below is long enough to cover the countdown that runs before the send screen
        // opens.
        phone.device.sendGSensor();
        assertTrue(phone.runUntil(() -> phone.screen() instanceof EcallSendView, 90000));
        // The SMS goes out after the send screen opens, so it gets its own wait rather than being
        // checked at once.
        assertTrue(phone.runUntil(() -> shadowOf(sms).getLastSentTextMessageParams() != null, 10000));
        assertEquals("010-3333-4444", shadowOf(sms).getLastSentTextMessageParams().getDestinationAddress());
        assertEquals(MESSAGE, shadowOf(sms).getLastSentTextMessageParams().getText());

        // another impact, which the device answers before the countdown ends: nothing is sent
        activity.findViewById(R.id.btn_ecall_back).performClick();
        phone.run(200);
        // Clearing the last SMS here means a null at the end can only mean that nothing was sent
        // in this second round.
        shadowOf(sms).clearLastSentTextMessageParams();
        phone.device.sendGSensor();
        // The device answers one second into the countdown, well before it would end.
        phone.run(1000);
        phone.device.sendEcallResponse();
        // A point 22 seconds after the answer is taken as past the end of the countdown, so a
        // still-pending SMS would have been sent by then.
        long countdownOver = System.currentTimeMillis() + 22000;
        // The result is ignored, because this only keeps the loopers running until the wall-clock
        // deadline passes.
        phone.runUntil(() -> System.currentTimeMillis() > countdownOver, 200000);
        assertTrue(phone.screen() instanceof HomeView);
        assertNull(shadowOf(sms).getLastSentTextMessageParams());
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The phone's contacts, name then number, as Android's contacts provider gives them. */
    static void contacts(String... nameThenNumber) {
        // With the provider registered under ContactsContract.AUTHORITY, every contacts query the
        // app makes is answered here.
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new ContentProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                // The cursor is built on the caller's projection, and MatrixCursor's add by column
                // name fills only the columns present in it, leaving any other column null.
                MatrixCursor rows = new MatrixCursor(projection);
                // Arguments are taken in pairs, so an odd count would make nameThenNumber[i + 1]
                // go out of bounds.
                for (int i = 0; i < nameThenNumber.length; i += 2) {
                    // The selection, its arguments and the sort order are ignored, so every query
                    // returns all rows in the order given, and any filtering is left to the app.
                    rows.newRow().add(Phone.DISPLAY_NAME, nameThenNumber[i]).add(Phone.NUMBER, nameThenNumber[i + 1]);
                }
                return rows;
            }

            // Only query is used here, so the remaining operations return null or 0 and change
            // nothing.
            @Override
            public String getType(Uri uri) {
                return null;
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        });
    }
}
