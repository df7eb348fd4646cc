/*
 * Provides a text-editing toolbar with an input field and two tabs. The keyboard tab brings up the
 * soft keyboard, and the style tab shows horizontal lists of fonts and styles. FontListLoader
 * fetches the lists; its callback hands them to the two adapters through post, so the adapter
 * updates run on the UI thread. User edits reach the listener from afterTextChanged, skipped when
 * the text equals lastText. Programmatic changes are hidden either by detaching the watcher and
 * reattaching it in a posted runnable, or by setting mSkipTextChange first. open shows the toolbar
 * and keyboard, close clears and hides it, and showPanel switches between the keyboard and the
 * font/style panel.
 */
package com.jd.lib.mediamaker.editer.photo.paste.fonts;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.mediamaker.R;
import com.jd.lib.mediamaker.base.OnClickLimitListener;
import com.jd.lib.mediamaker.editer.photo.paste.fonts.data.StyleBean;
import com.jd.lib.mediamaker.editer.video.view.LinearLayoutManagerWrap;
import com.jd.lib.mediamaker.font.parse.FontListLoader;
import com.jd.lib.mediamaker.font.parse.adapter.FontAdapter;
import com.jd.lib.mediamaker.font.parse.adapter.StyleAdapter;
import com.jd.lib.mediamaker.maker.view.ColorButtom;
import com.jd.lib.mediamaker.pub.data.ReBean;
import com.jd.lib.mediamaker.util.DensityUtil;

import java.util.ArrayList;

public class FontToolBar extends LinearLayout implements FontListLoader.Callback2 {

    public FontToolListener mListener;
    /**
     * Built at field initialisation with this view as its callback, so it exists before initView
     * runs.
     */
    public final FontListLoader mPresenter = new FontListLoader(this);
    public EditText mEtInput;
    public TextView mTvKeyboard;
    public View mVKeyboardLine;
    public TextView mTvStyle;
    public View mVStyleLine;
    public ViewGroup mLlFontAndStyle;
    public FontAdapter mFontAdapter;
    public StyleAdapter mStyleAdapter;

    public interface FontToolListener {
        void onAddText();

        void onTextChanged2(String text);

        void onFontSelected(ReBean fontBean);

        void onStyleSelected(StyleBean styleBean);

        void onShown();

        void onHidden();
    }

    public FontToolBar(Context context) {
        super(context);
        initView(context);
    }

    public FontToolBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FontToolBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setListener(FontToolListener listener) {
        mListener = listener;
    }

    /**
     * Results arrive later through onLoaded or onError, not as a return value.
     */
    public void filter(String input) {
        mPresenter.load(input);
    }

    /**
     * Holds the last text seen by the watcher, so an unchanged value is not reported twice. It is
     * also re-synced after each programmatic clear.
     */
    private String lastText;

