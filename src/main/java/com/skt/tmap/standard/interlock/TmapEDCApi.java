/*
 * Builds Tmap server requests from the caller's plain data classes and passes each one to a new
 * Requester, which runs it and reports back through a RequestCallback. Authorization and promotion
 * requests share a device code. It is the app's package name plus a reordered, digit-substituted
 * line number, AES-encrypted with CRYPTO_KEY. For authorization the caller's callback is wrapped,
 * so that a CertificationResponse, or error code 999, becomes a TmapAuthorization whose fields are
 * filled by reflection before the caller sees it. SetServerType only forwards a flag to a static
 * setter on Requester.
 */
package com.skt.tmap.standard.interlock;

import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

import com.skt.tmap.standard.network.AesCrypto;
import com.skt.tmap.standard.network.BaseRequest;
import com.skt.tmap.standard.network.BaseResponse;
import com.skt.tmap.standard.network.RequestCallback;
import com.skt.tmap.standard.network.Requester;
import com.skt.tmap.standard.network.request.CertificationRequest;
import com.skt.tmap.standard.network.request.FileRequest;
import com.skt.tmap.standard.network.request.FileVersionRequest;
import com.skt.tmap.standard.network.request.PromotionRequest;
import com.skt.tmap.standard.network.response.CertificationResponse;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

final public class TmapEDCApi {

    private static final String CRYPTO_KEY = "YOUR_AES_KEY_16B";
    /**
     * Digit-to-letter substitution table read by GetEncryptedPhoneNumber; it is wrapped as
     * unmodifiable, so the shared static cannot be changed after class initialization.
     */
    private static final Map<Character, Character> LINE_NUM_CRYPTO_MAP;

    //Line Number 암호화를 위한 Key와 Value값.
    static
    {
        Map map = new HashMap();
        map.put('0', 'p');
        map.put('1', 'q');
        map.put('2', 'w');
        map.put('3', 'e');
        map.put('4', 'r');
        map.put('5', 't');
        map.put('6', 'y');
        map.put('7', 'u');
        map.put('8', 'i');
        map.put('9', 'o');

        LINE_NUM_CRYPTO_MAP = Collections.unmodifiableMap(map);
    }

    /**
     * RequestAuthorization passes onStart, onProgress and onCancel straight through, but
     * onComplete receives a built TmapAuthorization instead of the raw server response.
     */
    public static interface AuthorizationCallback {
        public void onStart(Requester requester);
        public void onComplete(TmapAuthorization tAuth);
        public void onFail(int exceptionCode, String message);
        public void onProgress(float progress);
        public void onCancel();
    }

    /**
     * serialNo is sent only when serviceType is neither FAMILY_APP nor THIRD_PARTY_APP; for those
     * two the package name takes its place.
     */
    public static final class AuthorizationData {
        public int serviceType;                     //인입 LM서비스코드값
        public int manufacturerType;                //인입 제조사코드값
        public String serialNo;                     //인입 디바이스값
        public String modelName;                    //단말명
        public boolean isForceLogin;                //강제 인증 처리 유무
    }

    public static final class PromotionData {
        public int serviceType;                     //인입 LM서비스코드값
        public int manufacturerType;                //인입 제조사코드값
        public String serialNo;                     //인입 디바이스값
        public String modelName;                    //단말명
    }

    public static final class FileVersionData {
        public int serviceType;                     //인입 LM서비스코드값
        public int manufacturerType;                //인입 제조사코드값
        public String modelName;                    //단말명
        public String fileName;                     //다운로드 파일명
    }

    public static final class FileDownloadData {
        public int serviceType;                     //인입 LM서비스코드값
        public int manufacturerType;                //인입 제조사코드값
        public String modelName;                    //단말명
        public String fileName;                     //다운로드 파일명
        public String fileVersion;                  //다운로드 파일버전
    }

    public static enum ServerType {
        Release,
        Develop
    }

    /**
     * 실행 서버 설정
     */
    public static void SetServerType(ServerType type) {
        // A null type matches neither branch, so the current server selection stays as it was.
        if (type == ServerType.Develop) {
            Requester.SetEnableDevelopServer(true);
        }
        else if (type == ServerType.Release) {
            Requester.SetEnableDevelopServer(false);
        }
    }

