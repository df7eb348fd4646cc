package com.jd.galnoto.http.contract;

import com.jd.galnoto.http.bean.ConfigurationItem;

import java.util.List;

/**
 * 配置文件  契约类
 */

public class ConfigContract {
    public interface ViewInterface {
        void getConfigSuccess(List<ConfigurationItem> configurationItemList);
        void getConfigFail(String errMsg);
    }

    /**
     * The result for appId arrives as a list of ConfigurationItem.
     */
    public interface ModulePresenterInterface {
        void loadConfig(String appId);
    }
}
