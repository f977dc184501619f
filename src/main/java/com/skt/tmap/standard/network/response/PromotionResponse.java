package com.skt.tmap.standard.network.response;

import com.skt.tmap.standard.network.BaseResponse;

/**
 * PromotionRequest 응답 VO Class
 */
public final class PromotionResponse extends BaseResponse.ResponseResult {
}
