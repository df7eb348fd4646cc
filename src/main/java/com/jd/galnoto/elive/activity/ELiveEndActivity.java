/*
 * Shows the summary screen after a live stream ends. It reads the stream id, background URL,
 * duration and counts from the launching Intent's extras, and shows them next to the avatar URL
 * from the app's stored strings. Pressing the confirm button returns to MainActivity and closes
 * this screen. If the Intent carries no extras, it shows a toast and finishes instead.
 */
package com.jd.galnoto.elive.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jd.galnoto.R;
import com.jd.galnoto.module.other.MainActivity;
import com.jd.galnoto.ui.base.MyBaseAcitivty;
import com.jd.galnoto.ui.base.MyBaseApplication;
import com.jd.galnoto.util.DateUtil;
import com.jd.galnoto.util.image.ImageLoader;
import com.jd.livecommon.util.ToastUtils2;
import com.jd.sentry.performance.activity.core.trace.StartUpTrace;

public class ELiveEndActivity extends MyBaseAcitivty {

    @BindView(R.id.background_iv)
    ImageView background_iv;

    @BindView(R.id.avatar_iv)
    ImageView imvAvatar;

    @BindView(R.id.room_no_tv)
    TextView room_no_tv;

    @BindView(R.id.length_tv)
    TextView length_tv;

    @BindView(R.id.views_tv)
    TextView views_tv;

    @BindView(R.id.comment_tv)
    TextView comment_tv;

    @BindView(R.id.praise_tv)
    TextView praise_tv;

    private long liveId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StartUpTrace.recordActivityOnCreateStart("com.jd.galnoto.elive.activity.ELiveEndActivity");
        setSlideable(false);
        setFullScreen(true);
        super.onCreate(savedInstanceState);
        // An ARGB colour with alpha 00 makes the status bar fully transparent.
        setStatusBarColor(true, "#00000000");
        hideNavigationBar();
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_elive_end;
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // getLong returns 0 for a missing key, so the id label is set only for a positive id;
            // otherwise it keeps the layout's text.
            liveId = bundle.getLong("liveId");
            if (liveId > 0) {
                room_no_tv.setText("直播ID:" + liveId);
            }
            String roomBack = bundle.getString("bgUrl");
            // An empty or missing bgUrl skips the load, leaving the background as the layout
            // defines it.
            if (!TextUtils.isEmpty(roomBack)) {
                ImageLoader.loadImageInto(this, background_iv, roomBack);
            }
            // The avatar URL comes from app storage under headPicUrl, not from the extras. The
            // same default drawable is passed for both the placeholder and the fallback image.
            ImageLoader.loadImageWithFallback(this, MyBaseApplication.commonHelper.getString("headPicUrl"), imvAvatar,
                    R.drawable.user_avatar_default, R.drawable.user_avatar_default, true, -1);
            // A missing count reads as 0 and shows as "0". Appending "" turns each long into text.
            long length = bundle.getLong("duration");
            long views = bundle.getLong("views");
            long comments = bundle.getLong("comments");
            long points = bundle.getLong("points");
            length_tv.setText(DateUtil.formatDuration(length));
            views_tv.setText(views + "");
            comment_tv.setText(comments + "");
            praise_tv.setText(points + "");
        } else {
            ToastUtils2.showToast(this, "数据异常");
            finish();
        }
    }

    @OnClick(R.id.confirm_btn)
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.confirm_btn) {
            Intent intent = new Intent(this, MainActivity.class);
            // CLEAR_TOP removes activities above an existing MainActivity in the task, and finish
            // removes this screen, so Back does not return here.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();

        }
    }
}
