/*
 * Sends one XML request per run of this AsyncTask over HTTP POST and turns the reply into a
 * BaseResponse or a file saved on disk, reporting to a RequestCallback. On the background thread,
 * doInBackground serializes the request with XStream and, if the request asks for it,
 * SEED-encrypts it. It then builds the URL from the static domain settings, posts the body, and
 * either parses the XML reply or, when a file path was set, streams the reply to disk. The read
 * loops publish progress and stop early on cancellation. Failures are stored in instance error
 * fields, which onPostExecute reports when no response object came back.
 */
package com.skt.tmap.standard.network;

import android.os.AsyncTask;
import android.util.Log;

import com.skt.tmap.standard.network.request.CertificationRequest;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.converters.reflection.PureJavaReflectionProvider;
import com.thoughtworks.xstream.io.xml.DomDriver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * Each instance runs one request, since an AsyncTask can be executed only once; setFilePath must
 * be called before execute to switch to file-download mode.
 */
public final class Requester extends AsyncTask<BaseRequest, Integer, BaseResponse> {
    /**
     * Certification error code
     */
    public static final int CERTIFICATE_TIMEOUT = 999;

    private static final String DEVELOP_DOMAIN = "http://devedc.example";
    private static final String RELEASE_DOMAIN = "http://edc.example";
    private static final String BASE_URL = "/edc/";
    /**
     * 암복호화를 위한 설정 값.
     */
    private static final int[] SEED_KEY = SeedUtil.getSeedRoundKey("SEED_KEY_HERE_16");

    private static final String TAG = "TmapEDC";
    /**
     * Static, so it applies to every Requester; it picks the development domain and also turns on
     * logging in printLog.
     */
    private static boolean isDevelopConnection = false;
    /**
     * When non-null this wins over both built-in domains; it is static and shared like the
     * development flag.
     */
    private static String serverDomain = null;
    private RequestCallback requestCallback;
    /**
     * Kept in a field rather than a local so onCancelled, on the UI thread, can disconnect a
     * transfer still in progress.
     */
    private HttpURLConnection urlConnection = null;
    private String filePath = null;
    /**
     * Reported by onPostExecute only when doInBackground returns null; stays -1 with the default
     * message unless setHttpError replaced it.
     */
    private int connectionErrorCode = -1;

    private String connectionErrorMessage = "서비스 지연";

    /**
     * Create requester with callback
     *
     * @param requestCallback Listener
     */
    public Requester(RequestCallback requestCallback) {
        this.requestCallback = requestCallback;
    }

    @Override
    protected void onPreExecute() {
        if (requestCallback != null) {
            requestCallback.onStart(this);
        }
    }

