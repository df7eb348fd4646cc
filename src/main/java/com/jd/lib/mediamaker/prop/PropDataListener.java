package com.jd.lib.mediamaker.prop;

import com.jd.lib.mediamaker.maker.prop.data.PropFrameBean;
import com.jd.lib.mediamaker.pub.data.ReBean;
import com.jd.lib.mediamaker.pub.data.ReGroup;

import java.util.List;

/**
 * Receives the group list result. The nested interfaces cover per-group prop lists, parsed prop
 * files and refreshes.
 */
public interface PropDataListener {

    void onGroupCompleted(List<ReGroup> groups);

    /**
     * Called when the group list could not be loaded. cause describes the failure.
     */
    void onGroupFailed(String cause);

    /**
     * <p>
     * 加载道具列表回调接口（包含成功、失败处理）
     * </p>
     *
     */
    interface PropListListener {
        /**
         * 加载道具列表成功
         * @param groupId // 道具列表的 groupId 用于做分类标识
         * @param beans   // 道具列表
         */
        void onPropListLoaded(String groupId, List<ReBean> beans);

        /**
         * 加载道具列表失败
         * @param msg // 加载失败的信息
         */
        void onPropListFailed(String msg);
    }

    /**
     * <p>
     * 道具文件数据解析完成回调接口（仅成功）
     * </p>
     *
     */
    interface PropDataParsedListener {
        /**
         * 道具文件解析完成，成功
         * @param unzipDir // 道具解压目录
         * @param data // 道具对象
         */
        void onDataParsed(String unzipDir, PropFrameBean data);
    }

    /**
     * <p>
     * 道具文件刷新回调接口
     * </p>
     *
     */
    interface PropRefreshListener {
        /**
         * 道具文件刷新
         */
        void onRefresh();
    }
}
