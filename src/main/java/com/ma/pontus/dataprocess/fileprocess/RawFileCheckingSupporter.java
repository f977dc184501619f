/*
 * Decides whether firmware images bundled as raw resources are newer than what the connected
 * device reports, by reading version digits out of each resource's name. Each public check takes
 * the static context from MainActivity and resolves the bundled resource to its full name. It
 * passes that name, with the VHudVersionInfoModel singleton, to a private overload, and returns
 * false while the context is still null. Micom names become a dotted string compared through
 * VersionChecker. NOR and MCAN names are parsed into a VersionInfo and compared major first, then
 * minor, then revision. Every parser splits the name on underscores and dots and reads its fields
 * from the end.
 */
package com.ma.pontus.dataprocess.fileprocess;

import com.ma.pontus.R;
import com.ma.pontus.util.Log;
import com.ma.pontus.util.VersionChecker;
import com.ma.pontusblackbox.MainActivity;
import com.ma.pontusblackbox.dataprocess.versionprocess.VHudVersionInfoData;
import com.ma.pontusblackbox.mvp.homeSubViewMVP.VHudVersionInfoModel;

import java.io.File;

public class RawFileCheckingSupporter {

    private static final String TAG = "RawFileChecking";

    /**
     * Resource ids of the bundled images. The version checks below parse the names of these same
     * resources, so renaming a raw file changes the version the app reports it carries.
     */
    public static final int FILE_OBDII = R.raw.bcm_real_7_7_3_51;
    public static final int FILE_BOOTLOADER = R.raw.bootloader_v_0_1_5;
    public static final int FILE_MICOM = R.raw.micom_real_v_2_0_0_0;
    public static final int FILE_NOR = R.raw.image_v_1_0_2;
    public static final int FILE_MCAN = R.raw.mcan_real_2_0_3;
    public static final int FILE_MEDIATE_MICOM = R.raw.micom_temp_v_0_0_0_0;
    public static final String FOLDER_OBD_FW = "";
    /**
     * Matches "BCM" followed by exactly four groups of an underscore and digits, then ".rom", for
     * example BCM_7_7_3_51.rom.
     */
    public static final String PATTERN_OBD_FILE_NAME = "BCM(_\\d+){4}\\.rom";

