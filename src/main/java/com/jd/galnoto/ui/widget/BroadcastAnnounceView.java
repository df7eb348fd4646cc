/*
 * Shows a scrolling announcement line with a close button. Setting a message replaces the text and
 * starts the scroll. The close button stops the scroll and hides the whole view with GONE, so it
 * no longer takes layout space, and nothing in this class makes it visible again.
 */
package com.jd.galnoto.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.jd.galnoto.R;

/**
 * 滚动广播公告
 */

public class BroadcastAnnounceView extends LinearLayout {

    public Context context;
    //广播信息内容
    public MarqueeText marqueeText;

    //关闭广播
    public ImageView dismissView;

    public BroadcastAnnounceView(Context context) {
        this(context, null);
    }

    public BroadcastAnnounceView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BroadcastAnnounceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        LayoutInflater.from(context).inflate(R.layout.broadcast_announce_layout, this);

        initViews();
    }

    private void initViews() {

        marqueeText = findViewById(R.id.owner_broadcast_msg);
        dismissView = findViewById(R.id.broadcast_dismiss_iv);

        dismissView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                marqueeText.stopScroll();
                hide();
            }
        });
    }

    public void startMarquee(){
        marqueeText.startScroll();
    }

    public void stopMarquee(){
        marqueeText.stopScroll();
    }

    public String getNotifyMsg(){
        // Returns the shown text trimmed, so a message of only spaces reads back as an empty
        // string.
        return marqueeText.getText().toString().trim();
    }

    public void setAnnounceMsg(String msg){
        marqueeText.setText(msg);
        // Each new message restarts the scroll, even if startMarquee was never called.
        marqueeText.startScroll();
    }

    private void hide(){
        setVisibility(GONE);
    }

}
