/*
 * Runs ObdMonitor's Bluetooth flow against a simulated phone and dongle and prints what happens,
 * with no asserts. It connects once before the dongle is plugged in and once after, each time
 * printing connect's return value and the first listener event within ten seconds. It then
 * subscribes to speed and RPM changes, prints them for four seconds and disconnects.
 */
package kr.pelreto.obd;

import com.ma.pontusblackbox.PhoneHost;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import kr.pelreto.obd.ObdConnectorFactory.ConnectorType;
import kr.pelreto.obd.ObdConstants.ObdDataItemType;
import kr.pelreto.obd.dongle.ObdDongle;

/**
 * The library's example, the caller's part: connect to the OBD dongle over Bluetooth SPP, print
 * its firmware version and the speed and RPM it reports while the car drives, disconnect. First it
 * tries while the dongle is not plugged in. Run by: mvn -B test -Dtest=ObdExample
 */
@RunWith(RobolectricTestRunner.class)
public class ObdExample {
    @Rule
    public TemporaryFolder workDir = new TemporaryFolder();

    @Test
    public void readSpeedAndRpm() throws Exception {
        PhoneHost phone = new PhoneHost();
        ObdDongle dongle = new ObdDongle();

        // The listener drops each callback into this queue, a string for connect and disconnect
        // and the error code for errors, so the test thread can wait on it with poll.
        LinkedBlockingQueue<Object> events = new LinkedBlockingQueue<>();
        ObdEventListener.IObdConnectEvent listener = new ObdEventListener.IObdConnectEvent() {
            public void onConnected() { events.add("connected"); }
            public void onDisconnected() { events.add("disconnected"); }
            public void onError(ObdConstants.ObdErrorCode errorCode, Object errorData) { events.add(errorCode); }
        };
        ObdMonitor obd = ObdMonitor.getInstance(phone.app);
        // Each run gets a fresh temporary folder as its work directory.
        obd.setWorkDirectory(workDir.getRoot().getPath());

        // poll returns null when no event arrives within ten seconds, and that null is printed as
        // "null".
        System.out.println("connect, dongle not plugged in: " + obd.connect(ConnectorType.CONN_BT, ObdDongle.NAME, listener)
                + ", then " + events.poll(10, TimeUnit.SECONDS));

        dongle.plugIn();
        System.out.println("connect: " + obd.connect(ConnectorType.CONN_BT, ObdDongle.NAME, listener)
                + ", then " + events.poll(10, TimeUnit.SECONDS));
        System.out.println("dongle firmware " + obd.getOBDFwVersionString());

        // Both items are registered before the listener is set; the listener reads both from the
        // same data map.
        obd.addChangeDataEventItem(ObdDataItemType.OBD_DRIVING_VELOCITY, 0);
        obd.addChangeDataEventItem(ObdDataItemType.OBD_RPM_LEVELS, 0);
        obd.setChangeDataEvent(data -> {
            Object speed = data.get(ObdDataItemType.OBD_DRIVING_VELOCITY).data;
            // Only updates that carry a speed are printed, and the RPM is taken from the same
            // update.
            if (speed != null) {
                System.out.println(speed + " km/h, " + data.get(ObdDataItemType.OBD_RPM_LEVELS).data + " rpm");
            }
        });
        // Leaves four seconds for updates to arrive before disconnecting.
        Thread.sleep(4000);
        obd.disconnect();
    }
}
