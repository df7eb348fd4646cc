/*
 * Shows one warning line inflated from its own layout. setWarningMsg writes the text, and
 * getWarningMsg reads it back with surrounding whitespace trimmed.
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
 * 广播警告
 */

public class BroadcastWarningView extends LinearLayout {

    public Context context;
    //内容
    public TextView warningMsgView;

    public BroadcastWarningView(Context context) {
        this(context, null);
    }

    public BroadcastWarningView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BroadcastWarningView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        LayoutInflater.from(context).inflate(R.layout.broadcast_warning_layout, this);

        initViews();
    }

    private void initViews() {

        // Found by the owner_notify_msg id inside broadcast_warning_layout, so that layout must
        // declare a TextView with this id.
        warningMsgView = findViewById(R.id.owner_notify_msg);
    }

    public String getWarningMsg(){
        // After setText(null) the text is empty, so this returns an empty string.
        return warningMsgView.getText().toString().trim();
    }

    public void setWarningMsg(String msg){
        warningMsgView.setText(msg);
    }

    private void hide(){
        setVisibility(GONE);
    }

}