    @Override
    protected BaseResponse doInBackground(BaseRequest... request) {
        BaseResponse response = null;
        // Only the first request is used; any extra arguments to execute are ignored.
        BaseRequest baseRequest = request[0];
        if (baseRequest == null) return null;
        String requestMessage = GetRequestString(baseRequest);
        try {
            if (requestMessage != null) {
                printLog(TAG, requestMessage);
                if (baseRequest.isEncryptionNeeded())
                    requestMessage = SeedUtil.getSeedEncrypt(requestMessage, SEED_KEY);
                String urlConnectionInfo;
                if (serverDomain != null)
                    urlConnectionInfo = serverDomain + BASE_URL;
                else if (isDevelopConnection)
                    urlConnectionInfo = DEVELOP_DOMAIN + BASE_URL;
                else
                    urlConnectionInfo = RELEASE_DOMAIN + BASE_URL;
                printLog(TAG, urlConnectionInfo);
                urlConnectionInfo += baseRequest.getServiceName();
                // getBytes uses the platform default charset, and the encrypted or plain XML
                // becomes the fixed-length POST body.
                urlConnection = PostRequest(urlConnectionInfo, baseRequest.getMimeType(), requestMessage.getBytes());
            } else {
                printLog(TAG, "Fail to create request string.");
            }

            // Also reached when the request string was null, because urlConnection then stays
            // null.
            if (urlConnection != null) {
                // A non-null filePath selects download mode, in which the request's MIME type must
                // be Binary or GetResponseFile returns false.
                if (filePath == null) {
                    printLog(TAG, "normal response");
                    String res = GetResponseMessage(urlConnection, baseRequest.getMimeType(), this);
                    if (res != null) {
                        printLog(TAG, "normal response success");
                        printLog(TAG, res);
                        // The response class is passed so XStream can build the concrete
                        // ResponseResult subtype inside BaseResponse.
                        response = GetResonse(baseRequest.getResponseResultClass(), res);
                    } else {
                        printLog(TAG, "normal response fail");
                    }
                } else {
                    printLog(TAG, "file response");
                    //this is file transferring response. tell response complete if no error.
                    if (GetResponseFile(urlConnection, baseRequest.getMimeType(), this)) {
                        printLog(TAG, "file response success");
                        response = GetDummyCompleteResponse();
                    } else {
                        printLog(TAG, "file response fail");
                    }
                }
            } else {
                printLog(TAG, "Fail to create url connection.");
            }
        } catch (ConnectTimeoutException e) {
            printLog(TAG, "connection time out");
            if (baseRequest instanceof CertificationRequest) {
                setHttpError(CERTIFICATE_TIMEOUT, "");
            } else {
                e.printStackTrace();
            }
        } catch (SocketTimeoutException e) {
            printLog(TAG, "socket time out");
            if (baseRequest instanceof CertificationRequest) {
                setHttpError(CERTIFICATE_TIMEOUT, "");
            } else {
                e.printStackTrace();
            }
        } catch (SocketException e) {
            printLog(TAG, "socket connect or setting exception");
            if (baseRequest instanceof CertificationRequest) {
                setHttpError(CERTIFICATE_TIMEOUT, "");
            } else {
                e.printStackTrace();
            }
        } catch (Exception e) {
            printLog(TAG, "other exception occurred : " + e.getMessage());
            e.printStackTrace();
        } finally {
            // Runs on success and on every exception path, so the connection is released however
            // the exchange ended.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return response;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        if (requestCallback != null) {
            float progress = 0;
            // Both values come from publishProgress(bytesSoFar, totalSize). Example: (2048, 8192)
            // gives 25.0. A total of 0, as when the File-Length header is missing, leaves progress
            // at 0.
            if (values[0] != null && values[1] != null && values[1] != 0) {
                progress = (float) values[0] / (float) values[1] * (float) 100.0;
            }
            requestCallback.onProgress(progress);
        }
    }

    @Override
    protected void onPostExecute(BaseResponse response) {
        if (requestCallback != null) {
            if (response != null) {
                BaseResponse.ErrorStatus errorStatus = response.getErrorStatus();
                // A parsed response can still be a failure; only code 200 counts as success and
                // hands the result object to onComplete.
                if (errorStatus.getErrorCode() == 200) {
                    requestCallback.onComplete(response.getResponseResult());
                } else {
                    requestCallback.onFail(errorStatus.getErrorCode(), errorStatus.getErrorMessage());
                }
            } else {
                // No response object means a network, parsing or HTTP error. Either a non-200
                // status set by GetResponseMessage or GetResponseFile, or the certification
                // timeout, or the default -1 code is reported.
                requestCallback.onFail(connectionErrorCode, connectionErrorMessage);
            }
        }
    }

    @Override
    protected void onCancelled() {
        if (requestCallback != null) {
            requestCallback.onCancel();
        }
        if (urlConnection != null) {
            urlConnection.disconnect();
        }
    }

    /**
     * Set to store downloaded file to file path
     *
     * @param filePath File path
     */
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * Set HTTP error
     *
     * @param code Error code
     * @param msg  Error message
     */
    private void setHttpError(int code, String msg) {
        connectionErrorCode = code;
        connectionErrorMessage = msg;
    }

    /**
     * Set flag of development server
     *
     * @param flag Development flag
     */
    public static void SetEnableDevelopServer(boolean flag) {
        isDevelopConnection = flag;
    }

    /**
     * Set server domain, used instead of the release and development domains
     *
     * @param domain Domain such as http://host:port; empty keeps the built-in domains
     */
    public static void SetServerDomain(String domain) {
        // The domain must be non-null because isEmpty is called on it; an empty string resets to
        // the built-in domain choice.
        serverDomain = domain.isEmpty() ? null : domain;
    }

    /**
     * 요청 객체(인자 값)를 문자열로 변환한다.
     *
     * @param request 요청 객체
     */
    private static String GetRequestString(BaseRequest request) {
        String returnString;
        XStream xstream = new XStream(new DomDriver());
        // Without the alias the XML root element would be the fully qualified class name; with it
        // the root is "request".
        xstream.alias("request", request.getClass());
        returnString = xstream.toXML(request);
        return returnString;
    }

