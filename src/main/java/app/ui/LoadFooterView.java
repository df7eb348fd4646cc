/*
 * A load-more footer for the tkrefreshlayout refresh layout. It inflates an arrow and a label,
 * then swaps the label among four texts as the layout reports pull progress through IBottomView
 * callbacks. fraction is compared with 1.0 after taking its absolute value: below 1 the label asks
 * the user to keep pulling, and at 1 or above it asks them to release. The first three texts can
 * be replaced through setters; the success text has no setter.
 */
package app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.jd.livecommon.barlibrary.R;
import com.lcodecore.tkrefreshlayout.IBottomView;

import app.tools.android.util.LogUtils2;

public class LoadFooterView extends FrameLayout implements IBottomView {
    private String pullDownText = "上拉加载更多";
    private String releaseText = "释放立即加载";
    private String refreshingText = "正在加载中...";
    private String successText = "加载成功";

    private ImageView arrowView;
    private TextView textView;

    public LoadFooterView(Context context) {
        this(context,null);
    }

    public LoadFooterView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public LoadFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * The inflated layout has no parent at first and is then added as the only child of this
     * FrameLayout.
     */
    private void initView() {
        View view = View.inflate(getContext(), R.layout.view_footer_tip,null);
        arrowView = (ImageView) view.findViewById(R.id.iv_arrow);
        textView = (TextView) view.findViewById(R.id.tv);
        addView(view);
    }

    @Override
    public void onPullingUp(float fraction, float maxHeadHeight, float headHeight) {
        // Taking the absolute value makes the check ignore the sign the layout reports; for
        // example, -1.2 becomes 1.2 and shows releaseText.
        fraction = Math.abs(fraction);
        LogUtils2.log("TipLoadingView", "fraction:"+fraction);
        if (fraction < 1.0f) {
            textView.setText(pullDownText);
        }else{
            textView.setText(releaseText);
        }
    }

    @Override
    public void startAnim(float maxHeadHeight, float headHeight) {
        textView.setText(refreshingText);
    }

    @Override
    public void onPullReleasing(float fraction, float maxHeadHeight, float headHeight) {
        // Uses a strict greater-than, unlike onPullingUp, so exactly 1.0 leaves the label
        // unchanged.
        if (Math.abs(fraction) > 1.0f) {
            textView.setText(refreshingText);
        }
    }

    @Override
    public void onFinish() {
        textView.setText(successText);
    }

    @Override
    public void reset() {
        textView.setText(pullDownText);
    }

    @Override
    public View getView() {
        // Returns this view, which is what the refresh layout uses as the footer.
        return this;
    }

    /**
     * The setters change only the stored text; the label picks it up at the next callback.
     */
    public void setPullDownStr(String text){
        pullDownText = text;
    }

    public void setReleaseRefreshStr(String text) {
        releaseText = text;
    }

    public void setRefreshingStr(String text) {
        refreshingText = text;
    }

    public void setArrowResource(@DrawableRes int resId) {
        arrowView.setImageResource(resId);
    }
}
