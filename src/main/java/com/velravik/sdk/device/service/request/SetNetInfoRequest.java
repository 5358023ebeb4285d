/*
 * Holds a device's network settings: channel, address, netmask, gateway, two DNS names, HTTP port,
 * and how IP and DNS are assigned. The two type setters store the enum's int code, so
 * IpType.MANUAL becomes 1 and DnsType.DHCP becomes 0. Passing null to either throws a
 * NullPointerException, and fields never set stay null or 0.
 */
package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.constant.DnsType;
import com.velravik.sdk.device.constant.IpType;
import com.velravik.sdk.device.service.BaseCmdRequest;

public class SetNetInfoRequest extends BaseCmdRequest {
    int ch_no;
    String dns_name1;
    String dns_name2;
    int dns_type;
    String gateway;
    int ip_type;
    String ipaddr;
    String netmask;
    int http_port;

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }

    public void setDns_name1(String dns_name1) {
        this.dns_name1 = dns_name1;
    }

    public void setDns_name2(String dns_name2) {
        this.dns_name2 = dns_name2;
    }

    public void setDns_type(DnsType dns_type) {
        this.dns_type = dns_type.intVal();
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public void setIp_type(IpType ip_type) {
        this.ip_type = ip_type.intVal();
    }

    public void setIpaddr(String ipaddr) {
        this.ipaddr = ipaddr;
    }

    public void setNetmask(String netmask) {
        this.netmask = netmask;
    }

    public void setHttp_port(int http_port) {
        this.http_port = http_port;
    }
}
