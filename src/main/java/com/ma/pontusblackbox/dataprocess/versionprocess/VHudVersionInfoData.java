/*
 * Holds the HUD-side versions in four groups of integer parts: Micom, Micom NOR, MCAN and BLE.
 * Each group is filled by its own setter and read back either part by part or as a dot-joined
 * string. Nothing is validated: each setter stores its arguments as given, and until a setter runs
 * every part reads 0 and the Micom string reads empty. The Micom string setter also passes its
 * value to a SessionBLE built from the main activity's context, so that string leaves this object
 * while the numeric fields stay local.
 */
package com.ma.pontusblackbox.dataprocess.versionprocess;

import com.ma.pontus.session.SessionBLE;
import com.ma.pontus.util.VersionChecker;
import com.ma.pontusblackbox.MainActivity;

/**
 * Holds the version numbers reported for the HUD parts. The numeric Micom fields and the Micom
 * string have separate setters; the 0x60 reply sets both.
 */
public class VHudVersionInfoData {
    private static final String TAG = "VHudVersionInfoData";

    /**
     * Four-part Micom version; res is the fourth part and comes last in getMicomVersion.
     */
    private int mMicomMajor = 0;
    private int mMicomMinor = 0;
    private int mMicomRevision = 0;
    private int mMicomRes = 0;

    /**
     * The NOR, MCAN and BLE groups have three parts each, with no fourth field.
     */
    private int mMicomNorMajor = 0;
    private int mMicomNorMinor = 0;
    private int mMicomNorRevision = 0;

    private int mMcanMajor = 0;
    private int mMcanMinor = 0;
    private int mMcanRevision = 0;

    private int mBleMajor = 0;
    private int mBleMinor = 0;
    private int mBleRevision = 0;

    /**
     * Last string passed to setMicomStringVersion; it starts empty.
     */
    private String mVersion = "";

    public void setMicomVersion(int major, int minor, int revision, int res) {
        mMicomMajor = major;
        mMicomMinor = minor;
        mMicomRevision = revision;
        mMicomRes = res;
    }

    public void setMicomStringVersion(String stringVersion) {
        mVersion = stringVersion;

        // A new SessionBLE is created on each call from MainActivity.sContext, so that context
        // must be set before this runs.
        new SessionBLE(MainActivity.sContext).setAppVersion(stringVersion);
    }

    public String getMicomStringVersion() {
        return mVersion;
    }

    public int getMicomMajor() {
        return mMicomMajor;
    }

    public int getMicomMinor() {
        return mMicomMinor;
    }

    public int getMicomRevision() {
        return mMicomRevision;
    }

    public int getMicomRes() {
        return mMicomRes;
    }

    public String getMicomVersion() {
        String version = "";
        version = version
                .concat(Integer.toString(mMicomMajor) + "."
                        + Integer.toString(mMicomMinor) + "."
                        + Integer.toString(mMicomRevision) + "."
                        + Integer.toString(mMicomRes));
        return version;
    }

    public String getDisplayedMicomVersion() {
        String version = getMicomVersion();
        // VersionChecker receives the dotted four-part string from getMicomVersion, so the format
        // built there must match what that parser expects.
        return VersionChecker.parseDisplayedMicomVersion(version);
    }

    public void setMicomNorVersion(int major, int minor, int revision)
    {
        mMicomNorMajor = major;
        mMicomNorMinor = minor;
        mMicomNorRevision = revision;
    }

    public int getMicomNorMajor() {
        return mMicomNorMajor;
    }

    public int getMicomNorMinor() {
        return mMicomNorMinor;
    }

    public int getMicomNorRevision() {
        return mMicomNorRevision;
    }

    /**
     * Three parts only, e.g. 2, 0, 5 gives "2.0.5".
     */
    public String getMicomNorVersion()
    {
        String version = "";
        version = version
                .concat(Integer.toString(mMicomNorMajor) + "."
                        + Integer.toString(mMicomNorMinor) + "."
                        + Integer.toString(mMicomNorRevision));
        return version;
    }

    public void setBleVersion(int major, int minor, int revision) {
        mBleMajor = major;
        mBleMinor = minor;
        mBleRevision = revision;
    }

    public int getBleMajor() {
        return mBleMajor;
    }

    public int getBleMinor() {
        return mBleMinor;
    }

    public int getBleRevision() {
        return mBleRevision;
    }

    /**
     * Same three-part dotted format, e.g. 4, 1, 0 gives "4.1.0".
     */
    public String getBleVersion() {
        String version = "";
        version = version
                .concat(Integer.toString(mBleMajor) + "."
                        + Integer.toString(mBleMinor) + "."
                        + Integer.toString(mBleRevision));
        return version;
    }

    public void setMcanVersion(int major, int minor, int revision) {
        mMcanMajor = major;
        mMcanMinor = minor;
        mMcanRevision = revision;
    }

    public int getMcanMajor() {
        return mMcanMajor;
    }

    public int getMcanMinor() {
        return mMcanMinor;
    }

    public int getMcanRevision() {
        return mMcanRevision;
    }

    /**
     * Same three-part dotted format as getBleVersion, e.g. 1, 10, 0 gives "1.10.0".
     */
    public String getMcanVersionString() {
        String version = "";
        version = version.concat(Integer.toString(mMcanMajor) + "."
                + Integer.toString(mMcanMinor) + "."
                + Integer.toString(mMcanRevision));
        return version;
    }
}
