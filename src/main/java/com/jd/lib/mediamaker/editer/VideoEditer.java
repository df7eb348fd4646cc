/*
 * Fluent builder that collects video-edit settings into an EditVideoParam and hands it to
 * JdmmVideoEditActivity.launch with a request code. The settings are the input media list, a
 * maximum duration, a followVideoId and whether the input came from recording. Setters can be
 * chained in any order before start. start silently skips the launch when the activity is null or
 * already finishing, so the caller then gets no result.
 */
package com.jd.lib.mediamaker.editer;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.jd.lib.mediamaker.builder.ParamBuilder;
import com.jd.lib.mediamaker.editer.video.EditVideoParam;
import com.jd.lib.mediamaker.editer.video.JdmmVideoEditActivity;
import com.jd.lib.mediamaker.picker.entity.LocalMedia;

import java.util.ArrayList;

public class VideoEditer {

    public static VideoBuilder builder() {
        return new VideoBuilder();
    }

    public static class VideoBuilder extends ParamBuilder<VideoBuilder, EditVideoParam> {

        public VideoBuilder() {
            super(new EditVideoParam());
            builder = this;
        }

        public VideoBuilder setPaths(@NonNull ArrayList<LocalMedia> paths) {
            this.mParam.mPaths = paths;
            return this;
        }

        public void start(Activity activity, int requestCode) {
            if (activity != null && !activity.isFinishing()) {
                JdmmVideoEditActivity.launch(activity, this.mParam, requestCode);
            }
        }

        /**
         * The value is stored unchanged; its unit is whatever EditVideoParam and the edit activity
         * interpret it as.
         */
        public VideoBuilder setMaxVideoDuration(long time) {
            this.mParam.mMaxVideoDuration = time;
            return this;
        }

        public VideoBuilder setFollowVideoId(String followVideoId) {
            this.mParam.followVideoId = followVideoId;
            return this;
        }

        public VideoBuilder setFromRecord(boolean isFromRecord) {
            this.mParam.isFromRecord = isFromRecord;
            return this;
        }
    }
}
