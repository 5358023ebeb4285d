/*
 * Response paired with CommonDeviceRecordCheckRequest; it adds no fields and relies on what
 * BaseResponse already carries.
 */
package com.velravik.sdk.platform.response.v5.userreg;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.reg.CommonDeviceRecordCheckRequest;

public class CommonDeviceRecordCheckResponse extends BaseResponse {

	//函数基类返回的都是信息已经够了

	@Override
	public Class<CommonDeviceRecordCheckRequest> getRelateRequestClass() {
		return CommonDeviceRecordCheckRequest.class;
	}
}
