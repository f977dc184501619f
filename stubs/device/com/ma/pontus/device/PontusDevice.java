package com.ma.pontus.device;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ma.pontus.constants.Constants_Setting.RemoteBtn;

import org.robolectric.shadows.ShadowBluetoothGatt;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.UUID;

/**
 * STAND-IN for the device: the "PONTUS23" HUD + blackbox camera the app talks to over Bluetooth LE.
 * The device itself can't be had here, so this plain stand-in plays its part on top of
 * Robolectric's Bluetooth shadows (ShadowBluetoothAdapter's LE scan callbacks,
 * ShadowBluetoothDevice's GATT connection interceptor, ShadowBluetoothGatt's services and
 * callback). It advertises its name and service UUID to the app's scan, accepts the GATT
 * connection with the services in the order BleCenter takes them, takes each frame the app writes
 * and answers it from the request and its own state (settings, remote page, play lists, firmware,
 * lock state), and can send what the device sends by itself (ACC off, power off, update mode,
 * fault codes, a G-sensor impact, the e-call response). Frames follow the app's code: 21 7E cmd N payload checksum 2F.
 */
public class PontusDevice {
    public static final String NAME = "PONTUS23";
    public static final String ADDRESS = "C0:FF:EE:23:00:01";

    private static final UUID SERVICE = UUID.fromString("0783b03e-8535-b5a0-7140-a304d2495cb7");
    private static final UUID NOTIFY = UUID.fromString("0783b03e-8535-b5a0-7140-a304d2495cb8");
    private static final UUID READ = UUID.fromString("0783b03e-8535-b5a0-7140-a304d2495cb9");
    private static final UUID WRITE = UUID.fromString("0783b03e-8535-b5a0-7140-a304d2495cba");
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /** Remote pages of the device screen (MvpSwitcher.goRemotePage picks the app screen by them). */
    private static final int HOME = 0, SECRET = 1, MENU = 3, INFO = 4, POPUP_INIT = 5, POPUP_UPDATE = 6,
            LATEST = 8, RECORD = 9, MODE = 10, SDCARD = 11, POPUP_FORMAT = 12, FORMATTING = 13,
            ADAS = 14, SYSTEM = 15, PLAYLIST = 16, PLAYER = 18, WEATHER = 19, ENTRY = 21,
            POPUP_CALIBRATION = 22, CALIBRATING = 23;
    private static final int FILES_PER_PAGE = 4, CODES_PER_PACKET = 4;

    /** The device settings: bit in the 0x53 answer and in the app's 0x53 apply, width, values. */
    enum Setting {
        LCD_BRIGHTNESS(3, 3, 3), WINTER(6, 3, 2), REAR_BRIGHTNESS(9, 3, 4), SAFETY(12, 3, 2),
        PARKING_TIME_LAPSE(15, 3, 2), TIME_LAPSE(18, 3, 2), SECRET(21, 1, 2), PARKING_REC(22, 1, 2),
        NIGHT_VISION(23, 1, 2), LDWS(24, 3, 4), ADAS_SPEED(27, 3, 4), FVSA(30, 1, 2),
        FCWS(31, 1, 2), ADAS_ALL(32, 1, 2), LCD_OPERATION(33, 3, 4), SD_ALLOCATION(36, 3, 2),
        POWER_OFF_TIMER(39, 3, 5), PARKING_BLOCK(42, 3, 3), VOLTAGE(45, 3, 2), CHANNEL(48, 3, 2),
        VOLUME(51, 3, 6), MIC(54, 3, 2), SHOCK(57, 3, 7);

        final int bit, width, values;

