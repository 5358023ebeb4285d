/*
 * Holds one entry of the platform's country-code list, filled from JSON by Gson through the
 * SerializedName keys and read back only through getters; being Serializable, the whole entry can
 * be stored or passed between components as one object.
 */
package com.velravik.sdk.platform.entity.countrycode;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A country an account's phone number can belong to.
 */
public class CountryCode implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("region_code")
    private String regionCode;
    @SerializedName("phone_code")
    private String phoneCode;
    @SerializedName("flag_url")
    private String flagUrl = "";
    @SerializedName("is_default")
    private boolean isDefault;

    public String getRegionCode() {
        return regionCode;
    }

    public String getPhoneCode() {
        return phoneCode;
    }

    public String getFlagUrl() {
        return flagUrl;
    }

    public boolean isDefault() {
        return isDefault;
    }
}
