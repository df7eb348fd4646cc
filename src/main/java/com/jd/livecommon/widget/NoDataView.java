/*
 * Shows a placeholder for a list with nothing to display, in either an empty state or a
 * network-error state with a retry button. The message and image fields are read only when
 * setErrorMode runs, so their setters must be called before setErrorMode, getEmptyView or
 * showRetry to take effect. Clicks on the retry button are forwarded to the OnRetryListener given
 * to setViewInterface.
 */
package com.jd.livecommon.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jd.livecommon.barlibrary.R;

public class NoDataView extends LinearLayout {
    public String emptyMsg = "列表为空";
    public String errorMsg = "~~网络开小差啦~~";
    /**
     * Image resource ids of zero or less make setErrorMode hide the image instead of setting it.
     */
    public int emptyImgRes = R.drawable.list_empty_icon;
    public int errorImgRes = R.mipmap.ic_net_error;
    public boolean errorMode = false;

    public Context context;
    public ImageView errorImage;
    public TextView errorText;
    public Button retryButton;

    public OnRetryListener retryListener;

    public NoDataView(Context context) {
        this(context, null);
    }

    public NoDataView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoDataView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        // Inflated without a parent and then added with MATCH_PARENT sizes, so the content fills
        // this view whatever the layout file's root declares.
        View view = LayoutInflater.from(context).inflate(R.layout.view_empty_or_error, null);
        addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        errorImage = (ImageView) findViewById(R.id.imv_error_image);
        errorText = (TextView) findViewById(R.id.tv_error_name);
        retryButton = (Button) findViewById(R.id.btn_retry);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a retry click does nothing.
                if (retryListener != null) {
                    retryListener.onRetry();
                }
            }
        });
    }

    public NoDataView setErrorMode(boolean errorMode) {
        this.errorMode = errorMode;
        // For example, after setErrorImgRes(0), setErrorMode(true) hides the image, shows errorMsg
        // and shows the retry button; false shows emptyMsg and hides retry.
        if (errorMode) {
            if (errorImgRes > 0) {
                errorImage.setImageResource(errorImgRes);
                errorImage.setVisibility(VISIBLE);
            } else {
                errorImage.setVisibility(GONE);
            }
            errorText.setText(errorMsg);
            retryButton.setVisibility(VISIBLE);
        } else {
            if (emptyImgRes > 0) {
                errorImage.setImageResource(emptyImgRes);
                errorImage.setVisibility(VISIBLE);
            } else {
                errorImage.setVisibility(GONE);
            }
            errorText.setText(emptyMsg);
            retryButton.setVisibility(GONE);
        }
        // Returns this so that the calls can be chained.
        return this;
    }

    public void setEmptyImgRes(int emptyImgRes) {
        // Only stores the value; what is shown changes at the next setErrorMode.
        this.emptyImgRes = emptyImgRes;
    }

    public void setEmptyMSg(String emptyMSg) {
        this.emptyMsg = emptyMSg;
    }

    public void setErrorImgRes(int errorImgRes) {
        this.errorImgRes = errorImgRes;
    }

    public void setErrorMSg(String errorMSg) {
        this.errorMsg = errorMSg;
    }

    public void setViewInterface(OnRetryListener retryListener) {
        this.retryListener = retryListener;
    }

    public interface OnRetryListener {
        void onRetry();
    }

    public void setImagVisible(int visible) {
        // Expects a View visibility constant; the next setErrorMode overrides it based on the
        // image resource.
        errorImage.setVisibility(visible);
    }

    public void setImageRes(int resId) {
        errorImage.setImageResource(resId);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
    }

    /** The view in error mode (true) or empty mode (false), as setErrorMode applies it. */
    public NoDataView getEmptyView(boolean errorMode) {
        return setErrorMode(errorMode);
    }

    /**
     * Same result as getEmptyView; the retry button appears only when errorMode is true.
     */
    public NoDataView showRetry(boolean errorMode) {
        return setErrorMode(errorMode);
    }
}
