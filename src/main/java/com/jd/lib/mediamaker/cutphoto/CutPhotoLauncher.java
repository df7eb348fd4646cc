/*
 * Builds a CutPhotoParam through a chained builder and hands it to JdmmPhotoClipActivity.
 * createBuilder returns a new builder whose setters write into the same mParam and return the
 * builder, and start then launches the clip screen with the given request code.
 */
package com.jd.lib.mediamaker.cutphoto;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.jd.lib.mediamaker.builder.ParamBuilder;
import com.jd.lib.mediamaker.editer.photo.CutPhotoParam;
import com.jd.lib.mediamaker.editer.photo.JdmmPhotoClipActivity;
import com.jd.lib.mediamaker.picker.entity.LocalMedia;
import com.jd.lib.mediamaker.pub.MmType;

import java.util.ArrayList;

public class CutPhotoLauncher {

    public static CutPhotoBuilder createBuilder() {
        return new CutPhotoBuilder();
    }

    public static class CutPhotoBuilder extends ParamBuilder<CutPhotoBuilder, CutPhotoParam> {

        public CutPhotoBuilder() {
            super(new CutPhotoParam());
            builder = CutPhotoBuilder.this;
        }

        /**
         * @param type 调用来源
         */
        public CutPhotoBuilder setFrom(MmType.FROM_TYPE type) {
            mParam.mFrom = type;
            return this;
        }

        public void start(Activity context, int requestCode) {
            // Nothing is launched, and no error is raised, when the activity is null or already
            // finishing.
            if (context != null && !context.isFinishing()) {
                JdmmPhotoClipActivity.start(context, mParam, requestCode);
            }
        }

        /**
         * The list is stored as given, so later changes by the caller show up in the param.
         */
        public CutPhotoBuilder setPhotoPath(@NonNull ArrayList<LocalMedia> paths) {
            mParam.photoPath = paths;
            return this;
        }
    }

}
