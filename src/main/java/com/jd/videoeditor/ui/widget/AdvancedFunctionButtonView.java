/*
 * Holds four AdvancedFunctionButtons (sticker, cut, caption, delete) and keeps at most one of them
 * selected. Each button click reaches onClick, which first moves the selection and then forwards
 * the click to OnMenuClickListener by view id. resetSelected clears the selection from outside, so
 * the next click on any button selects it again.
 */
package com.jd.videoeditor.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.jd.videoeditor.ui.R;

public class AdvancedFunctionButtonView extends RelativeLayout implements View.OnClickListener {

    private OnMenuClickListener listener;
    /**
     * The currently selected button, or null when none is; this is the only state shared by
     * onClick and resetSelected.
     */
    private AdvancedFunctionButton curAdvancedFunctionButton;
    private AdvancedFunctionButton stickerBtn;
    private AdvancedFunctionButton seniorCuttingBtn;
    private AdvancedFunctionButton seniorTBtn;
    private AdvancedFunctionButton seniorDeleteBtn;

    public AdvancedFunctionButtonView(Context context) {
        this(context, null);
    }

    public AdvancedFunctionButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdvancedFunctionButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.advanced_function_btn_view, this);

        stickerBtn = findViewById(R.id.sticker_view);
        seniorCuttingBtn = findViewById(R.id.senior_cutting);
        seniorTBtn = findViewById(R.id.senior_t);
        seniorDeleteBtn = findViewById(R.id.senior_delete);
        stickerBtn.setOnClickListener(this);
        seniorCuttingBtn.setOnClickListener(this);
        seniorTBtn.setOnClickListener(this);
        seniorDeleteBtn.setOnClickListener(this);
    }

    public void onClick(View view) {
        // A repeat click on the selected button skips this block and leaves it selected, but the
        // click still reaches the listener below.
        if (curAdvancedFunctionButton != view) {
            if (curAdvancedFunctionButton != null) {
                // Both calls are needed: setSelect updates the icon and label, and setSelected
                // updates the button's own background.
                curAdvancedFunctionButton.setSelect(false);
                curAdvancedFunctionButton.setSelected(false);
            }
            if (view instanceof AdvancedFunctionButton) {
                curAdvancedFunctionButton = (AdvancedFunctionButton) view;
            }
            if (curAdvancedFunctionButton != null) {
                curAdvancedFunctionButton.setSelect(true);
                curAdvancedFunctionButton.setSelected(true);
            }
        }

            // Dispatch runs on every click, whether or not the selection changed; an id other than
            // the four buttons calls nothing.
            if (listener != null) {
                int id = view.getId();
                if (id == R.id.sticker_view) {
                    listener.onStickerClick();
                } else if (id == R.id.senior_cutting) {
                    listener.onCutClick();
                } else if (id == R.id.senior_t) {
                    listener.onCaptionClick();
                } else if (id == R.id.senior_delete) {
                    listener.onDeleteClick();
                }
            }
    }

    public void setOnMenuClickListener(OnMenuClickListener listener) {
        this.listener = listener;
    }

    public void resetSelected(){
        if (curAdvancedFunctionButton == null) {
            return;
        }
        // After this, a click on the previously selected button counts as a new selection.
        curAdvancedFunctionButton.setSelect(false);
        curAdvancedFunctionButton.setSelected(false);
        curAdvancedFunctionButton = null;
    }

    public interface OnMenuClickListener {
        // 贴纸
        void onStickerClick();

        // 切割
        void onCutClick();

        // 字幕
        void onCaptionClick();

        //删除
        void onDeleteClick();
    }

}
