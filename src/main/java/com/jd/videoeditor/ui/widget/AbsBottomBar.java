/*
 * Base bar for video editing panels: a shared frame with a title, apply and cancel controls, and a
 * middle area that each subclass supplies. The constructor inflates the frame, fills the ViewStub
 * from getContentLayout, then calls initContent and wires the buttons. Apply and both cancel
 * controls forward to a single OnBottomBarListener.
 */
package com.jd.videoeditor.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.videoeditor.ui.R;

/**
 * @desc 视频编辑的底边栏
 */
public abstract class AbsBottomBar extends RelativeLayout {

    private final TextView mTitle;
    private final View mIvPositive;
    private final View mIvNegative;
    private final View mCancelView;
    protected final RelativeLayout mBottomBar;
    protected OnBottomBarListener onBottomBarListener;

    public AbsBottomBar(Context context) {
        this(context, null);
    }

    public AbsBottomBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbsBottomBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.bottom_bar_video, this);
        mTitle = (TextView) findViewById(R.id.title);
        mBottomBar = (RelativeLayout) findViewById(R.id.bottom_bar);
        ViewStub mContent = (ViewStub) findViewById(R.id.content);
        mIvPositive = findViewById(R.id.ok_iv);
        mIvNegative = findViewById(R.id.close_iv);
        mCancelView = findViewById(R.id.cancel_view);

        // The stub is replaced by the subclass layout here. getContentLayout and initContent are
        // called from this constructor, before any subclass field initializers or constructor body
        // run, so they must not rely on subclass fields.
        mContent.setLayoutResource(getContentLayout());
        mContent.inflate();

        initContent();
        initClickListener();
    }

    private void initClickListener(){
        mIvPositive.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that arrive before a listener is set do nothing.
                if (onBottomBarListener != null){
                    onBottomBarListener.onApply();
                }
            }
        });
        // The close icon and the upper cancel view both lead to onCancel, so callers handle a
        // single cancel path.
        mIvNegative.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onBottomBarListener != null){
                    onBottomBarListener.onCancel();
                }
            }
        });
        //上方的取消按钮
        mCancelView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onBottomBarListener != null){
                    onBottomBarListener.onCancel();
                }
            }
        });
    }


    /**
     * 设置标题
     */
    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setOnBottomBarListener(OnBottomBarListener onBottomBarListener) {
        this.onBottomBarListener = onBottomBarListener;
    }

    public void setHeight(float height) {
        // The value is taken as pixels and truncated to int; only the existing layout params
        // object is changed, and the new height applies when the bar is next laid out.
        mBottomBar.getLayoutParams().height = (int) height;
    }

    protected abstract int getContentLayout();

    protected abstract void initContent();

    public interface OnBottomBarListener {
        void onApply();

        void onCancel();
    }
}
