/*
 * Binds UserCenterFragment's annotated view fields to views of the inflated layout and sends
 * clicks on eleven views to its onViewClicked; unbind undoes all of this. Each lookup fails with
 * an exception naming the field or method when the id is missing or the view has the wrong type.
 * Every clickable view is also kept in a field of this class, so unbind can detach its listener
 * even where the fragment has no field for it.
 */
package com.jd.galnoto.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jd.galnoto.R;

public class UserCenterFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound; unbind sets it to null, which also marks the binding as cleared.
     */
    private UserCenterFragment target;
    /**
     * These view fields exist only so unbind can remove each click listener; one per clickable
     * view.
     */
    private View settingIconView;

    private View lyVideoView;

    private View lyLiveView;

    private View lyLivePerformView;

    private View myAuthorView;

    private View shareView;

    private View feedbackView;

    private View privacySetView;

    private View privacyView;

    private View settingView;

    private View aboutView;

    @UiThread
    public UserCenterFragment_ViewBinding(final UserCenterFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException with the quoted description if the
        // id is absent or the view is not of the given class.
        target.imvAvatar = Utils.findRequiredViewAsType(source, R.id.imv_avatar, "field 'imvAvatar'", ImageView.class);
        target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
        // Reused for each clickable view: found once, cast into the fragment's field where there
        // is one, stored in this class, then given a listener.
        View view;
        view = Utils.findRequiredView(source, R.id.setting_icon, "field 'setting_icon' and method 'onViewClicked'");
        target.setting_icon = Utils.castView(view, R.id.setting_icon, "field 'setting_icon'", RelativeLayout.class);
        settingIconView = view;
        // DebouncingOnClickListener ignores clicks that arrive before a reset posted by the
        // previous click has run, then calls doClick, which hands the clicked view to
        // onViewClicked so its id picks the branch.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.lyUserinfo = Utils.findRequiredViewAsType(source, R.id.ly_userinfo, "field 'lyUserinfo'", RelativeLayout.class);
        target.tvLiveNum = Utils.findRequiredViewAsType(source, R.id.tv_live_num, "field 'tvLiveNum'", TextView.class);
        target.tvVedioNum = Utils.findRequiredViewAsType(source, R.id.tv_vedio_num, "field 'tvVedioNum'", TextView.class);
        target.tvLiveTitle = Utils.findRequiredViewAsType(source, R.id.tv_live_title, "field 'tvLiveTitle'", TextView.class);
        target.tvVideoTitle = Utils.findRequiredViewAsType(source, R.id.tv_video_title, "field 'tvVideoTitle'", TextView.class);
        target.tv_platname = Utils.findRequiredViewAsType(source, R.id.tv_platname, "field 'tv_platname'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ly_video, "field 'lyVideo' and method 'onViewClicked'");
        target.lyVideo = Utils.castView(view, R.id.ly_video, "field 'lyVideo'", LinearLayout.class);
        lyVideoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ly_live, "field 'lyLive' and method 'onViewClicked'");
        target.lyLive = Utils.castView(view, R.id.ly_live, "field 'lyLive'", LinearLayout.class);
        lyLiveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ly_live_perform, "field 'ly_live_perform' and method 'onViewClicked'");
        target.ly_live_perform = Utils.castView(view, R.id.ly_live_perform, "field 'ly_live_perform'", LinearLayout.class);
        lyLivePerformView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // This row and the six after it have no field in the fragment, so only the view lookup and
        // the click listener are set up.
        view = Utils.findRequiredView(source, R.id.rl_myauthor, "method 'onViewClicked'");
        myAuthorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_share, "method 'onViewClicked'");
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_feedback, "method 'onViewClicked'");
        feedbackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_yinsi_set, "method 'onViewClicked'");
        privacySetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_yinsi, "method 'onViewClicked'");
        privacyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_set, "method 'onViewClicked'");
        settingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_about, "method 'onViewClicked'");
        aboutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UserCenterFragment target = this.target;
        // A second call throws, because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before anything else so the check above catches any later call.
        this.target = null;

        // Nulling the fragment's fields stops it holding the view tree after its views are gone.
        target.imvAvatar = null;
        target.tvNickname = null;
        target.setting_icon = null;
        target.lyUserinfo = null;
        target.tvLiveNum = null;
        target.tvVedioNum = null;
        target.tvLiveTitle = null;
        target.tvVideoTitle = null;
        target.tv_platname = null;
        target.lyVideo = null;
        target.lyLive = null;
        target.ly_live_perform = null;

        // Removing each listener drops the anonymous class's hold on the fragment; these fields
        // must still be set, so the constructor must have finished.
        settingIconView.setOnClickListener(null);
        settingIconView = null;
        lyVideoView.setOnClickListener(null);
        lyVideoView = null;
        lyLiveView.setOnClickListener(null);
        lyLiveView = null;
        lyLivePerformView.setOnClickListener(null);
        lyLivePerformView = null;
        myAuthorView.setOnClickListener(null);
        myAuthorView = null;
        shareView.setOnClickListener(null);
        shareView = null;
        feedbackView.setOnClickListener(null);
        feedbackView = null;
        privacySetView.setOnClickListener(null);
        privacySetView = null;
        privacyView.setOnClickListener(null);
        privacyView = null;
        settingView.setOnClickListener(null);
        settingView = null;
        aboutView.setOnClickListener(null);
        aboutView = null;
    }
}
