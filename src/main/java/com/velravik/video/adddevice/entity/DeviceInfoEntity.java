/*
 * Holds one device's id and the facts the platform reports about it, filled in step by step
 * through setters, for the add-device screens and the device cache to pass around. Each field
 * stays null until it is set, and no setter checks its value.
 */
package com.velravik.video.adddevice.entity;

import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.constant.deviceinfo.AddedState;

/**
 * A device found by a search or named by id, with what the platform tells of it: added state and
 * owner, online state, model, company, product type and photo.
 */
public class DeviceInfoEntity {
    /**
     * This is the entity's key: the device cache stores entries by this id, so it should be set
     * before the entity goes into that cache.
     */
    private String deviceId;
    /**
     * Null until a query fills it in; the cache's sort puts NOT_ADDED entries first and groups
     * null with the added states.
     */
    private AddedState addedState;
    private String ownerAccount;
    private OnlineType onlineType;
    private String model;
    private String company;
    private ProductType productType;
    private String photoUrl;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public AddedState getAddedState() {
        return addedState;
    }

    public void setAddedState(AddedState addedState) {
        this.addedState = addedState;
    }

    public String getOwnerAccount() {
        return ownerAccount;
    }

    public void setOwnerAccount(String ownerAccount) {
        this.ownerAccount = ownerAccount;
    }

    public OnlineType getOnlineType() {
        return onlineType;
    }

    public void setOnlineType(OnlineType onlineType) {
        this.onlineType = onlineType;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setProductType(ProductType productType) {
        this.productType = productType;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }
}
