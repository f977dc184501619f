package com.skt.tmap.standard.network.request;

import com.skt.tmap.standard.network.BaseRequest;
import com.skt.tmap.standard.network.BaseResponse;
import com.skt.tmap.standard.network.MimeType;

/**
 * 파일 다운로드 요청 VO Class. 응답 body 는 Requester 가 지정한 파일 경로에 저장한다.
 */

public final class FileRequest extends BaseRequest {

    private static final String SERVICE_NAME = "getFile?"; // Service Name

    private int serviceCode; // 서비스 구분 코드

    private String companyCode; // 단말 회사 구분 코드

    private String modelCode; // 단말 모델 구분 코드

    private String fileName; // 파일 명

    private String fileVersion; // 파일 버전


    @Override
    public Class<?> getResponseResultClass() {
        // The file itself is the response; Requester completes with a result of no content.
        return BaseResponse.ResponseResult.class;
    }

    @Override
    public String getServiceName() {
        return SERVICE_NAME;
    }

    @Override
    public MimeType getMimeType() {
        return MimeType.Binary;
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
     * @param companyCode 단말 회사 구분 코드
     */
    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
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
     * @param fileName 파일 명
     */
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * 파일 버전
     * @param fileVersion 파일 버전
     */
    public void setFileVersion(String fileVersion) {
        this.fileVersion = fileVersion;
    }
}
