/*
 * Shows a floating tip positioned above a given view, at most once while a stored flag stays
 * false. The views it uses are bound from the anchor's hierarchy, not from TipView's own children.
 * The expected order is: construct (which binds), call showBlockTip, then release the bindings
 * either through the hide button's click or through releaseBindings.
 */
package com.jd.galnoto.module.rtcsdk.widget;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jd.galnoto.R;
import com.jd.galnoto.ui.base.MyBaseApplication;

public class TipView extends RelativeLayout {

    /**
     * The root that the fields were bound from. It is kept, but no method reads it.
     */
    public View anchorView;

    @BindView(R.id.show_more)
    public TextView showMore;

    @BindView(R.id.block_tip_fl)
    public FrameLayout block_tip_fl;

    @BindView(R.id.unblock_tip_tv)
    public TextView unblock_tip_tv;

    public Unbinder unbinder;

    public TipView(Activity context, View anchor) {
        super(context);
        this.anchorView = anchor;
        // The views are located under anchor, so anchor must contain show_more, block_tip_fl,
        // unblock_tip_tv and hide_tips_bt, or binding throws.
        this.unbinder = ButterKnife.bind(this, anchor);
        initViews();
    }

    private void initViews() {
    }

    /**
     * 显示黑名单提示气泡
     */
    public void showBlockTip(View v, boolean isShowTwo) {
        // The flag defaults to true, so the tip appears on the first call where nothing has been
        // stored yet.
        if (MyBaseApplication.preferences.getBoolean("BLACKLIST_SHOW", true)) {
            block_tip_fl.setVisibility(View.VISIBLE);
            if (isShowTwo) {
                showMore.setText("新增镜头镜像关闭功能，在这里哟~");
                showMore.setBackgroundResource(R.drawable.qipao_two);
            } else {
                showMore.setText("新增镜头镜像关闭功能，在这里哟~");
                showMore.setTextSize(15);
            }

            //获取要显示跟随在下面的View的高度
            int height = v.getMeasuredHeight();

            //获取要显示跟随在下面的View的坐标
            int[] location = new int[2] ;
            v.getLocationOnScreen(location);//获取在整个屏幕内的绝对坐标
            int x = location[0];
            int y = location[1];

            ViewGroup.LayoutParams lp = showMore.getLayoutParams();
            ((FrameLayout.LayoutParams) lp).topMargin = (int) (y - height - getResources().getDimension(R.dimen.dp_10));
            if (isShowTwo) {
                ((FrameLayout.LayoutParams) lp).leftMargin = (int) (x - getResources().getDimension(R.dimen.dp_40) - getResources().getDimension(R.dimen.dp_40) + getResources().getDimension(R.dimen.dp_10) * 3);
            } else {
                ((FrameLayout.LayoutParams) lp).leftMargin = (int) (x - getResources().getDimension(R.dimen.dp_10) * 3);
            }

            showMore.setLayoutParams(lp);
        }
        // This write runs whether or not the tip was shown, so every later call skips the bubble
        // while the stored value holds.
        MyBaseApplication.preferences.putBoolean("BLACKLIST_SHOW", false);
    }

    /**
     * Clears the fields bound in the constructor. The binder throws if its bindings were already
     * cleared, for example by the hide click.
     */
    public void releaseBindings() {
        unbinder.unbind();
    }

    @OnClick(R.id.hide_tips_bt)
    public void onClick(View view) {
        int vId = view.getId();
        // Hides the container, then releases the bindings. After this, showMore and block_tip_fl
        // are null on this TipView.
        if(vId == R.id.hide_tips_bt) {
            block_tip_fl.setVisibility(View.GONE);
            unbinder.unbind();
        }
    }
}
