/*
 * Pay-kind system message; toSdkMsg fills each field from the matching msg_body field, except
 * payMethod, which it takes from the message.
 */
package com.velravik.sdk.platform.message.system;

public class SdkPaySysMsg extends SdkBaseSysMsg {
    public String serviceName;
    public String deviceName;
    public String payDay;
    public int trailTimeSize;
    public String trailTimeUnit;
    public String cardNumber;
    public String money;
    /**
     * "credit_card" or "paypal_account".
     */
    public String payMethod;
}
