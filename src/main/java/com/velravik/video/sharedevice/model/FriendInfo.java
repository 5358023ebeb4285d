/*
 * Holds one sharing friend as an account plus a display alias, an avatar URL and the ids of the
 * devices shared with them, and is serializable so it can be passed whole. Equality, hashing and
 * ordering all depend on the account alone. Two instances with the same account but different
 * aliases or device lists therefore count as the same friend and sort together.
 */
package com.velravik.video.sharedevice.model;

import java.io.Serializable;
import java.util.List;

public class FriendInfo implements Serializable, Comparable<FriendInfo> {

    private String account;
    private String alias;
    private String headIconUrl;
    private List<String> deviceIds;

    public FriendInfo(){

    }

    public FriendInfo(String account){
        this.account = account;
    }
    
    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getHeadIconUrl() {
        return headIconUrl;
    }

    public void setHeadIconUrl(String headIconUrl) {
        this.headIconUrl = headIconUrl;
    }

    public List<String> getDeviceIds() {
        return deviceIds;
    }

    public void setDeviceIds(List<String> deviceIds) {
        this.deviceIds = deviceIds;
    }

    @Override
    public String toString() {
        return "FriendInfo{" +
                "account='" + account + '\'' +
                ", alias='" + alias + '\'' +
                ", headIconUrl=" + headIconUrl +
                ", deviceIds=" + deviceIds +
                '}';
    }

    /**
     * Compares accounts only and treats two null accounts as equal; hashCode below uses the same
     * field, so hash-based collections stay consistent with this method.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        FriendInfo that = (FriendInfo) o;
        return account != null ? account.equals(that.account) : that.account == null;
    }

    @Override
    public int hashCode() {
        return account != null ? account.hashCode() : 0;
    }

    /**
     * Orders by account string. A null argument returns -1, and a null account sorts after any
     * non-null one, e.g. null against "bob" gives 1 and two null accounts give 0.
     */
    @Override
    public int compareTo(FriendInfo another) {
        if(another == null){
            return -1;
        }else{
            if(this.account == null){
                return another.getAccount() == null ? 0 : 1;
            }else{
                if(another.getAccount() == null){
                    return -1;
                }else{
                    return this.account.compareTo(another.getAccount());
                }
            }
        }
    }
}
