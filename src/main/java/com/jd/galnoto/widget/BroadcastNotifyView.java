/*
 * Shows a fixed, non-scrolling broadcast line inflated from broadcast_notify_layout into this
 * LinearLayout. The text view is looked up once after inflation, and the getter and setter read
 * and write it directly.
 */
package com.jd.galnoto.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.galnoto.R;

public class BroadcastNotifyView extends LinearLayout {
    private Context context;
    private TextView notifyText;

    public BroadcastNotifyView(Context context) {
        this(context,null);
    }

    public BroadcastNotifyView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public BroadcastNotifyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Inflation must come before initViews, which looks up the text view among the children
        // added here.
        LayoutInflater.from(context).inflate(R.layout.broadcast_notify_layout,this);
        initViews();
    }

    private void initViews() {
        notifyText = (TextView) findViewById(R.id.owner_notify_msg);
    }

    private void hide(){
        setVisibility(View.GONE);
    }

    /**
     * 获取广播文本内容
     */
    public String getNotifyMsg(){
        // Trimmed, so leading and trailing whitespace in the text is not returned.
        return notifyText.getText().toString().trim();
    }

    /**
     * 设置广播文本内容
     */
    public void setNotifyMsg(String msg){
        notifyText.setText(msg);
    }
}
