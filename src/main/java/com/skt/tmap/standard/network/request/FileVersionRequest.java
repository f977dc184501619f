package com.skt.tmap.standard.network.request;

import com.skt.tmap.standard.network.BaseRequest;
import com.skt.tmap.standard.network.response.FileVersionResponse;

/**
 * 파일 버전 확인 요청 VO Class
 */

public final class FileVersionRequest extends BaseRequest {

    /**
     * The trailing '?' is part of the service name, and getServiceName returns it unchanged.
     */
    private static final String SERVICE_NAME = "getFileVersion?"; // Service Name

    /**
     * The int defaults to 0 when never set; the String fields default to null.
     */
    private int serviceCode; // 서비스 구분 코드

    private String companyCode; // 단말 회사 구분 코드

    private String modelCode; // 단말 모델 구분 코드

    /**
     * Stays null until setFileName is called.
     */
    private String fileName; // 파일 명


    /**
     * This class has no onInitialize override, so needEncryption keeps whatever BaseRequest sets,
     * unlike CertificationRequest.
     */
    @Override
    public Class<?> getResponseResultClass() {
        return FileVersionResponse.class;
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
     * 파일 명
     * @return fileName
     */
    public String getFileName() {
        return fileName;
    }

    /**
     * 파일 명
     * @param fileName 파일 명
     */
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