        Setting(int bit, int width, int values) {
            this.bit = bit;
            this.width = width;
            this.values = values;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final BluetoothAdapter adapter;
    private final BluetoothDevice device;
    private final List<byte[]> received = new ArrayList<>();
    private final byte[] advertisement;

    private boolean on;
    private BluetoothGatt gatt;
    private BluetoothGattCallback appCallback;
    private BluetoothGattCharacteristic notifyCharacteristic;
    private boolean notifying;

    // device state
    private final int[] settings = new int[Setting.values().length];
    private int page = HOME;
    private int buttonInfo;
    private boolean locked;
    private boolean eventRecording;
    private String micomVersion = "1999";
    private final int password = 1234;
    private int enteredPassword;
    private final List<List<String>> files = new ArrayList<>();
    private int listMode, listType, listPage;
    private boolean playing, rearCamera, zoomed;
    private int uploadSize, uploadReceived, uploadMajor, uploadMinor, uploadRevision;
    private final ByteArrayOutputStream upload = new ByteArrayOutputStream();
    private byte[] firmware;
    private byte[] hudSetup = new byte[11];
    private final List<byte[]> faultPackets = new ArrayList<>();

    public PontusDevice(Context context) {
        adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        device = adapter.getRemoteDevice(ADDRESS);
        shadowOf(device).setName(NAME);
        shadowOf(device).setGattConnectionInterceptor(this::onNewGattConnection);
        settings[Setting.CHANNEL.ordinal()] = 1;
        settings[Setting.VOLUME.ordinal()] = 3;
        settings[Setting.SHOCK.ordinal()] = 3;
        for (String prefix : new String[] {"ALW", "PRK", "EVT"}) {
            List<String> list = new ArrayList<>();
            for (int i = 0; i < 6; i++) {
                list.add(prefix + "_20250301_0" + (8 + i) + "1500");
            }
            files.add(list);
        }
        // flags, complete local name, complete list of 128-bit service UUIDs (little endian)
        ByteArrayOutputStream ad = new ByteArrayOutputStream();
        ad.write(new byte[] {2, 0x01, 0x06}, 0, 3);
        ad.write(NAME.length() + 1);
        ad.write(0x09);
        ad.write(NAME.getBytes(StandardCharsets.US_ASCII), 0, NAME.length());
        ad.write(17);
        ad.write(0x07);
        for (int i = 15; i >= 0; i--) {
            long half = i >= 8 ? SERVICE.getMostSignificantBits() : SERVICE.getLeastSignificantBits();
            ad.write((int) (half >> ((i % 8) * 8)));
        }
        advertisement = ad.toByteArray();
    }

    // ------------------------------------------------------------------ power, radio, link

    /** Powers the device on: it advertises until a phone connects. */
    public void switchOn() {
        on = true;
        handler.post(advertise);
    }

    /** Powers the device off: the link drops and it stops advertising. */
    public void switchOff() {
        dropLink();
        on = false;
        handler.removeCallbacks(advertise);
    }

    /** The device drops the link by itself (out of range, restart), then advertises again. */
    public void dropLink() {
        if (isLinkUp()) {
            shadowOf(gatt).notifyDisconnection(ADDRESS);
        }
        linkDown();
    }

    public boolean isLinkUp() {
        return gatt != null && shadowOf(gatt).isConnected() && !shadowOf(gatt).isClosed();
    }

    private final Runnable advertise = new Runnable() {
        @Override
        public void run() {
            if (!on) {
                return;
            }
            if (!isLinkUp() && adapter.isEnabled()) {
                for (BluetoothAdapter.LeScanCallback callback : new ArrayList<>(shadowOf(adapter).getLeScanCallbacks())) {
                    callback.onLeScan(device, -58, advertisement);
                }
            }
            handler.postDelayed(this, 100);
        }
    };

    private void onNewGattConnection(BluetoothGatt newGatt) {
        if (gatt != null && gatt != newGatt) {
            linkDown();
        }
        gatt = newGatt;
        ShadowBluetoothGatt shadow = shadowOf(newGatt);
        appCallback = shadow.getGattCallback();
        shadow.setGattCallback(new Link());
        // the shadow keeps services in a HashSet; the app takes the third one, so keep them in order
        try {
            Field field = ShadowBluetoothGatt.class.getDeclaredField("discoverableServices");
            field.setAccessible(true);
            field.set(shadow, new LinkedHashSet<BluetoothGattService>());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        shadow.addDiscoverableService(service(UUID.fromString("00001800-0000-1000-8000-00805f9b34fb"), 0x2A00));
        shadow.addDiscoverableService(service(UUID.fromString("00001801-0000-1000-8000-00805f9b34fb"), 0x2A05));
        BluetoothGattService custom = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        notifyCharacteristic = new BluetoothGattCharacteristic(NOTIFY,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notifyCharacteristic.addDescriptor(new BluetoothGattDescriptor(CCCD,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        custom.addCharacteristic(notifyCharacteristic);
        custom.addCharacteristic(new BluetoothGattCharacteristic(READ,
                BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ));
        custom.addCharacteristic(new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE));
        shadow.addDiscoverableService(custom);
        shadow.allowCharacteristicNotification(notifyCharacteristic);
        // a switched-on device in range answers the connection request a moment later
        handler.postDelayed(() -> {
            if (on && adapter.isEnabled() && gatt == newGatt && !shadow.isClosed()) {
                shadow.notifyConnection(ADDRESS);
            }
        }, 50);
    }

    private static BluetoothGattService service(UUID uuid, int characteristic) {
        BluetoothGattService service = new BluetoothGattService(uuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(
                UUID.fromString(String.format("%08x-0000-1000-8000-00805f9b34fb", characteristic)),
                BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ));
        return service;
    }

    private void linkDown() {
        notifying = false;
        page = HOME;
        faultPackets.clear();
    }

    /** Sits between the shadow GATT and the app's callback: the device sees what goes over the air. */
    private class Link extends BluetoothGattCallback {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                linkDown();
            }
            appCallback.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            appCallback.onMtuChanged(g, mtu, status);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            appCallback.onServicesDiscovered(g, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            if (descriptor.getUuid().equals(CCCD)) {
                notifying = Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            }
            appCallback.onDescriptorWrite(g, descriptor, status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            appCallback.onCharacteristicRead(g, characteristic, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            // the app's writer thread writes; the device handles frames in arrival order on the main looper
            byte[] frame = characteristic.getValue().clone();
            synchronized (received) {
                received.add(frame);
            }
            handler.post(() -> answer(frame));
            appCallback.onCharacteristicWrite(g, characteristic, status);
        }
    }

    // ------------------------------------------------------------------ what the app sees

    /** Every frame the app has written, in order. */
    public List<byte[]> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    /** The frames the app has written with this command byte. */
    public List<byte[]> received(int command) {
        List<byte[]> frames = new ArrayList<>();
        for (byte[] frame : received()) {
            if (frame.length > 3 && (frame[2] & 0xFF) == command) {
                frames.add(frame);
            }
        }
        return frames;
    }

    public String micomVersion() {
        return micomVersion;
    }

    /** The last firmware image the device took whole, or null. */
    public byte[] firmware() {
        return firmware;
    }

    /** Sends one notification, as the device does. */
    public void send(byte[] frame) {
        handler.postDelayed(() -> {
            if (isLinkUp() && notifying) {
                notifyCharacteristic.getService().getCharacteristic(READ).setValue(frame);
                appCallback.onCharacteristicChanged(gatt, notifyCharacteristic, frame.clone());
            }
        }, 20);
    }

    public void sendAccOff() {
        send(frame(0x34, 1));
    }

    public void sendPowerOff() {
        send(frame(0x34, 2));
    }

    /** The G-sensor felt an impact (0x72). */
    public void sendGSensor() {
        send(frame(0x72));
    }

    /** The device's answer to the app's e-call (0x73). */
    public void sendEcallResponse() {
        send(frame(0x73));
    }

    /** 1: waiting for a MICOM update, 2: waiting in the boot loader. */
    public void sendUpdateMode(int mode) {
        send(frame(0x60, mode));
    }

    /** The device's twelve-byte unique id (0x15), as it answers a request for it. */
    public void sendUniqueId() {
        send(frame(0x15, toInts("PONTUS230001".getBytes(StandardCharsets.US_ASCII))));
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
        sendLockState();
    }

    /** The HUD reads the car's fault codes and sends them, one packet per ack of the app. */
    public void sendFaultCodes(int... codes) {
        faultPackets.clear();
        int packets = Math.max(1, (codes.length + CODES_PER_PACKET - 1) / CODES_PER_PACKET);
        for (int p = 0; p < packets; p++) {
            int count = Math.min(CODES_PER_PACKET, codes.length - p * CODES_PER_PACKET);
            int[] payload = new int[2 + 2 * Math.max(count, 0)];
            payload[0] = p == packets - 1 ? 2 : (p == 0 ? 1 : 0);
            payload[1] = p;
            for (int i = 0; i < count; i++) {
                payload[2 + 2 * i] = codes[p * CODES_PER_PACKET + i] >> 8;
                payload[3 + 2 * i] = codes[p * CODES_PER_PACKET + i];
            }
            faultPackets.add(frame(0x30, payload));
        }
        send(faultPackets.get(0));
    }

    // ------------------------------------------------------------------ answers

    private void answer(byte[] b) {
        if (b.length < 6 || b[0] != 0x21 || b[1] != 0x7E) {
            return;
        }
        int n = b[3] & 0xFF;
        switch (b[2] & 0xFF) {
            case 0x01: // HUD settings request
                send(frame(0x02, toInts(hudSetup)));
                break;
            case 0x03: // HUD settings apply
                hudSetup = Arrays.copyOfRange(b, 4, 4 + n);
                break;
            case 0x04:
                if (n == 4) { // version request of the app
                    send(frame(0x60, toInts(micomVersion.getBytes(StandardCharsets.US_ASCII))));
                    sendLockState();
                } else { // blackbox info request
                    byte[] model = "GD3000".getBytes(StandardCharsets.US_ASCII);
                    byte[] version = String.join(".", micomVersion.split("")).getBytes(StandardCharsets.US_ASCII);
                    ByteArrayOutputStream info = new ByteArrayOutputStream();
                    info.write(model.length);
                    info.write(model, 0, model.length);
                    info.write(version.length);
                    info.write(version, 0, version.length);
                    send(frame(0x04, toInts(info.toByteArray())));
                }
                break;
            case 0x06: // firmware start: type, size LE32, version
                uploadSize = (b[5] & 0xFF) | (b[6] & 0xFF) << 8 | (b[7] & 0xFF) << 16 | (b[8] & 0xFF) << 24;
                uploadReceived = 0;
                upload.reset();
                uploadMajor = b[9];
                uploadMinor = b[10];
                uploadRevision = b[11];
                send(frame(0x07));
                break;
            case 0x08: // firmware chunk
                uploadReceived += n;
                upload.write(b, 4, n);
                send(frame(0x09));
                break;
            case 0x0A: // firmware end: a whole image becomes the running version
                if (uploadSize > 0 && uploadReceived >= uploadSize) {
                    micomVersion = "" + uploadMajor + uploadMinor + uploadRevision + "0";
                    // the image is the file's size; an odd last chunk carries one pad byte
                    firmware = Arrays.copyOf(upload.toByteArray(), uploadSize);
                }
                uploadSize = 0;
                send(frame(0x0B));
                break;
            case 0x14: // unique id request
                sendUniqueId();
                break;
            case 0x31: // fault code ack: the next packet
                int next = (b[4] & 0xFF) + 1;
                if (next < faultPackets.size()) {
                    send(faultPackets.get(next));
                }
                break;
            case 0x53:
                onRemote(b);
                break;
            case 0x55: // SD card format
                send(frame(0x56, 1));
                break;
            case 0x59: // manual (event) recording
                onManualRecording();
                break;
            case 0x65: // play list request
                sendPlayList();
                break;
            case 0x66: // play a file: the device opens its player
                int index = (b[6] & 0xFF) | (b[7] & 0xFF) << 8;
                send(frame(0x66, listType, listMode, index, index >> 8));
                page = PLAYER;
                playing = true;
                sendPage();
                break;
            default:
                break;
        }
    }

    private void sendLockState() {
        send(frame(0x62, locked ? 1 : 0));
    }

    private void onManualRecording() {
        int state;
        if (page != HOME) {
            state = 2;
        } else if (eventRecording) {
            state = 1;
        } else {
            state = 0;
            eventRecording = true;
            handler.postDelayed(() -> {
                eventRecording = false;
                files.get(2).add(0, "EVT_MANUAL_" + files.get(2).size());
            }, 10000);
        }
        send(frame(0x58, state));
    }

    /** A 0x53 apply frame: page shown in the app, button pressed, the app's settings. */
    private void onRemote(byte[] b) {
        if (locked) {
            sendLockState();
            return;
        }
        int shownPage = b[4] & 0xFF;
        long applied = 0;
        for (int i = 0; i < 8; i++) {
            applied |= (long) (b[7 + i] & 0xFF) << (8 * i);
        }
        for (Setting s : Setting.values()) {
            settings[s.ordinal()] = (int) ((applied >> s.bit) & ((1 << s.width) - 1));
        }
        int button = b[5] & 0xFF;
        RemoteBtn btn = button < RemoteBtn.values().length ? RemoteBtn.values()[button] : null;
        page = shownPage == ENTRY ? HOME : shownPage;
        buttonInfo = 0;
        if (shownPage == ENTRY) {
            page = settings[Setting.SECRET.ordinal()] == 1 ? SECRET : MENU;
            enteredPassword = 0;
            buttonInfo = 10000; // the keypad's blank, masked state (0 would be a typed zero)
        } else if (btn != null) {
            press(btn);
        }
        sendPage();
    }

    private void press(RemoteBtn btn) {
        switch (btn) {
            case ExitBtn: page = HOME; break;
            case InfoBtn: page = INFO; break;
            case PlayBtn: page = PLAYLIST; break;
            case SetRecBtn: page = RECORD; break;
            case SetModeBtn: page = MODE; break;
            case SetAdasBtn: page = ADAS; break;
            case SetSysBtn: page = SYSTEM; break;
            case WeatherBtn: page = WEATHER; break;
            case InfoBack: case BackToMain: case SetRecBack: case SetModeBack: case SetADASBack:
            case SetSysBack: case WeatherBack: case PlayListBack: page = MENU; break;
            case SetModeSdBtn: page = SDCARD; break;
            case SetSdBack: page = MODE; break;
            case PlayerBack: page = PLAYLIST; break;
            case InfoSetupInit: page = POPUP_INIT; break;
            case InfoFWUpdate: page = POPUP_UPDATE; break;
            case SetSdFormat: page = POPUP_FORMAT; break;
            case SetSysCalibration: page = POPUP_CALIBRATION; break;
            case PopupTwoBtnYes: confirm(); break;
            case PopupTwoBtnNo: decline(); break;
            case PlayerPlay: playing = !playing; break;
            case PlayerViewMode: rearCamera = !rearCamera; break;
            case PlayerZoomInOut: zoomed = !zoomed; break;
            case SetRecCH: cycle(Setting.CHANNEL); break;
            case SetRecParking: cycle(Setting.PARKING_REC); break;
            case SetRecSensitivity: cycle(Setting.SHOCK); break;
            case SetRecNightVision: cycle(Setting.NIGHT_VISION); break;
            case SetRecTimelapse_Driving: cycle(Setting.TIME_LAPSE); break;
            case SetRecTimelapse_Parking: cycle(Setting.PARKING_TIME_LAPSE); break;
            case SetModeSecret: cycle(Setting.SECRET); break;
            case SetModeLCDOff: cycle(Setting.LCD_OPERATION); break;
            case SetModeLcdBrightness: cycle(Setting.LCD_BRIGHTNESS); break;
            case SetModeRearBrightness: cycle(Setting.REAR_BRIGHTNESS); break;
            case SetSdType: cycle(Setting.SD_ALLOCATION); break;
            case SetADASAll: cycle(Setting.ADAS_ALL); break;
            case SetADASLDWSpeed: cycle(Setting.ADAS_SPEED); break;
            case SetADASLDWSensitivity: cycle(Setting.LDWS); break;
            case SetADASFCW: cycle(Setting.FCWS); break;
            case SetAdasFVSA: cycle(Setting.FVSA); break;
            case SetSysCutTimer: cycle(Setting.POWER_OFF_TIMER); break;
            case SetSysCutVolt: cycle(Setting.PARKING_BLOCK); break;
            case SetSysWinterMode: cycle(Setting.WINTER); break;
            case SetPreviewVolume: cycle(Setting.VOLUME); page = HOME; break;
            case SetPreviewMic: cycle(Setting.MIC); page = HOME; break;
            case PlayListAllways: listMode = 0; listPage = 0; break;
            case PlayListEvent: listMode = 2; listPage = 0; break;
            case PlayListParking: listMode = 1; listPage = 0; break;
            case PlayListChangeList: listType = 1 - listType; break;
            case PlayListPageUp: case PlayListThumbPagePrevious: turnPage(-1); break;
            case PlayListPageUp3: case PlayListThumbPagePrevious3: turnPage(-3); break;
            case PlayListPageDown: case PlayListThumbPageNext: turnPage(1); break;
            case PlayListPageDown3: case PlayListThumbPageNext3: turnPage(3); break;
            case SecretCancel: page = HOME; break;
            case SecretClear: enteredPassword = 0; buttonInfo = 10000; break;
            case SecretConfirm:
                if (enteredPassword == password) {
                    runThenShow(SECRET, MENU);
                }
                enteredPassword = 0;
                buttonInfo = 10000;
                break;
            default:
                if (btn.ordinal() >= RemoteBtn.SecretKeypad1.ordinal() && btn.ordinal() <= RemoteBtn.SecretKeypad0.ordinal()) {
                    int digit = (btn.ordinal() - RemoteBtn.SecretKeypad1.ordinal() + 1) % 10;
                    enteredPassword = (enteredPassword * 10 + digit) % 10000;
                    buttonInfo = enteredPassword;
                }
                break;
        }
    }

    /** "Yes" on a device popup: the device does what it asked about. */
    private void confirm() {
        if (page == POPUP_INIT) {
            Arrays.fill(settings, 0);
            page = INFO;
        } else if (page == POPUP_UPDATE) {
            page = LATEST;
        } else if (page == POPUP_FORMAT) {
            runThenShow(FORMATTING, SDCARD);
        } else if (page == POPUP_CALIBRATION) {
            runThenShow(CALIBRATING, SYSTEM);
        }
    }

    /** "No" (or back) on a device popup: a question goes back to the page that asked it. */
    private void decline() {
        if (page == POPUP_INIT || page == POPUP_UPDATE) {
            page = INFO;
        } else if (page == POPUP_FORMAT) {
            page = SDCARD;
        } else if (page == POPUP_CALIBRATION) {
            page = SYSTEM;
        }
    }

    private void runThenShow(int busyPage, int donePage) {
        page = busyPage;
        handler.postDelayed(() -> {
            if (page == busyPage) {
                page = donePage;
                sendPage();
            }
        }, 2000);
    }

    private void cycle(Setting s) {
        settings[s.ordinal()] = (settings[s.ordinal()] + 1) % s.values;
    }

    private void turnPage(int by) {
        int pages = Math.max(1, (files.get(listMode).size() + FILES_PER_PAGE - 1) / FILES_PER_PAGE);
        listPage = Math.max(0, Math.min(pages - 1, listPage + by));
    }

    /** The 0x53 answer: the page now shown on the device, button info, all settings. */
    private void sendPage() {
        long answer = 0;
        for (Setting s : Setting.values()) {
            answer |= (long) settings[s.ordinal()] << s.bit;
        }
        // on the player page the button info tells which player keys to show
        int info = page != PLAYER ? buttonInfo
                : (rearCamera ? 0x2 : 0x1) | (playing ? 0x8 : 0x10) | (zoomed ? 0x20 : 0x40);
        int[] payload = new int[11];
        payload[0] = page;
        payload[1] = info;
        payload[2] = info >> 8;
        for (int i = 0; i < 8; i++) {
            payload[3 + i] = (int) (answer >> (8 * i));
        }
        send(frame(0x53, payload));
    }

    /** The 0x65 play list: one page of the chosen list as "index.name" records of 30 bytes, then 0x68. */
    private void sendPlayList() {
        List<String> list = files.get(listMode);
        int pages = Math.max(1, (list.size() + FILES_PER_PAGE - 1) / FILES_PER_PAGE);
        int first = listPage * FILES_PER_PAGE;
        int count = Math.max(0, Math.min(FILES_PER_PAGE, list.size() - first));
        int[] payload = new int[7 + 30 * count];
        payload[0] = listMode << 4 | listType;
        payload[1] = pages;
        payload[2] = pages >> 8;
        payload[3] = listPage + 1;
        payload[4] = (listPage + 1) >> 8;
        payload[5] = first;
        payload[6] = first >> 8;
        for (int i = 0; i < count; i++) {
            byte[] record = String.format("%-29s", (first + i + 1) + "." + list.get(first + i))
                    .getBytes(StandardCharsets.US_ASCII);
            for (int j = 0; j < 29; j++) {
                payload[7 + 30 * i + j] = record[j];
            }
        }
        send(frame(0x65, payload));
        send(frame(0x68));
    }

    // ------------------------------------------------------------------ framing

    /** 21 7E cmd N payload checksum 2F; the checksum is the byte sum of everything before it. */
    public static byte[] frame(int command, int... payload) {
        byte[] bytes = new byte[payload.length + 6];
        bytes[0] = 0x21;
        bytes[1] = 0x7E;
        bytes[2] = (byte) command;
        bytes[3] = (byte) payload.length;
        for (int i = 0; i < payload.length; i++) {
            bytes[4 + i] = (byte) payload[i];
        }
        int sum = 0;
        for (int i = 0; i < payload.length + 4; i++) {
            sum += bytes[i];
        }
        bytes[payload.length + 4] = (byte) sum;
        bytes[payload.length + 5] = 0x2F;
        return bytes;
    }

    private static int[] toInts(byte[] bytes) {
        int[] ints = new int[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            ints[i] = bytes[i] & 0xFF;
        }
        return ints;
    }
}
