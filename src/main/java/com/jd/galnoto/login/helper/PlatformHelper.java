/*
 * Keeps the list of platforms in a greenDAO PlatformDao table, where the selected one is the row
 * with Selected set to true. savePlat replaces the whole table with unselected rows, and
 * updatePlat wraps it so the previous selection is restored by appId. Selection lookups use
 * unique(), which returns null for no match and throws when more than one row matches. Most
 * methods catch such errors and return a fallback of 0, -1, null, "" or false. setSelected and
 * setSelectedIndex first unselect the current row, then mark the target, and clear empties the
 * table at logout.
 */
package com.jd.galnoto.login.helper;

import com.jd.galnoto.module.login.bean.AppInfoBean;
import com.jd.livecommon.base.BaseApplication;
import com.jd.livecommon.greendao.PlatformDao;
import com.jd.livecommon.greendao.entity.PlatformBean;

import java.util.List;

/**
 * 平台辅助类
 */
public class PlatformHelper {
    /**
     * Not wrapped in a try, so a DAO failure reaches the caller, unlike the other reads here. It
     * loads every row only to count them.
     */
    public static int getSize(){
        PlatformDao platformDao = BaseApplication.getDaoSession().getPlatformDao();
        return platformDao.loadAll().size();
    }
    /**
     * 获取所有的平台
     */
    public static List<PlatformBean> getAllPlatform() {
        // Returns null, not an empty list, on failure. getAppId(int) relies on its own catch to
        // handle that null.
        try {
            PlatformDao platformDao = BaseApplication.getDaoSession().getPlatformDao();
            return platformDao.loadAll();

        } catch (Exception ex) {

            return null;
        }
    }

    /**
     * 更新平台
     */
    public static void updatePlat(List<AppInfoBean> platformList) {
        // The selection must be read before savePlat, which deletes every row and reinserts them
        // unselected, so a read afterwards would give 0. If the old appId is missing from the new
        // list, or was 0 with no row using it, nothing ends up selected.
        int id = getSelectedAppId();
        savePlat(platformList);
        setSelected(id);

    }


    /**
     * 保存到数据库中
     */
    public static void savePlat(List<AppInfoBean> platformList) {
        PlatformDao platformDao = BaseApplication.getDaoSession().getPlatformDao();
        // Deleting first makes the table mirror the given list exactly, and a null or empty list
        // leaves it empty.
        platformDao.deleteAll();//清空在添加
        if (platformList != null && platformList.size() > 0) {
            for (AppInfoBean pt : platformList) {
                // Each item has its own try, so one failed insert is logged and skipped while the
                // rest are still saved.
                try {
                    PlatformBean platform = new PlatformBean();
                    platform.setLabelFlag(pt.isLabelFlag());
                    platform.setAppName(pt.getAppName());
                    platform.setAppId(pt.getAppId());
                    // Every row starts unselected, and updatePlat restores the earlier choice
                    // afterwards.
                    platform.setSelected(false);

                    platformDao.insert(platform);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        }

    }

    /**
     * 获取选中的平台
     */
    public static int getSelectedAppId() {
        try {
            PlatformDao platformDao = BaseApplication.getDaoSession().getPlatformDao();
            // No selected row gives null, which returns 0. Two or more selected rows make unique()
            // throw, and the catch also returns 0.
            PlatformBean slect = platformDao.queryBuilder().where(PlatformDao.Properties.Selected.eq(true)).build().unique();

            if (slect != null) {
                return slect.getAppId();
            } else {
                return 0;
            }
        } catch (Exception ex) {
            return 0;
        }
    }

    /**
     * 获取平台
     */
    public static int getAppId(int index) {
        try {
            // The index is a position in loadAll order. An index of 3 on a two-row table throws
            // IndexOutOfBoundsException and gives -1, and so do a null list from getAllPlatform
            // and any other exception.
            List<PlatformBean> platforms = getAllPlatform();
            PlatformBean slect = platforms.get(index);

            if (slect != null) {
                return slect.getAppId();
            } else {
                return -1;
            }
        } catch (Exception ex) {
            return -1;
        }
    }

    /**
     * 获取AppId 对应的平台
     */
    public static PlatformBean getPaltform(int appId) {
        try {

            PlatformDao platformDao = BaseApplication.getDaoSession().getPlatformDao();
            // Null both when no row has this appId and when the query throws, for example when
            // rows share the same appId.
            PlatformBean platform = platformDao.queryBuilder().where(PlatformDao.Properties.AppId.eq(appId)).build().unique();
            return platform;
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * 根据AppId 获取平台名称
     */
    public static String getAppName(int appId) {
        PlatformBean palt = getPaltform(appId);

        // Returns an empty string when no platform matches the appId.
        if (palt != null) {
            return palt.getAppName();
        }

        return "";
    }

    /**
     * 获取当前选中的平台
     */
    public static PlatformBean getSelected() {
        try {
            PlatformDao platformDao = BaseApplication.getDaoSession().getPlatformDao();
            // Same query as getSelectedAppId, but it returns the whole row. Failures are logged
            // and give null.
            PlatformBean platform = platformDao.queryBuilder().where(PlatformDao.Properties.Selected.eq(true)).build().unique();
            return platform;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * 设置选中的平台
     */
    public static boolean setSelected(int appId) {
        // The current row is unselected before the target is selected, so the old mark is not left
        // beside the new one. If the appId matches no row, the old selection is still cleared and
        // true is returned.
        try {
            {
                PlatformDao platformDao = BaseApplication.getDaoSession().getPlatformDao();
                PlatformBean platform = platformDao.queryBuilder().where(PlatformDao.Properties.Selected.eq(true)).build().unique();
                if (platform != null) {
                    platform.setSelected(false);
                    platformDao.update(platform);
                }
            }
            {
                PlatformDao platformDao = BaseApplication.getDaoSession().getPlatformDao();
                PlatformBean toSelect = platformDao.queryBuilder().where(PlatformDao.Properties.AppId.eq(appId)).build().unique();
                if (toSelect != null) {
                    toSelect.setSelected(true);
                    platformDao.update(toSelect);
                }


            }


            return true;

        } catch (Exception ex) {
            ex.printStackTrace();
            // False only when a query or update throws.
            return false;
        }
    }

    /**
     * 设置选中的平台
     */
    public static boolean setSelectedIndex(int index) {
        try {
            {
                PlatformDao platformDao = BaseApplication.getDaoSession().getPlatformDao();
                PlatformBean platform = platformDao.queryBuilder().where(PlatformDao.Properties.Selected.eq(true)).build().unique();
                if (platform != null) {
                    platform.setSelected(false);
                    platformDao.update(platform);
                }


            }
            {
                PlatformDao platformDao = BaseApplication.getDaoSession().getPlatformDao();
                // The index is mapped to an appId through getAppId. When that returns -1 and no
                // row has that appId, the old selection stays cleared and true is still returned.
                PlatformBean toSelect = platformDao.queryBuilder().where(PlatformDao.Properties.AppId.eq(getAppId(index))).build().unique();
                if (toSelect != null) {
                    toSelect.setSelected(true);
                    platformDao.update(toSelect);
                    // Also hands the selected row to the module.login.helper PlatformHelper, which
                    // setSelected(int) does not do.
                    com.jd.galnoto.module.login.helper.PlatformHelper.setSelected(toSelect);
                }

            }


            return true;

        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Called from LoginHelper.clearData at logout. Failures are only logged.
     */
    public static void clear() {
        try {
            PlatformDao platformDao = BaseApplication.getDaoSession().getPlatformDao();
            platformDao.deleteAll();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