    /**
     * Compares the bundled micom image with the micom version the device reports. Without a
     * context the resource name cannot be resolved, so the method logs and answers false instead
     * of comparing.
     */
    public static boolean isNewMicomVersionInApp() {

        if (MainActivity.sContext == null) {
            Log.d(TAG, "isNewMicomVersionInApp(): MainActivity.sContext == null");
            return false;
        }
        // getResourceName returns "package:type/entry", here ending in "raw/micom_real_v_2_0_0_0",
        // so after splitting on "_" and "." the version digits are the last four pieces.
        if (isNewMicomVersionInApp(MainActivity.sContext.getResources().getResourceName(R.raw.micom_real_v_2_0_0_0),
                VHudVersionInfoModel.getInstance())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True only when the bundled version is strictly greater than the device's version. An equal
     * version, or one the device already exceeds, gives false.
     */
    private static boolean isNewMicomVersionInApp(String rawName, VHudVersionInfoData vHudVersionInfoData) {

        String standardizedVersion = parseStandardizedMicomVersion(rawName);

        if (VersionChecker.compareGeneralVersions(standardizedVersion, vHudVersionInfoData.getMicomVersion()) > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Runs the same micom comparison as isNewMicomVersionInApp, but against the micom_temp image.
     * It is true when the device reports a version below the one encoded in that resource's name.
     */
    public static boolean shouldUpdateMediateMicom() {

        if (MainActivity.sContext == null) {
            Log.d(TAG, "isNewMicomVersionInApp(): MainActivity.sContext == null");
            return false;
        }
        if (isNewMicomVersionInApp(MainActivity.sContext.getResources().getResourceName(R.raw.micom_temp_v_0_0_0_0),
                VHudVersionInfoModel.getInstance())) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isNewNorVersionInApp() {
        if (MainActivity.sContext == null) {
            Log.d(TAG, "isNewNorVersionInApp(): MainActivity.sContext == null");
            return false;
        }
        // The resource name ends in "image_v_1_0_2", which parseNor turns into major 1, minor 0,
        // revision 2.
        if (isNewNorVersionInApp(MainActivity.sContext.getResources().getResourceName(R.raw.image_v_1_0_2),
                VHudVersionInfoModel.getInstance())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Compares field by field and stops at the first field that differs. Example: device 1.0.1
     * against bundled 1.0.2 has equal majors and minors, then 1 < 2, so true. Device 1.1.0 has
     * minor 1 > 0, so false. Device 1.0.2 is equal everywhere, so false.
     */
    private static boolean isNewNorVersionInApp(String rawName, VHudVersionInfoData vHudVersionInfoData) {

        VersionInfo nor = new VersionInfo();
        parseNor(rawName, nor);

        if (vHudVersionInfoData.getMicomNorMajor() < nor.major) {
            return true;
        } else if (vHudVersionInfoData.getMicomNorMajor() == nor.major) {
            if (vHudVersionInfoData.getMicomNorMinor() < nor.minor) {
                return true;
            } else if (vHudVersionInfoData.getMicomNorMinor() == nor.minor) {
                if (vHudVersionInfoData.getMicomNorRevision() < nor.revision) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    public static boolean isNewMcanVersionInApp() {
        if (MainActivity.sContext == null) {
            Log.d(TAG, "isNewMcanVersionInApp(): MainActivity.sContext == null");
            return false;
        }
        if (isNewMcanVersionInApp(MainActivity.sContext.getResources().getResourceName(R.raw.mcan_real_2_0_3), VHudVersionInfoModel.getInstance())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same three-level comparison as the NOR check, using the device's MCAN fields. With the
     * bundled mcan_real_2_0_3, a device at 2.0.2 gets true and a device at 2.0.3 gets false.
     */
    private static boolean isNewMcanVersionInApp(String rawName, VHudVersionInfoData vHudVersionInfoData) {

        VersionInfo mcan = new VersionInfo();
        parseMcanVersionInfo(rawName, mcan);

        if (vHudVersionInfoData.getMcanMajor() < mcan.major) {
            return true;
        } else if (vHudVersionInfoData.getMcanMajor() == mcan.major) {
            if (vHudVersionInfoData.getMcanMinor() < mcan.minor) {
                return true;
            } else if (vHudVersionInfoData.getMcanMinor() == mcan.minor) {
                if (vHudVersionInfoData.getMcanRevision() < mcan.revision) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Takes the last three pieces as revision, minor and major. For "...raw/mcan_real_2_0_3" that
     * gives major 2, minor 0, revision 3. new Byte parses each piece as a decimal number, so a
     * non-numeric piece or a value above 127 throws NumberFormatException. A name with fewer than
     * three pieces throws ArrayIndexOutOfBoundsException.
     */
    public static void parseMcanVersionInfo(String rawResourceName, VersionInfo versionInfo) {

        String[] splitRawResourceName = rawResourceName.split("[_.]");
        versionInfo.revision = new Byte(splitRawResourceName[splitRawResourceName.length - 1]);
        versionInfo.minor = new Byte(splitRawResourceName[splitRawResourceName.length - 2]);
        versionInfo.major = new Byte(splitRawResourceName[splitRawResourceName.length - 3]);
    }

    /*
        micom 버전을 X.X.X.X 로 표현하기 위해 변환한다.
    * */
    private static String parseStandardizedMicomVersion(String rawResourceName) {

        String[] splitRawResourceName = rawResourceName.split("[_.]");
        String revision = splitRawResourceName[splitRawResourceName.length - 1];
        String minor = splitRawResourceName[splitRawResourceName.length - 2];
        String major = splitRawResourceName[splitRawResourceName.length - 3];
        String res = splitRawResourceName[splitRawResourceName.length - 4];
        return res + "." + major + "." + minor + "." + revision;
    }

    /**
     * Reads four trailing pieces. The last one goes into res and the fourth from the end into
     * major, so micom_real_v_2_0_0_0 yields major 2 and every other field 0.
     */
    public static void parseMicomVersionInfo(String rawResourceName, VersionInfo versionInfo) {

        String[] splitRawResourceName = rawResourceName.split("[_.]");
        versionInfo.res = new Byte(splitRawResourceName[splitRawResourceName.length - 1]);
        versionInfo.revision = new Byte(splitRawResourceName[splitRawResourceName.length - 2]);
        versionInfo.minor = new Byte(splitRawResourceName[splitRawResourceName.length - 3]);
        versionInfo.major = new Byte(splitRawResourceName[splitRawResourceName.length - 4]);
    }

    public static void parseNorVersionInfo(String rawResourceName, VersionInfo versionInfo) {

        String[] splitRawResourceName = rawResourceName.split("[_.]");
        versionInfo.revision = new Byte(splitRawResourceName[splitRawResourceName.length - 1]);
        versionInfo.minor = new Byte(splitRawResourceName[splitRawResourceName.length - 2]);
        versionInfo.major = new Byte(splitRawResourceName[splitRawResourceName.length - 3]);
    }

    /**
     * The same trailing three-piece split as parseMcanVersionInfo and parseNorVersionInfo. This is
     * the one isNewNorVersionInApp calls.
     */
    public static void parseNor(String rawResourceName, VersionInfo versionInfo) {

        String[] splitRawResourceName = rawResourceName.split("[_.]");
        versionInfo.revision = new Byte(splitRawResourceName[splitRawResourceName.length - 1]);
        versionInfo.minor = new Byte(splitRawResourceName[splitRawResourceName.length - 2]);
        versionInfo.major = new Byte(splitRawResourceName[splitRawResourceName.length - 3]);
    }

    public static File[] getObdFilesInObdFwFolder() {
        return null;
    }

    public static File getObdFwInFolderToUpdate() {
        return null;
    }

    public static boolean isNewObdVersionInFolder() {
        return false;
    }

    public static boolean isNewObdVersionInApp() {
        return false;
    }

    /**
     * Filled in place by the parse methods; any field a parser does not touch keeps its previous
     * value, 0 on a new instance. Only parseMicomVersionInfo sets res.
     */
    public static class VersionInfo {
        public byte major;
        public byte minor;
        public byte revision;
        public byte res;
    }
}
