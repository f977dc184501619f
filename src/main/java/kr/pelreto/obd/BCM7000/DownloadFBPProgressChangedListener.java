package kr.pelreto.obd.BCM7000;

/**
 * Receives download progress together with a message. callBackAndrState packs the process in the
 * high byte of its high word, the result in the low byte of its high word and the percentage in
 * its low word.
 */
public interface DownloadFBPProgressChangedListener {

    void DownloadFBPProgressChanged(long callBackAndrState, String szMessage);

}
