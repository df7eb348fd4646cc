/*
 * Shows a status dialog whose icon rotates from the constructor on, loaded from anim_circle_rotate
 * with a linear interpolator for constant speed. changeLinkStateView stops the rotation and swaps
 * the icon, title and message in place, so the same dialog can show a new state without rotation.
 * dismissDialog clears any animation before closing.
 */
package com.jd.galnoto.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.galnoto.R;

public class LinkMsgDialog extends Dialog {

    private Context mContext;
    private final View linkMsgView;
    /**
     * 是否为竖屏显示
     */
    private boolean misPortrait;
    private int mScreenWidth, mScreenHeight;
    private ImageView iconIv;
    private TextView linkTitle, linkMsg;

    public LinkMsgDialog(@android.support.annotation.NonNull Context context, int iconId, String title, String msg, boolean
            isPortrait) {
        super(context, R.style.DialogStyle);
        mContext = context;
        linkMsgView = LayoutInflater.from(mContext.getApplicationContext()).inflate(R.layout.link_msg_view, null);
        misPortrait = isPortrait;
        iconIv = linkMsgView.findViewById(R.id.icon_iv);
        linkTitle = linkMsgView.findViewById(R.id.link_title);
        linkMsg = linkMsgView.findViewById(R.id.link_msg);
        // The icon is set as a background resource, so changeLinkStateView must set it the same
        // way to replace it.
        iconIv.setBackgroundResource(iconId);
        linkTitle.setText(title);
        linkMsg.setText(msg);
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.anim_circle_rotate);
        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);
        iconIv.startAnimation(animation);
        setContentView(linkMsgView);
    }

    public void changeLinkStateView(int iconId, String title, String msg) {
        // Clearing the animation first leaves the new icon still rather than spinning.
        iconIv.clearAnimation();
        iconIv.setBackgroundResource(iconId);
        linkTitle.setText(title);
        linkMsg.setText(msg);
    }

    public void dismissDialog() {
        if (iconIv != null) iconIv.clearAnimation();
        dismiss();
    }
}
