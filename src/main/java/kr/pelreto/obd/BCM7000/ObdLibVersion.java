/*
 * Exposes the library's version string and its target vendor ID as constants, each with a static
 * getter.
 */
package kr.pelreto.obd.BCM7000;

public class ObdLibVersion {

    //---------------------------------------- Library version
    public static final String version = "00.00.05";
    public static String getVersion() {
        return version;
    }
    
    //---------------------------------------- Library targeted vendor ID. 
	public static final int OBD_VENDOR_DEFAULT_I = 0x00001000;	// VENDOR_DEFAULT
	/**
	 * The target is the default vendor ID.
	 */
	public static final int OBD_TARGET_I = OBD_VENDOR_DEFAULT_I;

    public static int getTargetVendorID() {
        return OBD_TARGET_I;
    }
}
