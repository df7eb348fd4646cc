/*
 * Banner that inflates broadcast_announce_layout into itself and scrolls a single line of
 * announcement text as a marquee. Setting a message restarts the scroll. Tapping the close icon
 * stops the scroll and collapses the whole view with GONE. Nothing in this class makes the view
 * visible again, so callers must reset the visibility to show a new announcement.
 */
package com.jd.galnoto.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jd.galnoto.R;

public class BroadcastAnnounceView extends LinearLayout {
    private Context context;
    private MarqueeText marqueeText;
    private ImageView dismissIv;

    public BroadcastAnnounceView(Context context) {
        this(context,null);
    }

    public BroadcastAnnounceView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public BroadcastAnnounceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Passing this as the root attaches the inflated children directly, so the findViewById
        // calls in initViews can find them.
        LayoutInflater.from(context).inflate(R.layout.broadcast_announce_layout,this);
        initViews();
    }

    private void initViews() {
        marqueeText = (MarqueeText) findViewById(R.id.owner_broadcast_msg);
        dismissIv = (ImageView) findViewById(R.id.broadcast_dismiss_iv);
        dismissIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrolling is stopped before hiding so the marquee does not keep running while
                // the view is gone.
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

    private void hide(){
        // GONE also frees the space the banner took in its parent's layout.
        setVisibility(View.GONE);
    }

    /**
     * 获取滚动广播文本内容
     */
    public String getNotifyMsg(){
        // Surrounding whitespace is trimmed, so text made only of spaces comes back as an empty
        // string.
        return marqueeText.getText().toString().trim();
    }

    /**
     * 设置滚动广播文本内容
     */
    public void setAnnounceMsg(String msg){
        marqueeText.setText(msg);
        // Restarted after every change so that new text scrolls from the beginning.
        marqueeText.startScroll();
    }
}
