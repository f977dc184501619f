package com.skt.tmap.standard.network.response;

import com.skt.tmap.standard.network.BaseResponse;

/**
 * 파일 버전 확인 응답 VO Class
 */
public final class FileVersionResponse extends BaseResponse.ResponseResult {

    private String fileVersion; // 파일 버전

    /**
     * 파일 버전. 파일 다운로드 요청(FileRequest)의 fileVersion 으로 쓴다.
     * @return fileVersion
     */
    public String getFileVersion() {
        return fileVersion;
    }
}
