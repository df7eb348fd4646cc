// Stand-in for the HttpDNS SDK record of one resolved address.
package com.weltetia.sdk.jdhttpdns.pojo;

public class IpModel {
    private final String host;
    private final String ip;
    private final String ttl;
    private final String port;
    private final String updateTime;

    public IpModel(String host, String ip, String ttl, String port, String updateTime) {
        this.host = host;
        this.ip = ip;
        this.ttl = ttl;
        this.port = port;
        this.updateTime = updateTime;
    }

    public String getHost() { return host; }
    public String getIp() { return ip; }
    public String getTtl() { return ttl; }
    public String getPort() { return port; }
    public String getUpdateTime() { return updateTime; }
}
