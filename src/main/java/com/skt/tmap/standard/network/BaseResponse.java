package com.skt.tmap.standard.network;

/**
 * 응답 VO. Requester 가 &lt;response&gt; XML 을 XStream 으로 변환한다.
 */
public class BaseResponse {

    private ErrorStatus errorStatus; // 처리 결과

    private ResponseResult responseResult; // 요청별 응답 객체

    public ErrorStatus getErrorStatus() {
        return errorStatus;
    }

    public void setErrorStatus(ErrorStatus errorStatus) {
        this.errorStatus = errorStatus;
    }

    public ResponseResult getResponseResult() {
        return responseResult;
    }

    public void setResponseResult(ResponseResult responseResult) {
        this.responseResult = responseResult;
    }

    /**
     * 처리 결과. errorCode 200 이 성공.
     */
    public static class ErrorStatus {
        private int errorCode; // 결과 코드

        private String errorMessage; // 결과 메시지

        public int getErrorCode() {
            return errorCode;
        }

        public void setErrorCode(int errorCode) {
            this.errorCode = errorCode;
        }

        public String getErrorMessage() {
            return errorMessage;
        }

        public void setErrorMessage(String errorMessage) {
            this.errorMessage = errorMessage;
        }
    }

    /**
     * 요청별 응답 객체의 기본 Class. 실제 Class 는 BaseRequest.getResponseResultClass 가 정한다.
     */
    public abstract static class ResponseResult {
    }
}
