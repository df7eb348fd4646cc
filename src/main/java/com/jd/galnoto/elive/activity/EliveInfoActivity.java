/*
 * Shows a live room's details from a bean passed in the launching Intent, and lets the user start
 * or resume the broadcast. The static startActivity stores the bean under the key "bean", and
 * initData reads it back and fills the views. The room status chooses the status tag and the
 * confirm button's state. The confirm button opens the broadcast activity with the room info under
 * the same key.
 */
package com.jd.galnoto.elive.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.swipebacklayout.BGAKeyboardUtil;

import com.jd.galnoto.R;
import com.jd.galnoto.module.elive.bean.ELiveInfoBean;
import com.jd.galnoto.elive.presenter.EliveInfoPresenter;
import com.jd.galnoto.ui.base.MyBaseAcitivty;
import com.jd.galnoto.util.image.ImageLoadUtils;
import app.live.common.util.ClickUtils;

public class EliveInfoActivity extends MyBaseAcitivty<EliveInfoPresenter> {

    /**
     * The bean is stored under "bean", the same key initData reads, so the two must change
     * together.
     */
    public static void startActivity(Activity ctx, ELiveInfoBean bean) {
        Intent intent = new Intent(ctx, EliveInfoActivity.class);
        intent.putExtra("bean", bean);
        ctx.startActivity(intent);
    }

    @BindView(R.id.iv_cover)
    ImageView iv_cover;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_id)
    TextView tv_id;
    @BindView(R.id.imv_status)
    ImageView imv_status;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.inviter)
    TextView inviter;
    @BindView(R.id.confirm_btn)
    Button confirm_btn;

    private ELiveInfoBean bean;

    @Override
    protected int setLayoutId() {
        return R.layout.elive_activity_info;
    }

    @Override
    protected void initView() {
        super.initView();
        setNavigationTitle("直播信息");
    }

    @Override
    protected void initData() {
        // A failed read or cast is swallowed and leaves bean null. The null check below then
        // returns, leaving every view as the layout defines it.
        try {
            bean = (ELiveInfoBean) getIntent().getSerializableExtra("bean");
        } catch (Exception e) {
        }
        if (bean == null){
            return;
        }
        ELiveInfoBean.RoomInfoBean room = bean.getRoomInfo();
        ImageLoadUtils.loadDefaultImage(this,room.getCover(),iv_cover);
        // Status 0 and 1 set a tag and a button label; 2, 3 and 4 share the ended tag and hide the
        // button; 10 sets the paused tag. Any other value, such as 5, hides only the tag and
        // leaves the button as in the layout.
        if (room.getStatus() == 0){
            imv_status.setImageResource(R.drawable.tag_appoint);
            confirm_btn.setText("开启直播");
        }else if (room.getStatus() == 1){
            imv_status.setImageResource(R.drawable.tag_online);
            confirm_btn.setText("继续直播");
        }else if (room.getStatus() == 2
                ||room.getStatus() == 3
                ||room.getStatus() == 4){
            imv_status.setImageResource(R.drawable.tag_live_over);
            confirm_btn.setVisibility(View.GONE);
        }else {
            if (room.getStatus() == 10){
                imv_status.setImageResource(R.drawable.tag_pause);
                confirm_btn.setText("继续直播");
            }else {
                imv_status.setVisibility(View.GONE);
            }
        }
        // Concatenating with "" turns any value into text, and a null reference prints as "null",
        // so a missing title shows that word.
        inviter.setText(""+ bean.getBizInfo().getAppName());
        tv_title.setText(""+room.getTitle());
        tv_id.setText(""+room.getLiveId());
        tv_time.setText(""+room.getBeginTime());
    }

    @OnClick({R.id.confirm_btn})
    public void onViewClicked(View view) {
        // The keyboard is closed before the fast-click check, so it closes even when the click is
        // then ignored.
        BGAKeyboardUtil.closeKeyboard(this);
        //防止快速点击
        if (ClickUtils.isFastClick()) return;
        switch (view.getId()) {
            case R.id.confirm_btn:
                // Only the room info is passed on, not the whole bean, under the key "bean".
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean",bean.getRoomInfo());
                startActivity(EliveBroadcastActivity.class,bundle);
                break;
        }
    }
}