    /**
     * 응답 문자열(xml 형태의)을 입력받아 응답 객체로 만들어 반환한다.
     *
     * @param responseResultClass 응답 객체
     * @param response            응답 문자열
     */
    private static BaseResponse GetResonse(Class<?> responseResultClass, String response) {
        BaseResponse returnObject = null;
        // PureJavaReflectionProvider builds objects through plain Java reflection.
        XStream xstream = new XStream(new PureJavaReflectionProvider());
        // Default security rejects unlisted types. The next lines allow this package and its
        // subpackages, every ResponseResult subtype, BaseResponse and the given result class.
        XStream.setupDefaultSecurity(xstream);
        xstream.allowTypesByWildcard(new String[]{Requester.class.getPackage().getName() + ".**"});
        xstream.allowTypeHierarchy(BaseResponse.ResponseResult.class);
        xstream.allowTypes(new Class[]{BaseResponse.class, responseResultClass});
        xstream.alias("response", BaseResponse.class);
        // Maps the ResponseResult type to the request's result class, so XML with no class
        // attribute on that field is still built as the concrete subclass.
        xstream.addDefaultImplementation(responseResultClass, BaseResponse.ResponseResult.class);
        returnObject = (BaseResponse) xstream.fromXML(response);
        return returnObject;
    }

    /**
     * File downloads have no XML body, so this synthesizes code 200 and an empty ResponseResult to
     * make onPostExecute call onComplete.
     */
    private static BaseResponse GetDummyCompleteResponse() {
        BaseResponse response = new BaseResponse();
        BaseResponse.ErrorStatus errorStatus = new BaseResponse.ErrorStatus();
        errorStatus.setErrorCode(200);
        errorStatus.setErrorMessage("통신 성공");
        response.setErrorStatus(errorStatus);
        BaseResponse.ResponseResult responseResult = new BaseResponse.ResponseResult() {
        };
        response.setResponseResult(responseResult);
        return response;
    }

    /**
     * 실질적으로 http 통신(post)를 처리하는 부분
     *
     * @param fullUrl     FULL URL
     * @param mime        MIME
     * @param messageBody Message body
     * @return Connection with the message body written
     * @throws IOException              IOException
     * @throws SocketTimeoutException   SocketTimeoutException
     * @throws ConnectTimeoutException  ConnectTimeoutException
     * @throws ProtocolException        ProtocolException
     * @throws MalformedURLException    MalformedURLException
     */
    private static HttpURLConnection PostRequest(String fullUrl, MimeType mime, byte[] messageBody) throws MalformedURLException, ProtocolException, SocketTimeoutException, ConnectTimeoutException, IOException {
        HttpURLConnection conn;
        conn = (HttpURLConnection) new URL(fullUrl).openConnection();
        // Only the connect timeout is set here, at 10000 ms.
        conn.setConnectTimeout(10 * 1000);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("User-Agent", "Android");
        conn.setRequestProperty("Cache-Control", "no-cache");
        conn.setRequestProperty("Accept", mime.getValue());
        conn.setRequestProperty("Connection", "close");
        conn.setRequestProperty("Content-Type", mime.getValue());
        conn.setRequestProperty("Content-Length", String.valueOf(messageBody.length));
        conn.setDoOutput(true);
        conn.setDoInput(true);
        // Streams the body with the known length instead of buffering it in memory, and must be
        // set before getOutputStream is called.
        conn.setFixedLengthStreamingMode(messageBody.length);
        OutputStream os = conn.getOutputStream();
        os.write(messageBody);
        // The request is sent but the response is not yet read; a later getResponseCode call
        // completes the exchange.
        return conn;
    }

    /**
     * response 문자열을 리턴한다.
     *
     * @param urlConnection HttpURLConnection object
     * @param mime          MIME (payload)
     * @param requester     Requester object
     * @return Http message body
     * @throws SocketTimeoutException  SocketTimeoutException
     * @throws ConnectTimeoutException ConnectTimeoutException
     * @throws IOException             IOException
     */
    private static String GetResponseMessage(HttpURLConnection urlConnection, MimeType mime, Requester requester) throws SocketTimeoutException, ConnectTimeoutException, IOException {
        if (urlConnection == null || mime == null || requester == null) return null;
        printLog(TAG, "http response code : " + urlConnection.getResponseCode());
        if (urlConnection.getResponseCode() == 200) {
            // For a Binary MIME type with status 200, null is returned without setting an error,
            // so the callback gets the default -1 code.
            if (!mime.equals(MimeType.Binary)) {
                //text response
                int totalFileSize = urlConnection.getHeaderFieldInt("File-Length", 0);
                byte[] bodyContentBytes = GetBodyContent(urlConnection, totalFileSize, requester);
                // Decoded with the platform default charset.
                return new String(bodyContentBytes);
            }
        } else {
            // Stores the status and reason phrase, so onPostExecute reports them when the method
            // returns null.
            requester.setHttpError(urlConnection.getResponseCode(), urlConnection.getResponseMessage());
        }
        return null;
    }

