/*
 * Caches third-level category names in the local greenDAO VideoLabel table, keyed by leaf id:
 * saveLabels replaces the whole table, queryLabel and getLabelName look up one row, and
 * clearLabels empties it. Errors in lookups, in single inserts and in clearLabels are printed and
 * swallowed, so lookups return null or an empty name instead of throwing.
 */
package com.jd.galnoto.util;

import android.text.TextUtils;

import com.jd.galnoto.http.bean.VideoLabelItemBean;
import com.jd.galnoto.ui.base.MyBaseApplication;
import com.jd.livecommon.greendao.VideoLabelDao;
import com.jd.livecommon.greendao.entity.CategoryEntity;

import java.util.List;

/**
 * 分类数据的本地缓存
 * 三级分类名称通过三级分类id查询本地数据库
 *
 */

public class VideoLabelUtil {

    // 三级分类数据
    public static CategoryEntity queryLabel(String leadId){
        CategoryEntity categoryEntity = null;
        try {
            VideoLabelDao videoLabelDao = MyBaseApplication.getDaoSession().getVideoLabelDao();
            // unique() yields null when no row matches and throws when several do; both cases end
            // as a null return here.
            categoryEntity = videoLabelDao.queryBuilder()
                    .where(VideoLabelDao.Properties.LeafId.eq(leadId)).build().unique();
        } catch (Exception e){
            e.printStackTrace();
        }
        return categoryEntity;
    }

    // 批量保存三级分类到本地
    public static void saveLabels(List<VideoLabelItemBean> videoLabelItems) {
        // A null list leaves the cached rows untouched, whereas an empty list clears the table and
        // inserts nothing.
        if(videoLabelItems == null){
            return;
        }
        // 每次都删除后加载，确保数据是最新的数据
        VideoLabelDao videoLabelDao = MyBaseApplication.getDaoSession().getVideoLabelDao();
        videoLabelDao.deleteAll();
        for (VideoLabelItemBean item : videoLabelItems) {
            try {
                CategoryEntity tempCategoryEntity = new CategoryEntity();
                // A leafId that is not a number throws NumberFormatException, which is caught per
                // item, so only that item is skipped and the rest are still inserted.
                tempCategoryEntity.setLeafId(Long.valueOf(item.getLeafId()));
                tempCategoryEntity.setCname(item.getCname());
                videoLabelDao.insert(tempCategoryEntity);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    // 获取三级分类名称
    public static String getLabelName(String leadId) {
        // Empty or null ids, missing rows and failed queries all give "".
        if(TextUtils.isEmpty(leadId)){
            return "";
        }
        String name= "";
        try {
            VideoLabelDao videoLabelDao = MyBaseApplication.getDaoSession().getVideoLabelDao();
            CategoryEntity categoryEntity = videoLabelDao.queryBuilder()
                    .where(VideoLabelDao.Properties.LeafId.eq(leadId)).build().unique();
            if(categoryEntity != null){
                name = categoryEntity.getCname();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return name;
    }

    public static void clearLabels() {
        try {
            VideoLabelDao videoLabelDao = MyBaseApplication.getDaoSession().getVideoLabelDao();
            videoLabelDao.deleteAll();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
