package com.velravik.sdk.platform.request.v5.reg;

import android.os.Build;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.base.V5BaseRequest;
import com.velravik.sdk.utils.PhoneUtil;

/**
 * 告知平台我是哪个手机。
 */
public class CommonDeviceRecordCheckRequest extends V5BaseRequest {

    /**
     * Reads the context from Velravik's builder, so the SDK must be set up before this is
     * constructed.
     */
    public CommonDeviceRecordCheckRequest(int requestId, String verifyCode) {
        super("CommonDeviceRecordCheck", requestId);
        body.terminal_device_id = PhoneUtil.getUniqueID(Velravik.get().getBuilder().getContext());
        // The phone's model string.
        body.terminal_device_name = Build.MODEL;
        body.check_code = verifyCode;
    }

    public class Body {
        public String terminal_device_id;
        public String terminal_device_name;
        public String check_code;
    }

    public Body body = new Body();

}
