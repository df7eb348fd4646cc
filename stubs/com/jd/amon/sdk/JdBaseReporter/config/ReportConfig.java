// Stand-in for the maker's amon reporter SDK: the report settings; AccountIdConfig gives the signed-in account.
package com.jd.amon.sdk.JdBaseReporter.config;

public class ReportConfig {

    public interface AccountIdConfig {
        String getAccountId();
    }
}
