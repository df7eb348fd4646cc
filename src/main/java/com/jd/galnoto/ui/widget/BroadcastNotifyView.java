/*
 * Shows one static notice line inflated from its own layout. setNotifyMsg writes the text, and
 * getNotifyMsg reads it back with surrounding whitespace trimmed.
 */
package com.jd.galnoto.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jd.galnoto.R;

/**
 * 广播通知
 */

public class BroadcastNotifyView extends LinearLayout {

    public Context context;
    //内容
    public TextView notifyMsgView;

    public BroadcastNotifyView(Context context) {
        this(context, null);
    }

    public BroadcastNotifyView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BroadcastNotifyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        LayoutInflater.from(context).inflate(R.layout.broadcast_notify_layout, this);

        initViews();
    }

    private void initViews() {

        // The layout must declare a TextView with this id; otherwise the setter and getter below
        // fail on a null view.
        notifyMsgView = findViewById(R.id.owner_notify_msg);
    }

    public String getNotifyMsg(){
        // After setText(null) the TextView holds empty text, so this returns an empty string
        // rather than failing on null.
        return notifyMsgView.getText().toString().trim();
    }

    public void setNotifyMsg(String msg){
        notifyMsgView.setText(msg);
    }

    private void hide(){
        setVisibility(GONE);
    }

}
