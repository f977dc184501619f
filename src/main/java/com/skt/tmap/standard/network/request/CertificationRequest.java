package com.skt.tmap.standard.network.request;

import com.skt.tmap.standard.network.BaseRequest;
import com.skt.tmap.standard.network.response.CertificationResponse;

/**
 * CertificationRequest 요청 VO Class
 */

public final class CertificationRequest extends BaseRequest {

    /**
     * The trailing '?' is part of the service name, and getServiceName returns it unchanged.
     */
    private static final String SERVICE_NAME = "getCertification?"; // Service Name

    /**
     * The int defaults to 0 when never set, while the String fields default to null.
     */
    private int serviceCode; // 서비스 구분 코드

    private String companyCode; // 단말 회사 구분 코드

    private String modelCode; // 단말 모델 구분 코드

    private String certificationCode; // 인증 코드

    private String deviceUniqueCode; // 디바이스 고유값

    /**
     * Kept as a String rather than a boolean, so it stays null until set and can carry any flag
     * text.
     */
    private String forceLogin; // 강제 로그인 플래그


    @Override
    protected void onInitialize() {
        // Flags this request for encryption. FileVersionRequest has no such override and keeps the
        // inherited flag value.
        this.needEncryption = true;
    }

    @Override
    public Class<?> getResponseResultClass() {
        // Response type paired with this request; it must match the service named by SERVICE_NAME.
        return CertificationResponse.class;
    }

    @Override
    public String getServiceName() {
        return SERVICE_NAME;
    }

    /**
     * 서비스 구분 코드
     * @return serviceCode
     */
    public int getServiceCode() {
        return serviceCode;
    }

    /**
     * 서비스 구분 코드
     * @param serviceCode 서비스 구분 코드
     */
    public void setServiceCode(int serviceCode) {
        this.serviceCode = serviceCode;
    }

    /**
     * 단말 회사 구분 코드
     * @return companyCode
     */
    public String getCompanyCode() {
        return companyCode;
    }

    /**
     * 단말 회사 구분 코드
     * @param companyCode 단말 회사 구분 코드
     */
    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    /**
     * 단말 모델 구분 코드
     * @return modelCode
     */
    public String getModelCode() {
        return modelCode;
    }

    /**
     * 단말 모델 구분 코드
     * @param modelCode 단말 모델 구분 코드
     */
    public void setModelCode(String modelCode) {
        this.modelCode = modelCode;
    }

    /**
     * 인증 코드
     * @return certificationCode
     */
    public String getCertificationCode() {
        return certificationCode;
    }

    /**
     * 인증 코드
     * @param certificationCode 인증 코드
     */
    public void setCertificationCode(String certificationCode) {
        this.certificationCode = certificationCode;
    }

    /**
     * 디바이스 고유값
     * @return deviceUniqueCode
     */
    public String getDeviceUniqueCode() {
        return deviceUniqueCode;
    }

    /**
     * 디바이스 고유값
     * @param deviceUniqueCode 디바이스 고유값
     */
    public void setDeviceUniqueCode(String deviceUniqueCode) {
        this.deviceUniqueCode = deviceUniqueCode;
    }

    /**
     * 강제 로그인 플래그
     * @return forceLogin
     */
    public String getForceLogin() {
        return forceLogin;
    }

    /**
     * 강제 로그인 플래그
     * @param forceLogin 강제 로그인 플래그
     */
    public void setForceLogin(String forceLogin) {
        this.forceLogin = forceLogin;
    }
}