    // 输入框文本监听
    public final TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // While the flag is set, the change is neither reported nor stored in lastText. The
            // flag is reset after every call, so only one change is skipped. For example,
            // restoreState sets "abc" silently, and the next user edit to "abcd" differs from the
            // old lastText and is reported.
            if (!mSkipTextChange) {
                String text = mEtInput.getText().toString();
                if (mListener != null && mEtInput != null && !text.equals(lastText)) {
                    mListener.onTextChanged2(text);
                }
                lastText = text;
            }
            mSkipTextChange = false;
        }
    };

    // Set before a programmatic setText so the next text change is not reported
    public boolean mSkipTextChange = false;

    public final void initView(Context context) {
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.mm_font_edit_layout, this, true);
        mEtInput = findViewById(R.id.editInput);
        ImageView deleteIcon = findViewById(R.id.iv_delete);
        deleteIcon.setColorFilter(ColorButtom.buildColorFilter(true));
        final ImageView ivAdd = findViewById(R.id.iv_add);
        final ImageView ivClearFont = findViewById(R.id.iv_clear_font);
        final ViewGroup flKeyboard = findViewById(R.id.flKeyboard);
        mTvKeyboard = findViewById(R.id.tvKeyboard);
        mVKeyboardLine = findViewById(R.id.vKeyboardLine);
        final ViewGroup flStyle = findViewById(R.id.flStyle);
        mTvStyle = findViewById(R.id.tvStyle);
        mVStyleLine = findViewById(R.id.vStyleLine);
        final TextView ivConfirm = findViewById(R.id.iv_confirm);
        mLlFontAndStyle = findViewById(R.id.llFontAndStyle);
        final RecyclerView rvFont = findViewById(R.id.rvViewFonts);
        final RecyclerView rvStyle = findViewById(R.id.rvViewStyle);
        // Tapping the input always brings back the keyboard tab, even when the style panel is
        // showing.
        mEtInput.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showPanel(true);
            }
        });
        mEtInput.addTextChangedListener(mTextWatcher);
        deleteIcon.setOnClickListener(mClickListener);
        ivAdd.setOnClickListener(mClickListener);
        ivClearFont.setOnClickListener(mClickListener);
        flKeyboard.setOnClickListener(mClickListener);
        flStyle.setOnClickListener(mClickListener);
        ivConfirm.setOnClickListener(mClickListener);
        rvFont.setLayoutManager(new LinearLayoutManagerWrap(getContext(), RecyclerView.HORIZONTAL, false));
        // The adapter is kept in a field as it is created, so onLoaded, clear-font and
        // restoreState can reach it.
        rvFont.setAdapter(mFontAdapter = new FontAdapter(getContext(), new FontAdapter.OnFontSelectedListener() {
            @Override
            public void onFontSelected(ReBean fontBean) {
                if (mListener != null) {
                    mListener.onFontSelected(fontBean);
                }
            }
        }));
        rvStyle.setLayoutManager(new LinearLayoutManagerWrap(getContext(), RecyclerView.HORIZONTAL, false));
        rvStyle.setAdapter(mStyleAdapter = new StyleAdapter(getContext(), new StyleAdapter.OnStyleSelectedListener() {
            @Override
            public void onStyleSelected(StyleBean styleBean) {
                if (mListener != null) {
                    mListener.onStyleSelected(styleBean);
                }
            }
        }));

        // The toolbar starts on the keyboard tab with the font/style panel hidden.
        updateTabs(true);
    }

    public final OnClickLimitListener mClickListener = new OnClickLimitListener() {
        @Override
        public void onClickLimit(View view) {
            if (view.getId() == R.id.iv_delete) {
                if(null != mEtInput) {
                    // The watcher stays attached here, so clearing is reported as a change to ""
                    // unless lastText is already empty.
                    mEtInput.setText("");
                }
            } else if (view.getId() == R.id.iv_add) {
                // The watcher is detached so that clearing the field is not reported as a text
                // change.
                mEtInput.removeTextChangedListener(mTextWatcher);
                if(null != mEtInput) {
                    mEtInput.setText("");
                }
                // Posted, so the listener's onAddText runs after the clear. lastText is then
                // synced to the current text before the watcher returns, so the next comparison
                // starts from the cleared field.
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (mListener != null) {
                            mListener.onAddText();
                        }
                        lastText = mEtInput.getText().toString();
                        mEtInput.addTextChangedListener(mTextWatcher);
                    }
                });
            } else if (view.getId() == R.id.iv_clear_font) {
                if (mFontAdapter != null) {
                    // Both highlights are removed, then the listener gets null for both font and
                    // style, meaning no font or style is chosen.
                    mFontAdapter.clearSelection();
                }
                if (mStyleAdapter != null) {
                    mStyleAdapter.clearSelection();
                }
                if (mListener != null) {
                    mListener.onFontSelected(null);
                    mListener.onStyleSelected(null);
                }
            } else if (view.getId() == R.id.flKeyboard) {
                showPanel(true);
            } else if (view.getId() == R.id.flStyle) {
                showPanel(false);
            } else if (view.getId() == R.id.iv_confirm) {
                // Same detach, clear, post and reattach order as the add branch. close runs with
                // the watcher detached, so its own setText("") is not reported either.
                mEtInput.removeTextChangedListener(mTextWatcher);
                if(null != mEtInput) {
                    mEtInput.setText("");
                }
                post(new Runnable() {
                    @Override
                    public void run() {
                        close();
                        lastText = mEtInput.getText().toString();
                        mEtInput.addTextChangedListener(mTextWatcher);
                    }
                });
            }
        }
    };

    /**
     * The keyboard tab hides the font/style panel and calls open(false), which keeps the current
     * selections and notifies onShown again. The style tab hides the soft keyboard and shows the
     * panel 100 ms later.
     */
    public final void showPanel(boolean keyboard) {
        updateTabs(keyboard);
        if (keyboard) {
            mLlFontAndStyle.setVisibility(GONE);
        } else {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    mLlFontAndStyle.setVisibility(VISIBLE);
                }
            }, 100);
        }
        if (keyboard) {
            open(false);
        } else {
            hideSoftKeyboard();
        }
    }

    public final void updateTabs(boolean keyboard) {
        // Sizes are converted from dp to pixels and applied with COMPLEX_UNIT_PX, so they are not
        // scaled a second time. The active tab is 16 dp and bold, the inactive one 13 dp.
        int textBigSize = DensityUtil.dpToPx(getContext(), 16);
        int textSmallSize = DensityUtil.dpToPx(getContext(), 13);

        mTvKeyboard.setTextColor(keyboard ? 0xFFFA2C19 : 0xFF48484B);
        mTvKeyboard.setTextSize(TypedValue.COMPLEX_UNIT_PX, keyboard ? textBigSize : textSmallSize);
        mTvKeyboard.getPaint().setFakeBoldText(keyboard);

        mTvStyle.setTextColor(keyboard ? 0xFF48484B : 0xFFFA2C19);
        mTvStyle.setTextSize(TypedValue.COMPLEX_UNIT_PX, keyboard ? textSmallSize : textBigSize);
        mTvStyle.getPaint().setFakeBoldText(!keyboard);

        mVKeyboardLine.setVisibility(keyboard ? VISIBLE : GONE);
        mVStyleLine.setVisibility(keyboard ? GONE : VISIBLE);

        // Only the keyboard case touches the panel. In the style case, showPanel shows it through
        // its delayed post.
        if (keyboard) {
            mLlFontAndStyle.setVisibility(GONE);
        }
    }

    public final void hideSoftKeyboard() {
        Object systemService = getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        InputMethodManager manager = null;
        // The instanceof check also handles a null system service, leaving manager null and the
        // call skipped.
        if (systemService instanceof InputMethodManager) {
            manager = (InputMethodManager) systemService;
        }
        if (manager != null) {
            manager.hideSoftInputFromWindow(mEtInput.getWindowToken(), 0);
        }
    }

    public final void showSoftKeyboard() {
        Object systemService = getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        InputMethodManager manager = null;
        if (systemService instanceof InputMethodManager) {
            manager = (InputMethodManager) systemService;
        }
        if (manager != null) {
            manager.showSoftInput(mEtInput, 0);
        }
    }

    @Override
    public void onLoaded(final ArrayList<ReBean> fonts, final ArrayList<StyleBean> styles) {
        post(new Runnable() {
            @Override
            public void run() {
                mFontAdapter.replaceFonts(fonts);
                mStyleAdapter.replaceStyles(styles);
            }
        });
    }

    @Override
    public void onError(String message) {
        post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    public void restoreState(CharSequence text, ReBean fontBean, StyleBean styleBean, boolean isKeyboardPanel, boolean showSystemKeyboard) {
        // The text is restored only when the system keyboard is to be shown. The skip flag keeps
        // the restore from being reported as an edit.
        if (mEtInput != null && showSystemKeyboard) {
            mSkipTextChange = true;
            mEtInput.setText(text);
            // Puts the cursor at the end: "hello" gives position 5, and empty or null text gives
            // 0.
            mEtInput.setSelection(TextUtils.isEmpty(text) ? 0 : text.length());
        }
        if (mFontAdapter != null) {
            mFontAdapter.highlightFont(fontBean);
        }
        if (mStyleAdapter != null) {
            mStyleAdapter.highlightStyle(styleBean);
        }
        // Highlights are applied regardless of the panel. The panel switches only when the
        // keyboard tab is requested, and the style case is left as it is.
        if (isKeyboardPanel) {
            showPanel(true);
        }
    }

    public void open(boolean clearAdapterSelections) {
        if (clearAdapterSelections) {
            if (mFontAdapter != null) {
                mFontAdapter.clearSelection();
            }
            if (mStyleAdapter != null) {
                mStyleAdapter.clearSelection();
            }
        }
        setVisibility(View.VISIBLE);
        updateTabs(true);
        // Focus and the keyboard request are posted to the input, so they run after the visibility
        // change above has been processed.
        mEtInput.post(new Runnable() {
            @Override
            public void run() {
                mEtInput.requestFocus();
                showSoftKeyboard();
            }
        });
        if (mListener != null) {
            mListener.onShown();
        }
    }

    public void close() {
        // Unless the watcher is detached, as the confirm path does, this clear reaches
        // afterTextChanged and is reported when lastText is not already empty.
        if(null != mEtInput) {
            mEtInput.setText("");
        }
        mLlFontAndStyle.setVisibility(GONE);
        mEtInput.clearFocus();
        setVisibility(View.GONE);
        // Focus is cleared and the toolbar hidden before the keyboard is dismissed. The listener
        // is notified last, after the toolbar is gone.
        hideSoftKeyboard();
        if (mListener != null) {
            mListener.onHidden();
        }
    }
}
