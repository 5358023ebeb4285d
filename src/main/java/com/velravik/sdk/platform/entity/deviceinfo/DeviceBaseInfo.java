/*
 * Mutable holder for a device's descriptive data: its id, photo path and product mode, the maker's
 * name, sites and logo path, its product types, the network-configuration methods it supports, and
 * a media flag. Every field has one plain setter and one getter with no validation, so null passes
 * through and the lists are kept by reference rather than copied.
 */
package com.velravik.sdk.platform.entity.deviceinfo;

import com.velravik.sdk.platform.constant.device.NetworkConfigureMethod;
import com.velravik.sdk.platform.constant.device.ProductType;

import java.util.List;

public class DeviceBaseInfo {
    private String deviceId;
    private String photoPath;
    private String productMode;

    private String factoryName;
    private String factoryWebsite;
    private String factoryMallSite;
    private String factoryLogoPath;

    private List<ProductType> productTypes;
    /**
     * Written by setSupportedNetSet and read by getNetworkConfigureMethods. Neither accessor name
     * matches the field or the other accessor, so trace this value by the field name.
     */
    private List<NetworkConfigureMethod> supportedNetworks;


    private boolean isMedia;

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public void setProductMode(String productMode) {
        this.productMode = productMode;
    }

    public void setFactoryName(String factoryName) {
        this.factoryName = factoryName;
    }

    public void setFactoryWebsite(String factoryWebsite) {
        this.factoryWebsite = factoryWebsite;
    }

    public void setFactoryMallSite(String factoryMallSite) {
        this.factoryMallSite = factoryMallSite;
    }

    public void setFactoryLogoPath(String factoryLogoPath) {
        this.factoryLogoPath = factoryLogoPath;
    }

    public void setProductTypes(List<ProductType> productTypes) {
        this.productTypes = productTypes;
    }

    public void setSupportedNetSet(List<NetworkConfigureMethod> supportedNetworks) {
        this.supportedNetworks = supportedNetworks;
    }

    /**
     * Sets the isMedia field; the matching getter is isMedia(), following the usual
     * boolean-property naming.
     */
    public void setMedia(boolean media) {
        isMedia = media;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public String getProductMode() {
        return productMode;
    }

    public String getFactoryName() {
        return factoryName;
    }

    public String getFactoryWebsite() {
        return factoryWebsite;
    }

    public String getFactoryMallSite() {
        return factoryMallSite;
    }

    public String getFactoryLogoPath() {
        return factoryLogoPath;
    }

    public List<ProductType> getProductTypes() {
        return productTypes;
    }

    public List<NetworkConfigureMethod> getNetworkConfigureMethods() {
        return supportedNetworks;
    }

    public boolean isMedia() {
        return isMedia;
    }
}
