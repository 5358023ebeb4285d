package com.velravik.sdk.throwable;

import com.velravik.sdk.errorcode.ErrorCodeUtil;
import com.velravik.sdk.utils.ContextUtil;

/**
 * The platform answered with a non-zero code.
 */
public class PlatformApiError extends RuntimeException {

    private final int code;

    public PlatformApiError(int code) {
        super("Platform error code " + code);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * @return the text the user is shown for the code
     */
    public String getErrorDescription() {
        return ErrorCodeUtil.getPlatformErrorCodeDescription(ContextUtil.get().getContext(), code);
    }
}
