/*
 * Wraps one record of the account's device list as Gson fills it, keeping the platform's raw int
 * and string codes and turning them into SDK constants each time a getter runs. The setters for
 * product types and online type write codes back, so a record read from the platform and one
 * edited by the app have the same shape. App-side state hangs off extendData, which stays out of
 * JSON. getCmdDeviceInfo packs the id, type and a connection choice into the object the device SDK
 * takes to reach the device.
 */
package com.velravik.sdk.platform.entity.device;

import com.google.gson.annotations.SerializedName;
import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.constant.ConnectWay;
import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.device.constant.LiveType;
import com.velravik.sdk.platform.constant.device.Feature;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.constant.device.ProductType;

import java.util.ArrayList;
import java.util.List;

/**
 * A device of the account's device list, as the platform sends it (JSON names in
 * {@link SerializedName}). Codes are kept as sent; the getters turn them into constants.
 */
public class Device {

    @SerializedName("device_id")
    private String deviceId;
    /**
     * Raw type code; getDeviceType converts it on every call, and only the int takes part in
     * serialization.
     */
    @SerializedName("device_type")
    private int deviceType;
    @SerializedName("like_name")
    private String alias;
    /**
     * Kept as the platform's string codes, including codes the SDK does not know; only the getter
     * filters them out.
     */
    @SerializedName("product_types")
    private List<String> productTypes;
    /**
     * Raw online code, written by setOnlineType and converted back by getOnlineType.
     */
    @SerializedName("online_type")
    private int onlineType;
    @SerializedName("features")
    private List<String> features;
    @SerializedName("channel_num")
    private int channelNum;
    @SerializedName("owner_account")
    private String ownerAccount;
    @SerializedName("owner_alias")
    private String ownerAlias;
    @SerializedName("hub_device_id")
    private String hubDeviceId;
    @SerializedName("thumb_urls")
    private List<String> thumbUrls;
    @SerializedName("product_config")
    private String productConfig;
    @SerializedName("photo_url")
    private String photoUrl;

    /**
     * Kept by the app only; never sent or received.
     */
    private transient DeviceExtendData extendData;

    public String getDeviceId() {
        return deviceId;
    }

    public DeviceType getDeviceType() {
        return DeviceType.getDeviceType(deviceType);
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    /**
     * @return the known product types, in the platform's order; never null
     */
    public List<ProductType> getProductTypes() {
        // Builds a fresh list on each call, so changing it leaves the device untouched; a code for
        // which getProductType gives null is skipped, so two codes with one unknown give a
        // one-entry list.
        List<ProductType> types = new ArrayList<>();
        if (productTypes != null) {
            for (String type : productTypes) {
                ProductType productType = ProductType.getProductType(type);
                if (productType != null) {
                    types.add(productType);
                }
            }
        }
        return types;
    }

    public void setProductTypes(List<ProductType> productTypes) {
        // Replaces the stored codes with each constant's getType value, in order; the argument
        // must not be null, and the old codes are dropped, not merged.
        this.productTypes = new ArrayList<>();
        for (ProductType type : productTypes) {
            this.productTypes.add(type.getType());
        }
    }

    public OnlineType getOnlineType() {
        return OnlineType.getOnlineType(onlineType);
    }

    public void setOnlineType(OnlineType onlineType) {
        this.onlineType = onlineType.getType();
    }

    /**
     * @return the known features; never null
     */
    public List<Feature> getFeatures() {
        // Same pattern as getProductTypes: a new list per call, unknown names dropped, and an
        // absent features array giving an empty list.
        List<Feature> list = new ArrayList<>();
        if (features != null) {
            for (String name : features) {
                Feature feature = Feature.getFeature(name);
                if (feature != null) {
                    list.add(feature);
                }
            }
        }
        return list;
    }

    public int getChannelNum() {
        return channelNum;
    }

    public String getOwnerAccount() {
        return ownerAccount;
    }

    public String getOwnerAlias() {
        return ownerAlias;
    }

    public String getHubDeviceId() {
        return hubDeviceId;
    }

    public List<String> getThumbUrls() {
        // Returns the stored list itself, which is null when the platform sent no thumb_urls.
        return thumbUrls;
    }

    public void setThumbUrl(List<String> thumbUrls) {
        this.thumbUrls = thumbUrls;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getProductConfig() {
        return productConfig;
    }

    public void setProductConfig(String productConfig) {
        this.productConfig = productConfig;
    }

    public DeviceExtendData getExtendData() {
        return extendData;
    }

    public void setExtendData(DeviceExtendData extendData) {
        this.extendData = extendData;
    }

    /**
     * @return what the device SDK needs to reach this device (the app's own admin login), over
     * the video connection
     */
    public CmdDeviceInfo getCmdDeviceInfo() {
        return getCmdDeviceInfo(false);
    }

    /**
     * @param chooseConnectWay use the audio connection when the device sends over it (TRANSMISSION_ADV)
     */
    public CmdDeviceInfo getCmdDeviceInfo(boolean chooseConnectWay) {
        CmdDeviceInfo info = new CmdDeviceInfo();
        info.setDevice_id(deviceId);
        info.setDevice_type(getDeviceType());
        // The live type is NORMAL for every device.
        info.setLive_type(LiveType.NORMAL);
        info.setDevice_name("admin");
        info.setDevice_pass("admin");
        // Short-circuits: with chooseConnectWay false getFeatures is never called and the way is
        // VIDEO; with true, a device listing TRANSMISSION_ADV gets AUDIO and any other device gets
        // VIDEO.
        info.setConnectWay(chooseConnectWay && getFeatures().contains(Feature.TRANSMISSION_ADV)
                ? ConnectWay.AUDIO : ConnectWay.VIDEO);
        return info;
    }
}
