/*
 * Response paired with UserLoginRequest, carrying the user id and access token in a nested body.
 */
package com.velravik.sdk.platform.response.v5.userlogin;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.userlogin.UserLoginRequest;

/**
 * 用户登录返回
 */
public class UserLoginResponse extends BaseResponse{

	public Body body;
	
	public class Body {
		public String user_id;
		public String access_token;
	}

	/**
	 * Links this response back to its request type.
	 */
	@Override
	public Class<UserLoginRequest> getRelateRequestClass() {
		return UserLoginRequest.class;
	}
}
