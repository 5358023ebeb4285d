package com.velravik.sdk.platform.response.v5.userinfo;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.List;

/**
 * One entry per user found, with the fields of UserInfoResponse.
 */
public class UserInfosResponse extends BaseResponse {

    public List<UserInfoResponse.Body> body;
}
