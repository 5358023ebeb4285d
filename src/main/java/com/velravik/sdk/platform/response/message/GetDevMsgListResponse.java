package com.velravik.sdk.platform.response.message;

/**
 * The same alarm messages as the abstract reply carries.
 */
public class GetDevMsgListResponse extends GetDevMsgAbstractResponse {
}
