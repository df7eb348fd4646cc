/*
 * Lets the user pick one of four watermark templates, fill it in, and turn it into a bitmap for a
 * WatermarkCallback. Tapping a list entry calls applyTemplate, which puts that template into
 * template_fl and sets the buttons through updateButtons. Leaving a template that has content
 * first asks for confirmation and resets every template. Confirm renders the template at a 9:16
 * size, back hides the view and re-sends the last bitmap, and delete clears everything. Showing
 * the view again re-applies selectedIndex, and the host must forward onActivityResult so a picked
 * image reaches the current template.
 */
package com.jd.galnoto.ui.widget.Adds;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jd.lib.mediamaker.picker.entity.LocalMedia;
import com.jd.galnoto.R;
import com.jd.galnoto.http.bean.LiveInfoBean;
import com.jd.galnoto.ui.adapter.AddsTemplateAdapter;
import com.blankj.utilcode.util.ToastUtils;

import app.live.adds.AddsTemplate4;
import app.live.adds.AddsTemplate8;
import app.live.adds.AddsTemplateBase;
import app.countdown.coupon.ui.CommentInputPopup;
import app.ui.CustomDialog;
import app.live.analytics.LiveTrackManager;
import app.util.ScreenUtils;
import app.tools.android.util.LogUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:加水印主布局View
 */
public class AddsSettingView extends LinearLayout {
    public static final int MODE_DEFAULT = 0;
    public static final int MODE_ALT = 1;
    @BindView(R.id.adds_back_iv)
    public ImageView adds_back_iv;
    @BindView(R.id.adds_confirm_btn)
    public Button adds_confirm_btn;
    @BindView(R.id.adds_delete_btn)
    public Button adds_delete_btn;
    @BindView(R.id.adds_layout)
    public View adds_layout;

    @BindView(R.id.template_rv)
    public RecyclerView template_rv;
    @BindView(R.id.template_fl)
    public FrameLayout template_fl;

    /**
     * Chooses which set of four templates initViews builds, so it must be known before initViews
     * runs; only the three-argument constructor changes it, from the styled attribute at index 0.
     */
    public int templateMode = MODE_DEFAULT;
    public final Context context;
    public CommentInputPopup sendCommentsPopup;

    public AddsTemplateAdapter templateAdapter;
    public List<String> templateNames = new ArrayList<>();
    public List<AddsTemplateBase> templateViews = new ArrayList<>();
    /**
     * Template shown in template_fl; applyTemplate(-1) sets it to null.
     */
    public AddsTemplateBase currentTemplate;
    public WatermarkCallback callback;
    /**
     * Last captured watermark; delete and a confirmed template switch set it to null, and back
     * sends it as is to the callback.
     */
    public Bitmap waterBitmap;
    /**
     * Position of the last template confirmed with content, or -1; setVisibility(VISIBLE)
     * re-applies it, so it decides what is shown when the view reopens.
     */
    public int selectedIndex = -1;

    public long liveId;

    public interface WatermarkCallback {
        void setWater(Bitmap bitmap);
    }

