/*
 * Shows an end-of-live summary screen without a presenter. onCreate turns off sliding and turns on
 * full screen before calling super.onCreate. initData fills the room id, blurred background,
 * avatar, elapsed time, and the view, comment and like counts from the Intent extras; with no
 * extras it shows a toast and closes. The confirm button returns to MainActivity.
 */
package com.jd.galnoto.module.elive.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.BaseActivity2;
import app.base.BasePresenter;
import app.util.DateUtils2;
import app.image.blur.ImageLoadHelper;

import butterknife.BindView;
import butterknife.OnClick;

import com.jd.galnoto.R;
import com.jd.galnoto.ui.base.MyBaseApplication;
import com.jd.galnoto.module.other.MainActivity;
import com.blankj.utilcode.util.ToastUtils;

public class ELiveEndActivity extends BaseActivity2 {
    @BindView(R.id.background_iv) public ImageView background_iv;
    @BindView(R.id.avatar_iv) public ImageView imvAvatar;
    @BindView(R.id.room_no_tv) public TextView room_no_tv;
    @BindView(R.id.length_tv) public TextView length_tv;
    @BindView(R.id.views_tv) public TextView views_tv;
    @BindView(R.id.comment_tv) public TextView comment_tv;
    @BindView(R.id.praise_tv) public TextView praise_tv;

    public long liveId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setSlideable(false);
        setFullScreen(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_elive_end;
    }

    @Override
    public BasePresenter loadPresenter() {
        return null;
    }

    @Override
    public void initData() {
        final Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            liveId = bundle.getLong("liveId");
            // The room label is set only for a positive id; otherwise the layout's own text stays.
            if (liveId > 0)
                room_no_tv.setText("直播ID:" + liveId);

            final String bgUrl = bundle.getString("bgUrl");
            if (!TextUtils.isEmpty(bgUrl))
                ImageLoadHelper.loadBlurredWithPlaceholder(this, background_iv, bgUrl);
            // The avatar URL comes from the stored "headPicUrl" preference, not from the extras,
            // with user_avatar_default as both placeholder and error image.
            ImageLoadHelper.loadWithTransformRadius(this, MyBaseApplication.preferences.getString("headPicUrl"), imvAvatar,
                    R.drawable.user_avatar_default, R.drawable.user_avatar_default, true, -1);

            // Bundle.getLong gives 0 for a missing key, so an absent count shows as "0".
            final long duration = bundle.getLong("duration");
            final long views = bundle.getLong("views");
            final long comments = bundle.getLong("comments");
            final long points = bundle.getLong("points");
            length_tv.setText(DateUtils2.formatElapsed(duration));
            views_tv.setText(views + "");
            comment_tv.setText(comments + "");
            praise_tv.setText(points + "");
        } else {
            ToastUtils.showShort("数据异常");
            finish();
        }
    }

    @Override
    public void initView() {

    }

    @OnClick({R.id.confirm_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.confirm_btn:
                Intent intent = new Intent(this, MainActivity.class);
                // With CLEAR_TOP, an existing MainActivity in the task gets the activities above
                // it removed, so the user lands on the main screen; this screen then finishes
                // itself.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;
        }
    }
}
