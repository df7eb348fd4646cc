// Stand-in for the HttpDNS SDK entry: the account the resolver signs with (none set: not a third-party app).
package com.weltetia.sdk.jdhttpdns;

public final class JDHttpDnsToolkit {
    private static final JDHttpDnsToolkit INSTANCE = new JDHttpDnsToolkit();
    private String accountId = "";
    private String secretKey = "";
    private boolean thirdPartApp;

    public static JDHttpDnsToolkit getInstance() {
        return INSTANCE;
    }

    public void setAccount(String accountId, String secretKey, boolean thirdPartApp) {
        this.accountId = accountId == null ? "" : accountId;
        this.secretKey = secretKey == null ? "" : secretKey;
        this.thirdPartApp = thirdPartApp;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public boolean isThirdPartApp() {
        return thirdPartApp;
    }
}
