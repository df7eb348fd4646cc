/*
 * An empty-state placeholder that inflates its own layout and keeps handles to the image and title
 * inside it. Callers change the image and the title text; setNetworkUnavailable switches between
 * the network-error and empty-list texts and colors and returns the view so calls can be chained.
 */
package com.jd.galnoto.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.galnoto.R;

public class NoDataView extends LinearLayout {

    private ImageView errorImage;
    private TextView errorTitleTv;
    /**
     * Kept so setNetworkUnavailable can look up strings and colors.
     */
    private Context context;

    public NoDataView(Context mContext) {
        this(mContext, null);
    }

    public NoDataView(Context mContext, AttributeSet attrs) {
        this(mContext, attrs, 0);
    }

    /**
     * Every constructor ends here, so initViews runs before any setter and the two view fields are
     * set by then.
     */
    public NoDataView(Context mContext, AttributeSet attrs, int defStyle) {
        super(mContext, attrs, defStyle);

        context = mContext;
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent, then added at match-parent width and height so it fills this
        // layout.
        addView(inflater.inflate(R.layout.view_empty_or_error, null), LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        errorImage = (ImageView) findViewById(R.id.imv_error_image);
        errorTitleTv = (TextView) findViewById(R.id.tv_error_name);
    }

    public void setErrorTitle(String errorTitle) {
        errorTitleTv.setText(errorTitle);
    }

    public void setImageRes(int imageResource) {
        errorImage.setImageResource(imageResource);
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        super.setOnClickListener(listener);
    }

    /**
     * true shows the network-unavailable text in dark grey; false shows the list-empty text in
     * grey. The image stays unchanged.
     */
    public NoDataView setNetworkUnavailable(boolean networkUnavailable) {
        if (networkUnavailable) {
            errorTitleTv.setText(context.getResources().getString(R.string.network_unavailable_error));
            errorTitleTv.setTextColor(context.getResources().getColor(R.color.dark_grey));

        } else {
            errorTitleTv.setText(context.getResources().getString(R.string.list_empty_title));
            errorTitleTv.setTextColor(context.getResources().getColor(R.color.grey));
        }
        return this;
    }
}
