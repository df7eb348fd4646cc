/*
 * Shows a warning line inflated from broadcast_warning_layout into this LinearLayout. It looks up
 * the text view by the id owner_notify_msg inside that layout and reads and writes its text
 * directly.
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

public class BroadcastWarningView extends LinearLayout {
    private Context context;
    private TextView warningText;

    public BroadcastWarningView(Context context) {
        this(context,null);
    }

    public BroadcastWarningView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public BroadcastWarningView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Must run before initViews so the text view exists when it is looked up.
        LayoutInflater.from(context).inflate(R.layout.broadcast_warning_layout,this);
        initViews();
    }

    private void initViews() {
        warningText = (TextView) findViewById(R.id.owner_notify_msg);
    }

    private void hide(){
        setVisibility(View.GONE);
    }

    /**
     * 获取通知文本内容
     */
    public String getWarningMsg(){
        // Trimmed, so surrounding whitespace in the shown text is not returned.
        return warningText.getText().toString().trim();
    }

    /**
     * 设置通知文本内容
     */
    public void setWarningMsg(String msg){
        warningText.setText(msg);
    }
}
