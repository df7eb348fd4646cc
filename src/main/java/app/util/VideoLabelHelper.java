/*
 * Reads and writes a local database table of video labels, each mapping a leaf id to a display
 * name. saveLabels replaces the whole table with a list, getLabelName and findLabel look up one
 * row by leaf id, and clearLabels empties the table. Query and delete errors are printed rather
 * than thrown, except where saveLabels obtains the DAO and deletes.
 */
package app.util;

import android.text.TextUtils;

import com.jd.galnoto.http.bean.VideoLabelBean;
import com.jd.galnoto.http.bean.VideoLabelItemBean;
import com.jd.galnoto.http.model.VideoLabelModel;
import com.jd.galnoto.module.login.helper.LoginHelper;
import com.jd.livecommon.greendao.VideoLabelDao;

import com.jd.livecommon.base.BaseApplication;
import com.jd.livecommon.greendao.entity.CategoryEntity;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;

/**
 * 视频类型辅助类
 */
public class VideoLabelHelper {

    /**
     * 获取视频标签
     */
    public static void fetchLabels() {
        // A request is made only when the current app id is 32; any other id returns without a
        // call.
        if (LoginHelper.getAppId()==32){
            new VideoLabelModel().getVideoLables(new VideoLabelModel.InfoHint() {
                @Override
                public void getVideoLabelSuccess(VideoLabelBean bean) {
                }

                @Override
                public void getVideoLabelFail(String err) {

                }
            });
        }
    }

    /**
     * 获取名字
     */
    public static String getLabelName(String leafId) {
        // A null or empty id returns an empty string without touching the database.
        if (TextUtils.isEmpty(leafId)) {
            return "";
        }

        String name = "";
        try{
            AbstractDao dao = BaseApplication.getDaoSession().getVideoLabelDao();
            // unique() returns null when no row matches and throws when more than one does. That
            // exception is caught, so duplicate rows also give an empty name.
            CategoryEntity label = (CategoryEntity) dao.queryBuilder()
                    .where(VideoLabelDao.Properties.leafId.eq(leafId))
                    .build()
                    .unique();

            if (label != null) {
                name = label.getCname();
            }
        } catch (Exception e){
            e.printStackTrace();
        }

        return name;
    }

    /**
     * 清除本地缓存
     */
    public static void clearLabels() {
        try {
            BaseApplication.getDaoSession().getVideoLabelDao().deleteAll();
        } catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * 查找Label
     */
    public static CategoryEntity findLabel(String leafId) {
        // Unlike getLabelName, this has no empty-id check, so the id goes straight into the query.
        // No match, or any failure, returns null.
        CategoryEntity label = null;
        try{
            label = BaseApplication.getDaoSession().getVideoLabelDao()
                    .queryBuilder()
                    .where(VideoLabelDao.Properties.leafId.eq(leafId))
                    .build()
                    .unique();
        } catch (Exception e){
            e.printStackTrace();
        }
        return label;
    }

    /**
     * 重新保存缓存Labels
     */
    public static void saveLabels(List<VideoLabelItemBean> labels) {
        // A null list leaves the existing table untouched.
        if (labels == null) {
            return;
        }

        // Getting the DAO and deleting happen outside any try, so their failures reach the caller.
        // Each insert after the delete fails on its own, which skips that label and keeps the
        // rest.
        AbstractDao dao = BaseApplication.getDaoSession().getVideoLabelDao();
        dao.deleteAll();
        for (VideoLabelItemBean item : labels) {
            try{
                CategoryEntity label = new CategoryEntity();
                label.setLeafId(item.getLeafId());
                label.setCname(item.getCname());
                dao.insert(label);
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

}