    public AddsSettingView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public AddsSettingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AddsSettingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AddsSettingView, defStyleAttr, 0);
        templateMode = a.getColor(0, MODE_DEFAULT);
        a.recycle();

        initViews();
    }

    private void addTemplate(AddsTemplateBase addsTemplateBase) {
        templateViews.add(addsTemplateBase);
    }

    /**
     * Saves the template's content, sizes it and template_fl to the largest 9:16 area that fits
     * the screen, clears their backgrounds, draws the bitmap and hands it to the callback, then
     * restores background and placeholders for further editing. Needs currentTemplate and callback
     * to be non-null.
     */
    private Bitmap captureTemplateBitmap() {
        currentTemplate.saveContent();
        int w = ScreenUtils.getScreenWidth(context);
        int h = ScreenUtils.getScreenHeight(context);
        // 按9:16比例适配屏幕
        int fitWidth = h * 9 / 16;
        // Example: a 1080x2400 screen gives fitWidth 1350; 1080 is smaller, so h becomes 1080*16/9
        // = 1920. A 1600x2560 screen gives fitWidth 1440, so w shrinks to 1440 and h stays 2560.
        if (w >= fitWidth) {
            w = fitWidth;
        } else {
            h = w * 16 / 9;
        }

        int pw = w;
        int ph = h;

        currentTemplate.rootView.setLayoutParams(new FrameLayout.LayoutParams(pw, ph));
        currentTemplate.rootView.invalidate();
        template_fl.setLayoutParams(new FrameLayout.LayoutParams(pw, ph));
        // Backgrounds are cleared before drawing and restored only after the bitmap is taken, so
        // the ARGB_8888 bitmap stays transparent where nothing is drawn.
        template_fl.setBackground(null);
        currentTemplate.clearBackground();

        waterBitmap = viewToBitmap(template_fl, pw, ph);
        callback.setWater(waterBitmap);

        template_fl.setBackgroundColor(Color.parseColor("#33333333"));
        currentTemplate.showPlaceholder();
        return waterBitmap;
    }

    private void initViews() {
        View mRootView = LayoutInflater.from(context).inflate(R.layout.adds_setting_layout, this);
        // inflate with this as root attaches the layout to this view, so binding fills the
        // annotated fields that the setup below uses.
        ButterKnife.bind(mRootView);

        // Each mode builds four templates, and adapter positions 0 to 3 index templateViews
        // directly.
        if (templateMode == MODE_DEFAULT) {
            addTemplate(AddsTemplateBase.create(R.layout.adds_template1, context, this));
            addTemplate(AddsTemplateBase.create(R.layout.adds_template2, context, this));
            addTemplate(AddsTemplateBase.create(R.layout.adds_template3, context, this));
            addTemplate(new AddsTemplate4(context, this));
        } else {
            addTemplate(AddsTemplateBase.create(R.layout.adds_template5, context, this));
            addTemplate(AddsTemplateBase.create(R.layout.adds_template6, context, this));
            addTemplate(AddsTemplateBase.create(R.layout.adds_template7, context, this));
            addTemplate(new AddsTemplate8(context, this));
        }
        // The names are the same in both modes and line up one to one with templateViews.
        templateNames.add("模板1");
        templateNames.add("模板2");
        templateNames.add("模板3");
        templateNames.add("模板4");

        templateAdapter = new AddsTemplateAdapter(templateNames, templateMode);
        templateAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (position == templateAdapter.getSelectedPosition()) {
                    return;
                }
                // 当前模板已有内容时，弹框确认替换模板
                if (currentTemplate != null) {
                    String str = context.getResources().getString(R.string.tips_change_template, position + 1);
                    AddsTemplateBase currentView = currentTemplate;
                    if (currentView != null && currentView.hasAnyContent()) {
                        CustomDialog mPushAdsDailog = new CustomDialog(context, "", "只能使用1个模板", "你确定要替换为模板" + (position + 1) + "吗？", "取消", "确认", new CustomDialog.CustomDialogCallback() {
                            @Override
                            public void positiveCallback() {
                                // Confirming clears the saved selection and bitmap, shows the new
                                // template, then resets every template, the new one included, so
                                // no earlier content carries over; cancelling changes nothing.
                                selectedIndex = -1;
                                waterBitmap = null;
                                applyTemplate(position);
                                for (AddsTemplateBase tp : templateViews) {
                                    tp.reset();
                                }
                            }

                            @Override
                            public void negativeCallback() {
                            }

                            @Override
                            public void signalCallback() {

                            }
                        });
                        mPushAdsDailog.showDialog();
                        return;
                    }
                }

                // Reached when no template is shown or the shown one is empty, so no confirmation
                // is needed.
                applyTemplate(position);
            }
        });
        template_rv.setAdapter(templateAdapter);
        template_rv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    /**
     * Shows the template at position, or empties the preview for -1. A tracking event is reported
     * for every position other than -1, including each time setVisibility re-applies a saved
     * selection. Buttons go to mode 0 when the template already has content and to mode 1 when it
     * is empty.
     */
    private void applyTemplate(int position) {
        //埋点
        String decorate = "";
        switch (position) {
            case 0:
                decorate = "decorate01";
                break;
            case 1:
                decorate = "decorate02";
                break;
            case 2:
                decorate = "decorate03";
                break;
            case 3:
                decorate = "decorate04";
                break;
            // -1 also lands here and is logged before the early return below.
            default:
                LogUtils2.log("live_decorate", "未匹配模板信息");
        }
        LiveInfoBean liveInfoBean = new LiveInfoBean();
        liveInfoBean.setId(liveId);
        if (position != -1) {
            LiveTrackManager.getInstance().reportEvent(liveInfoBean, "live_decorate", decorate, true, null);
        }

        templateAdapter.setSelectedPosition(position);
        if (position == -1) {
            updateButtons(-1);
            currentTemplate = null;
            template_fl.removeAllViews();
            return;
        }
        currentTemplate = templateViews.get(position);
        //show view
        template_fl.removeAllViews();
        template_fl.addView(currentTemplate);
        if (currentTemplate.hasAnyContent()) {
            updateButtons(0);
        } else {
            updateButtons(1);
        }
    }

    /**
     * view 转 Bitmap
     */
    public Bitmap viewToBitmap(View view, int w, int h) {
        //按指定宽高测量并布局view
        view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        // Laying out at the measured size makes getWidth and getHeight equal w and h; a zero w or
        // h makes Bitmap.createBitmap throw.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        //创建对应大小的bitmap
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        //绘制view
        view.draw(canvas);
        return bitmap;
    }

    public CommentInputPopup getmSendCommentsPopupView() {
        return sendCommentsPopup;
    }

    public void setmSendCommentsPopupView(CommentInputPopup customBottomPopupView) {
        this.sendCommentsPopup = customBottomPopupView;
    }

    /**
     * Acts only on request code 4 and only while a template is shown. Buttons switch to mode 0
     * before the result is checked, so a cancelled pick still enables confirm. The first item's
     * path is decoded only to check it is a readable image; that bitmap is dropped and the
     * template gets the path.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (currentTemplate == null || requestCode != 4) {
            return;
        }
        updateButtons(0);

        if (data == null || resultCode != Activity.RESULT_OK) {
            return;
        }
        List<LocalMedia> list = data.getParcelableArrayListExtra("KEY_PARAM");
        String path = "";
        if (list.size() > 0) {
            LocalMedia localMedia = list.get(0);
            path = localMedia.getPath();
        }
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // 校验图片能否解码
        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (null == bitmap) {
            ToastUtils.showShort("图片选择错误，请重新上传图片");
            return;
        }
        currentTemplate.setGoodsImage(path);
    }

    /**
     * -1: delete hidden, confirm disabled and grey. 0: delete shown, confirm enabled and red. 1:
     * delete shown, confirm disabled. Other values change nothing.
     */
    public void updateButtons(int mode) {
        switch (mode) {
            case -1:
                adds_delete_btn.setVisibility(GONE);
                adds_confirm_btn.setClickable(false);
                adds_confirm_btn.setBackground(getResources().getDrawable(R.drawable.live_btn_white_bg));
                adds_confirm_btn.setTextColor(getResources().getColor(R.color.grey_b6));
                break;
            case 0:
                adds_delete_btn.setVisibility(VISIBLE);
                adds_confirm_btn.setClickable(true);
                adds_confirm_btn.setBackground(getResources().getDrawable(R.drawable.live_btn_red_bg));
                adds_confirm_btn.setTextColor(getResources().getColor(R.color.white));
                break;
            case 1:
                adds_delete_btn.setVisibility(VISIBLE);
                adds_confirm_btn.setClickable(false);
                adds_confirm_btn.setBackground(getResources().getDrawable(R.drawable.live_btn_white_bg));
                adds_confirm_btn.setTextColor(getResources().getColor(R.color.grey_b6));
                break;
        }
    }

    @OnClick({R.id.adds_back_iv, R.id.adds_confirm_btn, R.id.adds_delete_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.adds_back_iv:
                // GONE skips the VISIBLE branch of setVisibility, so the preview stays as it is.
                // With a callback set, it gets the last confirmed bitmap, possibly null, and a
                // template without cached data is reset so unconfirmed edits are dropped.
                this.setVisibility(GONE);
                if (null != callback) {
                    callback.setWater(waterBitmap);
                    if (currentTemplate != null && !currentTemplate.hasCachedData()) {
                        currentTemplate.reset();
                    }
                }
                break;
            case R.id.adds_confirm_btn:
                // The selection is kept only if the template has content; the bitmap is captured
                // either way, but only with a callback set, since captureTemplateBitmap calls it
                // directly.
                if (currentTemplate.hasAnyContent()) {
                    selectedIndex = templateAdapter.getSelectedPosition();
                }
                if (null != callback) {
                    captureTemplateBitmap();
                }
                break;
            case R.id.adds_delete_btn:
                // Clears the saved selection and bitmap and resets the template before
                // applyTemplate(-1) empties the preview; the callback is not told.
                selectedIndex = -1;
                waterBitmap = null;
                currentTemplate.reset();
                applyTemplate(-1);
                break;
        }
    }

    public void setCallback(WatermarkCallback callback) {
        this.callback = callback;
    }

    public void setLiveId(long id) {
        this.liveId = id;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == VISIBLE) {
            // With selectedIndex -1 this leaves an empty preview; otherwise the confirmed template
            // comes back and, if it has content, restoreContent runs on it.
            applyTemplate(selectedIndex);

            if (currentTemplate != null && currentTemplate.hasAnyContent()) {
                currentTemplate.restoreContent();
            }
        }
    }
}
