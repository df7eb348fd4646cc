/*
 * Fluent builder that fills an EditPhotoParam with a photo limit, the input media list and a
 * source type, with the sticker cap fixed at 5, then opens JdmmPhotoEditActivity for a result.
 * Callers get a builder from builder(), chain any setters, and call start last. start does nothing
 * when the activity is null or already finishing, so no result will come back in that case.
 */
package com.jd.lib.mediamaker.editer;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.jd.lib.mediamaker.builder.ParamBuilder;
import com.jd.lib.mediamaker.editer.photo.EditPhotoParam;
import com.jd.lib.mediamaker.editer.photo.JdmmPhotoEditActivity;
import com.jd.lib.mediamaker.picker.entity.LocalMedia;
import com.jd.lib.mediamaker.pub.MmType;

import java.util.ArrayList;

public class PhotoEditer {

    public static PhotoBuilder builder() {
        return new PhotoBuilder();
    }

    public static class PhotoBuilder extends ParamBuilder<PhotoBuilder, EditPhotoParam> {

        public PhotoBuilder() {
            super(new EditPhotoParam());
            //最大只能放5个贴纸
            this.mParam.maxDecalsNumber = 5;
            builder = this;
        }

        /**
         * 最多可编辑多少张图片
         */
        public PhotoBuilder setCanSelectMediaCount(int max) {
            // The limit is stored as given, with no range check.
            this.mParam.maxPhotoNumber = max;
            return this;
        }

        /**
         * The list reference is stored directly, so later changes to it by the caller before start
         * are seen by the editor.
         */
        public PhotoBuilder setPaths(@NonNull ArrayList<LocalMedia> paths) {
            this.mParam.photoPath = paths;
            return this;
        }

        public PhotoBuilder setFrom(MmType.FROM_TYPE from) {
            this.mParam.mFrom = from;
            return this;
        }

        public void start(Activity activity, int requestCode) {
            if (activity != null && !activity.isFinishing()) {
                JdmmPhotoEditActivity.start(activity, this.mParam, requestCode);
            }
        }
    }
}
