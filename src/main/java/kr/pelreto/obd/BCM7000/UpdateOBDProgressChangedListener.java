package kr.pelreto.obd.BCM7000;

/**
 * Receives firmware update progress. The high word of callBackAndrState is the stage, the low word
 * the detail code; percent is the percentage written.
 */
public interface UpdateOBDProgressChangedListener {

    void UpdateOBDProgressChanged(long callBackAndrState, int percent);

}
