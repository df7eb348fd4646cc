/*
 * Collects picker options into a MediaPickerParam through a fluent builder and then launches
 * either the album picker or the capture flow. Each setter writes into the builder's shared mParam
 * and returns the same builder, so calls can be chained in any order before start. Several setters
 * filter their input, and the allowed-type and default-item setters keep the default tab
 * consistent with a hide-only allowed type. start reads openPageType to choose where the param
 * goes.
 */
package com.jd.lib.mediamaker.picker;

import android.app.Activity;

import com.jd.lib.mediamaker.builder.ParamBuilder;
import com.jd.lib.mediamaker.maker.MediaMaker;
import com.jd.lib.mediamaker.picker.entity.LocalMedia;
import com.jd.lib.mediamaker.picker.ui.JdmmMediaPickerActivity;
import com.jd.lib.mediamaker.pub.Constants;
import com.jd.lib.mediamaker.pub.MmType;

import java.util.ArrayList;

public class MediaPicker {

    /**
     * Each call creates a new builder with its own param, so settings from one launch do not carry
     * into the next.
     */
    public static MediaPickerBuilder builder() {
        return new MediaPickerBuilder();
    }

    public static class MediaPickerBuilder extends ParamBuilder <MediaPicker.MediaPickerBuilder,MediaPickerParam> {

        public MediaPickerBuilder(){
            super(new MediaPickerParam());
            // The source starts as the album unless fromType is called later.
            mParam.fromType = MmType.FROM_TYPE.ALBUM;
            // builder is set here so the setters that return builder hand back this same instance.
            builder = this;
        }

        /**
         * Runs after both allowMediaType and defaultSelectItem, so their call order does not
         * matter. With IMAGE_ONLY_HIDE_VIDEO allowed, defaultSelectItem(VIDEO) still ends as
         * IMAGE, and VIDEO_ONLY_HIDE_IMAGE forces VIDEO. Other allowed types keep the default as
         * set.
         */
        private void updateDefaultWithAllowType(){
            if(mParam.allowMediaType == MmType.ALBUM.IMAGE_ONLY_HIDE_VIDEO){
                mParam.defaultSelectItem = MmType.ALBUM.IMAGE;
            }
            if(mParam.allowMediaType == MmType.ALBUM.VIDEO_ONLY_HIDE_IMAGE){
                mParam.defaultSelectItem = MmType.ALBUM.VIDEO;
            }
        }
		
        public MediaPickerBuilder selectMediaList(ArrayList<LocalMedia> list) {
            mParam.selectMediaList = list;
            return this;
        }

        public MediaPickerBuilder openPageType(MmType.OPEN openPageType){
            mParam.openPageType = openPageType;
            return this;
        }

        public MediaPickerBuilder allowMediaType(MmType.ALBUM mediaType){
            mParam.allowMediaType = mediaType;
            updateDefaultWithAllowType();
            return this;
        }

        /**
         * A zero or negative count is ignored and the earlier value stays.
         */
        public MediaPickerBuilder canSelectMediaCount(int count){
            if(count > 0){
                mParam.canSelectMediaCount = count;
            }
            return this;
        }

        public MediaPickerBuilder defaultSelectItem(MmType.ALBUM defaultSelectItem){
            mParam.defaultSelectItem = defaultSelectItem;
            updateDefaultWithAllowType();
            return this;
        }

        public MediaPickerBuilder videoRecordMinTime(long minTime){
            if (minTime > 0) {
                mParam.videoRecordMinTime = minTime;
            }
            return this;
        }

        /**
         * Unlike the minimum, a bad maximum is not ignored. Zero, a negative value or anything
         * above Constants.VIDEO_MAX_DURATION resets it to that constant.
         */
        public MediaPickerBuilder videoRecordMaxTime(long maxTime){
            if (maxTime > 0 && maxTime <= Constants.VIDEO_MAX_DURATION) {
                mParam.videoRecordMaxTime = maxTime;
            } else {
                mParam.videoRecordMaxTime = Constants.VIDEO_MAX_DURATION;
            }
            return this;
        }

        /**
         * Only 0 and 1 are stored; any other value leaves the earlier action in place.
         */
        public MediaPickerBuilder cameraOrVideoAction(int action){
            if(action == 1 || action == 0){
                mParam.cameraOrVideoAction = action;
            }

            return this;
        }


        /**
         * Stored without range checks, unlike the record-time setters.
         */
        public MediaPickerBuilder maxVideoFileSizeMB(int max){
            mParam.maxVideoFileSizeMB = max;
            return builder;
        }

        public MediaPickerBuilder minVideoTimeS(int min){
            mParam.videoMinTime = min;
            return builder;
        }

        public MediaPickerBuilder maxVideoTimeS(int max){
            mParam.videoMaxTime = max;
            return builder;
        }

        public MediaPickerBuilder fromType(MmType.FROM_TYPE fromType){
            mParam.fromType = fromType;
            return this;
        }
		
        /**
         * A null activity returns without launching anything. The album page type passes the param
         * straight to the picker activity. Any other page type goes to MediaMaker's builder with
         * the param, explicit count, record times and page type, and a take type derived from the
         * allowed media type. The source is forced to OTHER.
         */
        public void start(Activity mActivity,int requestCode) {
            if (mActivity == null) return;
            if(mParam.openPageType == MmType.OPEN.ALBUM){
                JdmmMediaPickerActivity.start4 (mActivity, requestCode, mParam);
            }else {
                MediaMaker.builder()
                        .copy(mParam)
                        .canSelectMediaCount(mParam.canSelectMediaCount)
                        .videoRecordMinTime(mParam.videoRecordMinTime)
                        .videoRecordMaxTime(mParam.videoRecordMaxTime)
                        .openType(mParam.openPageType)
                        .allowTakeType(MmType.getTakeTypeByAllowType(mParam.allowMediaType))
                        .fromType(MmType.FROM_TYPE.OTHER)
                        .start(mActivity,requestCode);
            }
        }
    }
}
