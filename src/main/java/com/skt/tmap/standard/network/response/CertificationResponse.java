package com.skt.tmap.standard.network.response;

import com.skt.tmap.standard.network.BaseResponse;

/**
 * CertificationRequest 응답 VO Class
 */
public final class CertificationResponse extends BaseResponse.ResponseResult {

    private String expiredDate; // 인증 만료일 (yyyy-MM-dd...)

    /**
     * 인증 만료일
     * @return expiredDate
     */
    public String getExpiredDate() {
        return expiredDate;
    }
}
