package kr.pelreto.obd.BCM7000;

/**
 * Receives download progress as a percentage together with a message.
 */
public interface DownloadFBPProgressChangedListener {

    void DownloadFBPProgressChanged(long nPercentage, String szMessage);

}
