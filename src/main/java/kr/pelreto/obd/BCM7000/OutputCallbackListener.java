package kr.pelreto.obd.BCM7000;

/**
 * Receives what the core puts out: bytes to send (OCALL_DATA_SEND, data is a byte array of nValue
 * bytes), decoded values (OCALL_DATA_VALUE) and ignition events.
 */
public interface OutputCallbackListener {

    void onOutputCallback(ObdDefines.OUTPUTCALLBACK_CASE format, Object data, int nValue);

}
