package com.jd.galnoto.http.contract;

import java.util.List;

/**
 * 导播列表  契约类
 */

public class ModuleContract {
    public interface ViewInterface {
        void getModuleSuccess(List<String> moduleList);
        void getModuleFail(String errMsg);
    }

    public interface ModulePresenterInterface {
        /**
         * The result for appId arrives as a list of plain Strings.
         */
        void getModule(String appId);
    }
}