    /**
     * 인증 요청
     * @param authData - 인증 요청 데이터, serviceCode(인입 LM서비스코드값), companyCode(인입 제조사코드값), modelCode(단말명), serialNo(인입 디바이스값)
     * @param callback network 요청 callback handler
     */
    public static void RequestAuthorization(Context context, AuthorizationData authData, final AuthorizationCallback callback) {
        // A null authData returns without calling any callback method, so a caller waiting for
        // onComplete or onFail hears nothing.
        if (authData == null) {
            return;
        }

        String packageName = context.getPackageName();
        CertificationRequest request = new CertificationRequest();
        request.setServiceCode(authData.serviceType);
        request.setCompanyCode(Integer.toString(authData.manufacturerType));
        request.setModelCode(authData.modelName);
        // For example, with serviceType FAMILY_APP (4) the package name becomes the certification
        // code, while with HUD (1) the caller's serialNo does.
        request.setCertificationCode((authData.serviceType == TmapEDCConst.SERVICE.FAMILY_APP || authData.serviceType == TmapEDCConst.SERVICE.THIRD_PARTY_APP) ? packageName : authData.serialNo);
        try {
            // If this throws, the exception is only printed and the request is still sent without
            // a device unique code; a line number shorter than six characters, after any +82
            // replacement, ends up here through GetEncryptedPhoneNumber's substring calls.
            request.setDeviceUniqueCode(AesCrypto.encrypt(packageName + GetEncryptedPhoneNumber(context), CRYPTO_KEY));
        } catch (Exception e) {
            e.printStackTrace();
        }

        request.setForceLogin(authData.isForceLogin == true ? "Y" : "N");

        Requester requester = new Requester(new RequestCallback() {
            @Override
            public void onStart(Requester requester) {
                if (callback != null) {
                    callback.onStart(requester);
                }
            }

            @Override
            public void onComplete(BaseResponse.ResponseResult result) {
                if (callback == null) {
                    return;
                }

                // A null result or any result that is not a CertificationResponse is reported as
                // failure code -1 and is not passed on.
                if (result == null || !(result instanceof CertificationResponse)) {
                    callback.onFail(-1, "응답 객체 생성 실패");
                    return;
                }

                TmapAuthorization tAuth = null;
                CertificationResponse authRes = (CertificationResponse)result;
                // The server's expiry string becomes the single validDates entry inside
                // getAuthObject.
                tAuth = getAuthObject(authRes.getExpiredDate());
                if (tAuth != null) {
                    callback.onComplete(tAuth);
                }
                else {
                    callback.onFail(-1, "인증 객체 생성 실패");
                }
            }

            @Override
            public void onFail(int exceptionCode, String errorString) {
                if (callback == null) {
                    return;
                }

                // 오류 코드 999는 만료일 없는 인증 객체로 처리
                if (exceptionCode == 999) {
                    // Passing null makes getAuthObject store its fixed fallback value instead of a
                    // server expiry.
                    TmapAuthorization tAuth = getAuthObject(null);
                    if (tAuth != null) {
                        callback.onComplete(tAuth);
                    }
                    else {
                        callback.onFail(-1, "인증 객체 생성 실패");
                    }
                }
                else {
                    callback.onFail(exceptionCode, errorString);
                }
            }

            @Override
            public void onCancel() {
                if (callback != null) {
                    callback.onCancel();
                }
            }

            @Override
            public void onProgress(float progress) {
                if (callback != null) {
                    callback.onProgress(progress);
                }
            }

            // Creates TmapAuthorization through its declared no-argument constructor, made
            // accessible so that it works even if the constructor is private. It then matches
            // fields by name: keyLength gets 1, minKeys and maxKeys get one-element arrays holding
            // CRYPTO_KEY, currentKey gets CRYPTO_KEY, and validDates gets the expiry. Fields with
            // other names keep their defaults. It returns null only when construction itself
            // fails.
            private TmapAuthorization getAuthObject(String expiredDate) {
                TmapAuthorization tAuth = null;
                try {
                    Constructor<TmapAuthorization> ctor = TmapAuthorization.class.getDeclaredConstructor();
                    if (ctor != null) {
                        ctor.setAccessible(true);
                        tAuth = ctor.newInstance();
                    }

                    if (tAuth != null) {
                        for(Field field : TmapAuthorization.class.getDeclaredFields()) {
                            field.setAccessible(true);

                            if (field.getName().equals("keyLength")) {
                                field.setInt(tAuth, 1);
                            }
                            else if (field.getName().equals("minKeys")) {
                                field.set(tAuth, new String[] { CRYPTO_KEY });
                            }
                            else if (field.getName().equals("maxKeys")) {
                                field.set(tAuth, new String[] { CRYPTO_KEY });
                            }
                            else if (field.getName().equals("validDates")) {
                                if (expiredDate != null) {
                                    // Keeps the first ten characters and removes dashes, so a
                                    // yyyy-MM-dd value, with or without trailing time text,
                                    // becomes the eight digits yyyyMMdd. A shorter string throws
                                    // here, and because the exception is caught after the object
                                    // exists, the partly filled object is still returned.
                                    field.set(tAuth, new String[]{expiredDate.substring(0, 10).replace("-", "")});
                                }
                                else {
                                    field.set(tAuth, new String[]{"99991231"});
                                }
                            }
                            else if (field.getName().equals("currentKey")) {
                                field.set(tAuth, CRYPTO_KEY);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return tAuth;
            }
        });
        requester.execute(request);
    }

    /**
     * 광고 요청
     * @param promotionData - 광고 요청 데이터, serviceCode(인입 LM서비스코드값), companyCode(인입 제조사코드값), modelCode(단말명), serialNo(인입 디바이스값)
     * @param callback network 요청 callback handler
     */
    public static void RequestPromotion(Context context, PromotionData promotionData, RequestCallback callback) {
        // Like RequestAuthorization, this returns silently on null data.
        if (promotionData == null) {
            return;
        }

        String packageName = context.getPackageName();
        PromotionRequest request = new PromotionRequest();
        request.setServiceCode(promotionData.serviceType);
        request.setCompanyCode(Integer.toString(promotionData.manufacturerType));
        request.setModelCode(promotionData.modelName);
        request.setCertificationCode((promotionData.serviceType == TmapEDCConst.SERVICE.FAMILY_APP || promotionData.serviceType == TmapEDCConst.SERVICE.THIRD_PARTY_APP) ? packageName : promotionData.serialNo);
        try {
            request.setDeviceUniqueCode(AesCrypto.encrypt(packageName + GetEncryptedPhoneNumber(context), CRYPTO_KEY));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Unlike authorization, the caller's callback is used directly, so it receives the raw
        // promotion response.
        Requester requester = new Requester(callback);
        requester.execute(request);
    }

    /**
     * 파일 버전 확인 요청
     * @param verData - 파일 버전 요청 데이터, serviceCode(인입 LM서비스코드값), companyCode(인입 제조사코드값), modelCode(단말명), fileName(다운로드 파일명)
     * @param callback network 요청 callback handler
     */
    public static void RequestFileVersion(FileVersionData verData, RequestCallback callback) {
        if (verData == null) {
            return;
        }

        FileVersionRequest request = new FileVersionRequest();
        request.setServiceCode(verData.serviceType);
        request.setCompanyCode(Integer.toString(verData.manufacturerType));
        request.setModelCode(verData.modelName);
        request.setFileName(verData.fileName);

        Requester requester = new Requester(callback);
        requester.execute(request);
    }

    /**
     * 파일 다운로드 요청
     * @param path - 다운로드 파일 저장 경로
     * @param downloadData - 파일 다운로드 요청 데이터, serviceCode(인입 LM서비스코드값), companyCode(인입 제조사코드값), modelCode(단말명), fileName(다운로드 파일명), fileVersion(다운로드 파일버전)
     * @param callback network 요청 callback handler
     */
    public static void RequestFileDownload(String path, FileDownloadData downloadData, RequestCallback callback) {
        if (downloadData == null) {
            return;
        }

        FileRequest request = new FileRequest();
        request.setServiceCode(downloadData.serviceType);
        request.setCompanyCode(Integer.toString(downloadData.manufacturerType));
        request.setModelCode(downloadData.modelName);
        request.setFileName(downloadData.fileName);
        request.setFileVersion(downloadData.fileVersion);

        Requester requester = new Requester(callback);
        // The save path goes to the requester, not the request, and is set before execute starts
        // the request.
        requester.setFilePath(path);
        requester.execute(request);
    }

    /**
     * Returns one of three things: a marker string when phone permissions are missing, an empty
     * string when no line number is available, or the reordered digits mapped through
     * LINE_NUM_CRYPTO_MAP.
     */
    private static String GetEncryptedPhoneNumber(Context context) {
        String encryptLineNumber = "";
        TelephonyManager phoneMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        // The marker is returned only when all three permissions are denied; if any one of them is
        // granted, the lookup goes ahead.
        if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_PHONE_NUMBERS) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "PhonePermissionError";
        }

        String lineNumberTmp = phoneMgr.getLine1Number();

        // A missing or blank number gives the empty string, so the callers' device code is then
        // built from the package name alone.
        if (lineNumberTmp == null || lineNumberTmp.trim().length() <= 0) {
            return encryptLineNumber;
        }

        // 국가번호 +82를 0으로 대체
        if (lineNumberTmp.startsWith("+82")) {
            lineNumberTmp = "0" + lineNumberTmp.substring(3);
        }

        // Drops the first three characters and swaps the remaining middle block with the tail. For
        // 01012345678 (11 characters), substring(7) gives 5678 and substring(3,7) gives 1234,
        // giving 56781234. A number of ten or fewer characters is split at 6 instead.
        if (lineNumberTmp.length() > 10) {
            lineNumberTmp = lineNumberTmp.substring(7) + lineNumberTmp.substring(3, 7);
        }
        else {
            lineNumberTmp = lineNumberTmp.substring(6) + lineNumberTmp.substring(3, 6);
        }

        for (int i = 0, length = lineNumberTmp.length(); i < length; i++) {
            // Each digit is replaced by its letter, so 56781234 becomes tyuiqwer. A character
            // outside 0–9 gets null from the map, and string concatenation appends it as the text
            // null.
            encryptLineNumber += LINE_NUM_CRYPTO_MAP.get(lineNumberTmp.charAt(i));
        }

        return encryptLineNumber;
    }
}
