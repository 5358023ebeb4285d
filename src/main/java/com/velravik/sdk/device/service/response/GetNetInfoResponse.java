/*
 * Holds a device's network settings from a reply. The IP and DNS modes arrive as ints, and their
 * getters turn them into IpType and DnsType through lookups that return null for an unknown code
 * such as 5, so callers must handle null. Only http_port also has a setter.
 */
package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.constant.DnsType;
import com.velravik.sdk.device.constant.IpType;
import com.velravik.sdk.device.service.BaseCmdResponse;

public class GetNetInfoResponse extends BaseCmdResponse {
    int dns_type;
    String dns_name1;
    String dns_name2;
    int ip_type;
    String ipaddr;
    String netmask;
    int http_port;
    String gateway;

    public DnsType getDns_type() {
        return DnsType.getDnsType(dns_type);
    }

    public String getDns_name1() {
        return dns_name1;
    }

    public String getDns_name2() {
        return dns_name2;
    }

    public IpType getIp_type() {
        return IpType.getIpType(ip_type);
    }

    public String getIpaddr() {
        return ipaddr;
    }

    public String getNetmask() {
        return netmask;
    }

    public int getHttp_port() {
        return http_port;
    }

    public void setHttp_port(int http_port) {
        this.http_port = http_port;
    }

    public String getGateway() {
        return gateway;
    }
}
