/*
 * Response paired with UserInfoRequest, whose body holds user profile entries.
 */
package com.velravik.sdk.platform.response.v5.userinfo;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.userinfo.UserInfoRequest;

import java.util.List;

/**
 * 用户信息返回
 */
public class UserInfoResponse extends BaseResponse{

	/**
	 * Declared as a list, so one response can carry several user entries.
	 */
	public List<Body> body;
	
	public class Body {

		public int user_type;
		public String user_name;
		public String like_name;
		public String photo_url;
		public String sign_text;
	}

	@Override
	public Class<UserInfoRequest> getRelateRequestClass() {
		return UserInfoRequest.class;
	}
}
