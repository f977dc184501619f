package com.skt.tmap.standard.network;

/**
 * 요청 VO 의 기본 Class. Requester 가 XStream 으로 필드를 &lt;request&gt; XML 로 변환한다.
 */
public abstract class BaseRequest {

    /**
     * 요청 문자열의 SEED 암호화 여부. XML 에는 포함되지 않는다.
     */
    protected transient boolean needEncryption = false;

    public BaseRequest() {
        onInitialize();
    }

    /**
     * 생성 시 호출된다. 하위 Class 에서 needEncryption 등을 설정한다.
     */
    protected void onInitialize() {
    }

    public abstract String getServiceName();

    public abstract Class<?> getResponseResultClass();

    public MimeType getMimeType() {
        return MimeType.Xml;
    }

    public boolean isEncryptionNeeded() {
        return needEncryption;
    }
}
