/*
 * Row of three transition buttons (none, black, white) with at most one selected at a time. Each
 * button's tag holds its drawable resource id, which the listener reads to tell the buttons apart.
 * A tap selects the button and then passes the view to OnClickTranBtnListener, while
 * changeCurAdvancedFunctionButtion selects by index without calling the listener.
 */
package com.jd.videoeditor.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.jd.videoeditor.ui.R;

public class TransitionFunctionButtonView extends RelativeLayout implements View.OnClickListener {

    private OnClickTranBtnListener onClickTranBtnListener;
    private AdvancedFunctionButton transferNoneView;   // 无转场按钮
    private AdvancedFunctionButton transferBlackView;  // 黑场转场按钮
    private AdvancedFunctionButton transferWhiteView;  // 白场转场按钮
    /**
     * The selected button, or null when none is selected.
     */
    private AdvancedFunctionButton curAdvancedFunctionButton;

    public TransitionFunctionButtonView(Context context) {
        this(context, null);
    }

    public TransitionFunctionButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TransitionFunctionButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.transition_function_btn_view, this);
        transferNoneView = findViewById(R.id.transfer_none_view);
        transferNoneView.setTag(R.drawable.transfer_none);
        transferBlackView = findViewById(R.id.transfer_black_view);
        transferBlackView.setTag(R.drawable.transfer_black_s);
        transferWhiteView = findViewById(R.id.transfer_white_view);
        transferWhiteView.setTag(R.drawable.transfer_white_s);
        transferNoneView.setOnClickListener(this);
        transferBlackView.setOnClickListener(this);
        transferWhiteView.setOnClickListener(this);
    }

    public void setOnClickTranBtnListener(OnClickTranBtnListener onClickTranBtnListener) {
        this.onClickTranBtnListener = onClickTranBtnListener;
    }

    @Override
    public void onClick(View v) {
        // Both setSelect and View.setSelected are switched off on the old button and on for the
        // new one.
        if (curAdvancedFunctionButton != v) {
            if (curAdvancedFunctionButton != null) {
                curAdvancedFunctionButton.setSelect(false);
                curAdvancedFunctionButton.setSelected(false);
            }
            if (v instanceof AdvancedFunctionButton)
                curAdvancedFunctionButton = (AdvancedFunctionButton) v;
            if (curAdvancedFunctionButton != null) {
                curAdvancedFunctionButton.setSelect(true);
                curAdvancedFunctionButton.setSelected(true);
            }
        }

        // Called on every tap, including a second tap on the button that is already selected.
        if (onClickTranBtnListener != null) {
            onClickTranBtnListener.onClick(v);
        }
    }

    /**
     * Index 0 is none, 1 black and 2 white; any other index leaves newBtn null, which clears the
     * selection.
     */
    public void changeCurAdvancedFunctionButtion(int idx) {
        AdvancedFunctionButton newBtn = null;
        switch (idx) {
            case 0:
                newBtn = transferNoneView;
                break;
            case 1:
                newBtn = transferBlackView;
                break;
            case 2:
                newBtn = transferWhiteView;
                break;
        }
        if (curAdvancedFunctionButton != newBtn) {
            if (curAdvancedFunctionButton != null) {
                curAdvancedFunctionButton.setSelect(false);
                curAdvancedFunctionButton.setSelected(false);
            }
            curAdvancedFunctionButton = newBtn;
            if (curAdvancedFunctionButton != null) {
                curAdvancedFunctionButton.setSelect(true);
                curAdvancedFunctionButton.setSelected(true);
            }
        }
    }

    public interface OnClickTranBtnListener {
        void onClick(View v);
    }
}