    /**
     * 바이너리 형태의 파일을 저장한다.
     *
     * @param urlConnection HttpURLConnection object
     * @param mime          MIME (payload)
     * @param requester     Requester object
     * @return 파일 저장 성공 여부
     * @throws SocketTimeoutException  SocketTimeoutException
     * @throws ConnectTimeoutException ConnectTimeoutException
     * @throws IOException             IOException
     */
    private static boolean GetResponseFile(HttpURLConnection urlConnection, MimeType mime, Requester requester) throws SocketTimeoutException, ConnectTimeoutException, IOException {
        if (urlConnection == null || mime == null || requester == null) return false;
        printLog(TAG, "http response code : " + urlConnection.getResponseCode());
        if (urlConnection.getResponseCode() == 200) {
            if (mime.equals(MimeType.Binary)) {
                //binary response
                int totalFileSize = urlConnection.getHeaderFieldInt("File-Length", 0);
                // Uses the requester's filePath; if it is null, WriteBodyContent returns false.
                return WriteBodyContent(urlConnection, totalFileSize, requester.filePath, requester);
            }
        } else {
            requester.setHttpError(urlConnection.getResponseCode(), urlConnection.getResponseMessage());
        }
        return false;
    }

    /**
     * Reads the response body into memory, publishing progress until done or cancelled.
     */
    private static byte[] GetBodyContent(HttpURLConnection urlConnection, int totalBodySize, Requester requester) throws SocketTimeoutException, ConnectTimeoutException, IOException {
        if (urlConnection == null) return null;
        printLog(TAG, "process to get body content");
        InputStream is = urlConnection.getInputStream();
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[1024 * 4];
            int cnt = 0;
            int bytesRead = 0;
            // Each pass appends only the bytesRead bytes actually filled, since a read may return
            // fewer than 4096.
            while ((bytesRead = is.read(buffer)) != -1) {
                bos.write(buffer, 0, bytesRead);
                cnt += bytesRead;
                if (requester != null) {
                    // cnt is the running total. Example: reads of 4096 and 1000 bytes publish
                    // (4096, total) and then (5096, total).
                    requester.publishProgress(cnt, totalBodySize);
                    if (requester.isCancelled()) {
                        break;
                    }
                }
            }
        } finally {
            if (is != null) is.close();
            bos.close();
        }
        // ByteArrayOutputStream keeps its data after close, so the bytes read so far, or a partial
        // body after cancel, are returned.
        return bos.toByteArray();
    }

    /**
     * Writes the response body to the given file, publishing progress until done or cancelled.
     */
    private static boolean WriteBodyContent(HttpURLConnection urlConnection, int totalFileSize, String fullPathFileName, Requester requester) throws SocketTimeoutException, ConnectTimeoutException, IOException {
        if (urlConnection == null) return false;
        printLog(TAG, "process to write body content");
        if (fullPathFileName == null) return false;

        File file = new File(fullPathFileName);
        // Removes any earlier download so its leftover bytes cannot remain past the end of the new
        // content.
        if (file.exists()) file.delete();

        InputStream is = urlConnection.getInputStream();
        FileOutputStream fileOutputStream = null;
        FileChannel channel = null;
        try {
            // The parent directory must already exist. If not, an IOException reaches
            // doInBackground's general catch and the callback gets the default error.
            file.createNewFile();
            fileOutputStream = new FileOutputStream(file);
            channel = fileOutputStream.getChannel();
            byte[] buffer = new byte[1024 * 4];
            int bytesRead = 0;
            int cnt = 0;
            while ((bytesRead = is.read(buffer)) != -1) {
                // Wraps just the filled part of the buffer so the channel writes exactly bytesRead
                // bytes.
                channel.write(ByteBuffer.wrap(buffer, 0, bytesRead));
                cnt += bytesRead;
                if (requester != null) {
                    requester.publishProgress(cnt, totalFileSize);
                    if (requester.isCancelled()) {
                        break;
                    }
                }
            }
        } finally {
            if (is != null) is.close();
            if (channel != null) channel.close();
            if (fileOutputStream != null) fileOutputStream.close();
        }
        // Reached both at end of stream and after a cancel break; in the cancel case AsyncTask
        // routes to onCancelled, so the result is not reported as complete.
        return true;
    }

    private static void printLog(String tag, String msg) {
        // Only the development flag enables logging, at error level; setting a custom server
        // domain alone does not.
        if (isDevelopConnection)
            Log.e(tag, msg);
    }
}
