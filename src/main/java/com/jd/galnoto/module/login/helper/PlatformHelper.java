/*
 * Tracks the platform the user has selected, as an in-memory AppInfoBean cache backed by an
 * SpUtils object entry and filled lazily on first read. getSelectedAppId lets a bound live helper
 * override the stored choice, savePlat and updatePlat refresh the stored entry from a new platform
 * list, and replaceData moves a selection from the older database table into the key-value store
 * once, deleting the table afterwards. clear removes both the cache and the stored entry.
 */
package com.jd.galnoto.module.login.helper;

import com.jd.galnoto.module.login.bean.AppInfoBean;
import com.jd.livecommon.greendao.PlatformDao;

import app.livehelper.LiveHelperManager;
import com.jd.livecommon.greendao.entity.PlatformBean;
import com.jd.livecommon.base.BaseApplication;
import app.tools.common.util.SpUtils;

import java.util.List;

/**
 * 管理选中平台信息
 */
public class PlatformHelper {
    /**
     * Cache of the stored selection; null means not loaded yet or nothing selected.
     */
    public static AppInfoBean selectPlatform;

    public static final String SP_PLATFORM_DATA_KEY = "sp_platform_data"; // 选中平台信息


    public static void clear() {
        SpUtils.getInstance().remove(SP_PLATFORM_DATA_KEY);
        selectPlatform = null;
    }

    /**
     * 获取选中平台
     */
    public static AppInfoBean getSelectPlatform() {
        // While storage yields nothing the cache stays null, so each call reads storage again.
        if (selectPlatform == null) {
            selectPlatform = SpUtils.getInstance().getObject(SP_PLATFORM_DATA_KEY,AppInfoBean.class);
        }
        return selectPlatform;
    }

    /**
     * 获取选中平台Id
     */
    public static int getSelectedAppId() {
        if (LiveHelperManager.getInstance().isBound() && LiveHelperManager.getInstance().getHelperInfo() != null) {
            return LiveHelperManager.getInstance().getHelperInfo().getAppId();
        } else if (getSelectPlatform() != null){
            return getSelectPlatform().getAppId();
        } else {
            return 0;
        }
    }

    /**
     * 获取选中平台名
     */
    public static String getAppName() {
        // Reads only the stored selection, not the bound helper, so the name can belong to a
        // different platform than the id getSelectedAppId returns.
        if (getSelectPlatform() != null){
            return getSelectPlatform().getAppName();
        } else {
            return "";
        }
    }



    public static void savePlat(List<AppInfoBean> platformList) {
        // Null or empty lists leave the selection unchanged.
        if (platformList == null || platformList.size() < 1) {
            return;
        }
        //保证用户选中平台信息
        for (AppInfoBean tmp : platformList) {
            try {
                // Example: with selected id 7 and items with ids 3 and 7, the id-7 item becomes
                // the selection, refreshing its name, status and label flag; if no item matches,
                // nothing changes, and with duplicate ids the last match wins.
                if (tmp.getAppId() == getSelectedAppId()) {
                    setSelected(tmp);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static boolean setSelected(AppInfoBean selected) {
        // The cache holds the caller's object itself, so later changes to it show in the cache but
        // reach storage only after another save. Always returns true.
        selectPlatform = selected;
        SpUtils.getInstance().putObject(SP_PLATFORM_DATA_KEY, selectPlatform);
        return true;
    }

    /**
     * 将DB中的选中平台迁移到key-value存储
     */
    public static void replaceData() {
        // Migration runs only while the key is absent; once a selection is stored, by this method
        // or otherwise, it is skipped.
        if (SpUtils.getInstance().contains(SP_PLATFORM_DATA_KEY)) {
            return;
        }
        PlatformDao dao = BaseApplication.getDaoSession().getPlatformDao();

        PlatformBean selectedPlatform = dao.queryBuilder().where(PlatformDao.Properties.isSelected.eq(true)).build().unique();
        // With no selected row the table is left untouched.
        if (selectedPlatform == null) {
            return;
        }

        // Stored before deleteAll, so rows are removed only after the selection has been written.
        setSelected(selectedPlatform);
        dao.deleteAll();
    }

    public static boolean setSelected(PlatformBean selected) {
        // Only name and id are copied; status and labelFlag keep their defaults 0 and false.
        AppInfoBean appInfoBean = new AppInfoBean();
        appInfoBean.setAppName(selected.getAppName());
        appInfoBean.setAppId(selected.getAppId());
        selectPlatform = appInfoBean;
        SpUtils.getInstance().putObject(SP_PLATFORM_DATA_KEY, selectPlatform);
        return true;
    }

    /**
     * 更新选中平台
     */
    public static void updatePlat(List<AppInfoBean> platformList) {
        savePlat(platformList);
    }
}
