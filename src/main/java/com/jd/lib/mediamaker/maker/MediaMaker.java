/*
 * Fluent entry point for opening the capture page. builder() creates a MediaMakerBuilder around a
 * new MediaMakerParam, each setter writes one field of that parameter object and returns the same
 * builder for chaining, and start hands the filled object to JdmmMediaMakerActivity. Setters may
 * be called in any order and any number of times, the last value wins, and none of them validates
 * its argument. Only start has an effect outside the builder.
 */
package com.jd.lib.mediamaker.maker;

import android.app.Activity;

import com.jd.lib.mediamaker.builder.ParamBuilder;
import com.jd.lib.mediamaker.picker.entity.LocalMedia;
import com.jd.lib.mediamaker.pub.MmType;

import java.util.ArrayList;

public class MediaMaker {
    /**
     * 跳转拍摄页面builder
     */
    public static MediaMakerBuilder builder() {
        return new MediaMakerBuilder();
    }

    public static class MediaMakerBuilder extends ParamBuilder<MediaMakerBuilder, MediaMakerParam> {
        /**
         * Points the inherited builder field at this instance so ParamBuilder methods can return
         * the concrete builder type for chaining.
         */
        public MediaMakerBuilder() {
            super(new MediaMakerParam());
            builder = this;
        }

        /**
         * 以拍照或录视频的方式进入拍摄页面
         *
         * @return MediaMakerBuilder
         */
        public MediaMakerBuilder openType(MmType.OPEN type) {
            mParam.openPageType = type;
            return this;
        }

        /**
         * 从哪一个模块进入拍摄页面
         *
         * @return MediaMakerBuilder
         */
        public MediaMakerBuilder fromType(MmType.FROM_TYPE fromType) {
            mParam.mFrom = fromType;
            return this;
        }

        /**
         * 当前已选的所有media
         *
         * @return MediaMakerBuilder
         */
        public MediaMakerBuilder selectMediaList(ArrayList<LocalMedia> selectMediaList) {
            // Stores the list reference as passed; later changes the caller makes to that list
            // before start are seen through mParam.
            mParam.selectMediaList = selectMediaList;
            return this;
        }

        /**
         * 视频最小时长
         *
         * @return MediaMakerBuilder
         */
        public MediaMakerBuilder videoRecordMinTime(long videoRecordMinTime) {
            mParam.videoRecordMinTime = videoRecordMinTime;
            return this;
        }

        /**
         * 视频最大时长
         *
         * @return MediaMakerBuilder
         */
        public MediaMakerBuilder videoRecordMaxTime(long videoRecordMaxTime) {
            mParam.videoRecordMaxTime = videoRecordMaxTime;
            return this;
        }

        /**
         * 允许选择素材的数量
         *
         * @return MediaMakerBuilder
         */
        public MediaMakerBuilder canSelectMediaCount(int canSelectMediaCount) {
            mParam.canSelectMediaCount = canSelectMediaCount;
            return this;
        }

        /**
         * 允许拍摄的类型
         *
         * @return MediaMakerBuilder
         */
        public MediaMakerBuilder allowTakeType(MmType.ALLOW_TAKE_TYPE allowTakeType) {
            mParam.allowTakeType = allowTakeType;
            return this;
        }

        /**
         * 打开拍摄页面
         */
        public void start(Activity activity, int requestCode) {
            // A null or finishing activity makes start return silently with no launch and no
            // result for requestCode, so callers should not wait for one in that case.
            if (null != activity && !activity.isFinishing()) {
                JdmmMediaMakerActivity.start(activity, requestCode, mParam);
            }
        }
    }

}
