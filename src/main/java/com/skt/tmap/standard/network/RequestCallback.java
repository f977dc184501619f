package com.skt.tmap.standard.network;

/**
 * Requester 의 진행 상태를 받는 callback. 모두 UI thread 에서 호출된다.
 */
public interface RequestCallback {
    void onStart(Requester requester);

    void onProgress(float progress);

    void onComplete(BaseResponse.ResponseResult result);

    void onFail(int exceptionCode, String errorString);

    void onCancel();
}
