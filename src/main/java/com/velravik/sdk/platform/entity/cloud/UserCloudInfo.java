/*
 * Mutable holder for one cloud storage service record. Each of its 26 fields is written through
 * its own setter, but only four can be read back: device id, service type, expiry time and cycle
 * state. Platform codes are stored as the enum constants of the cloud constants package, and the
 * remaining values are kept as plain strings, ints and longs.
 */
package com.velravik.sdk.platform.entity.cloud;

import com.velravik.sdk.platform.constant.cloud.Country;
import com.velravik.sdk.platform.constant.cloud.SaveSite;
import com.velravik.sdk.platform.constant.cloud.ServiceRecordType;
import com.velravik.sdk.platform.constant.cloud.ServiceType;
import com.velravik.sdk.platform.constant.cloud.UseType;

/**
 * A cloud storage service of a device channel. Times are in milliseconds.
 */
public class UserCloudInfo {

    private long id;
    private long cloudId;
    private String orderId;
    private String serviceId;
    /**
     * The lookup methods of these enums return null for an unknown code, so any of the enum fields
     * (also useType, country, saveSite) may be null after its setter, just as it is before being
     * set.
     */
    private ServiceType serviceType;
    private ServiceRecordType serviceRecordType;
    private String serviceName;
    private String desc;
    /**
     * No check links the size fields, so nothing keeps usedSpaceSize at or under spaceSize.
     */
    private long spaceSize;
    private long usedSpaceSize;
    private long timeLen;
    private String deviceId;
    private int channel;
    private UseType useType;
    private Country country;
    private long createTime;
    /**
     * Stays 0 until set, so an unfilled record reads as expiring at the epoch.
     */
    private long expireTime;
    private String sitePath;
    private SaveSite saveSite;
    private String cloudUrl;
    private String cloudBucket;
    private String photoParam;
    private String photoUrl;
    private String cycleId;
    /**
     * cycleState and payMethod are raw platform ints that are never mapped to an enum, and
     * getCycleState hands the stored number back unchanged.
     */
    private int cycleState;
    private int payMethod;

    /**
     * Every setter stores its argument as given, without validation or defaults.
     */
    public void setId(long id) {
        this.id = id;
    }

    public void setCloudId(long cloudId) {
        this.cloudId = cloudId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setServiceType(ServiceType serviceType) {
        this.serviceType = serviceType;
    }

    public void setServiceRecordType(ServiceRecordType serviceRecordType) {
        this.serviceRecordType = serviceRecordType;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setSpaceSize(long spaceSize) {
        this.spaceSize = spaceSize;
    }

    public void setUsedSpaceSize(long usedSpaceSize) {
        this.usedSpaceSize = usedSpaceSize;
    }

    public void setTimeLen(long timeLen) {
        this.timeLen = timeLen;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setUseType(UseType useType) {
        this.useType = useType;
    }

    public void setCountry(Country country) {
        this.country = country;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setSitePath(String sitePath) {
        this.sitePath = sitePath;
    }

    public void setSaveSite(SaveSite saveSite) {
        this.saveSite = saveSite;
    }

    public void setCloudUrl(String cloudUrl) {
        this.cloudUrl = cloudUrl;
    }

    public void setCloudBucket(String cloudBucket) {
        this.cloudBucket = cloudBucket;
    }

    public void setPhotoParam(String photoParam) {
        this.photoParam = photoParam;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setCycleId(String cycleId) {
        this.cycleId = cycleId;
    }

    public void setCycleState(int cycleState) {
        this.cycleState = cycleState;
    }

    public void setPayMethod(int payMethod) {
        this.payMethod = payMethod;
    }

    /**
     * Only deviceId, serviceType, expireTime and cycleState have getters, so the other fields are
     * written but cannot be read through this class.
     */
    public String getDeviceId() {
        return deviceId;
    }

    public ServiceType getServiceType() {
        return serviceType;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public int getCycleState() {
        return cycleState;
    }
}
