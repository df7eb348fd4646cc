/*
 * Provides a pull-to-refresh header that plays a frame animation while a refresh runs. The
 * constructor inflates loading_layout and keeps the ImageView's AnimationDrawable.
 * setRefreshLayout must be called to install this view as the layout's refresh view and process
 * listener. After that, the layout's callbacks start the animation on onStart and stop it on
 * onPrepare and onFinish.
 */
package com.jd.shortvideo.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jd.galnoto.R;
import com.jingchen.pulltorefresh.PullToRefreshLayout;

@SuppressLint("AppCompatCustomView")
public class LoadingView extends FrameLayout implements PullToRefreshLayout.OnRefreshProcessListener {

    private AnimationDrawable animationDrawable;
    private PullToRefreshLayout refreshLayout;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.loading_layout, this, true);
        ImageView imageView = findViewById(R.id.loading_anim_iv);
        // The drawable in loading_layout must be an AnimationDrawable, or this cast throws
        // ClassCastException.
        animationDrawable = (AnimationDrawable) imageView.getDrawable();
    }

    @Override
    public void onPrepare(View refreshView, int status) {
        // Stopping here keeps the animation idle while the user is still pulling, until onStart.
        animationDrawable.stop();
    }

    @Override
    public void onStart(View refreshView, int status) {
        animationDrawable.start();
    }

    @Override
    public void onHandling(View refreshView, int status) {
    }

    @Override
    public void onFinish(View refreshView, int status) {
        animationDrawable.stop();
    }

    @Override
    public void onPull(View refreshView, float range, int status) {

    }

    public void setRefreshLayout(PullToRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
        // Full width and content height are set as RelativeLayout params before the view is handed
        // over.
        ViewGroup.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(lp);
        // The same object is registered both as the view to show and as the listener that drives
        // its animation.
        this.refreshLayout.setCustomRefreshView(this);
        this.refreshLayout.setOnRefreshProcessListener(this);
    }
}
