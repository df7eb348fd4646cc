/*
 * Lets the user pick one of four overlay templates, fill it, and turn it into a bitmap that is
 * handed to a WaterCallback. initViews builds the four template views up front, along with a
 * horizontal list of their names. A list click goes through selectTemplate, which puts the chosen
 * template into template_fl and sets the confirm and delete buttons. Confirm calls
 * generateWatermark, which strips the template's editing backgrounds, draws template_fl into a
 * screen-sized bitmap, sends it to the callback and restores the backgrounds. selectedTemplate and
 * waterBitmap hold the committed choice and its result, and setVisibility(VISIBLE) re-selects that
 * choice; a callback must be set before confirm produces anything.
 */
package com.jd.galnoto.widget.Adds;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jd.galnoto.R;
import com.jd.galnoto.adapter.AddsTemplateAdapter;
import com.jd.galnoto.http.bean.LiveInfoBean;
import com.jd.galnoto.util.ScreenUtils2;
import com.jd.galnoto.widget.CommentInputPopup;
import com.jd.livecommon.widget.NewCustomDialog;
import com.jd.shortvideo.mta.JDLiveMtaManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 插入水印view
 *
 */

public class AddsSettingView extends LinearLayout {


    /**
     * Button state for updateButtons: confirm is enabled with the red background, and delete is
     * shown. updateButtons also accepts -1, passed as STATE_ACTIVE-1 when no template is selected.
     */
    public static final int STATE_ACTIVE = 0;

    /**
     * Button state for a template that is shown but holds nothing: delete is visible, and confirm
     * is greyed out and not clickable.
     */
    public static final int STATE_INACTIVE = 1;

    /**
     * First color of the AddsSettingView styleable, or 0 when unset. A value of 0 selects
     * templates 1 to 3 plus Template4View; any other value selects templates 5 to 7 plus
     * Template4ViewLand. It is also passed to the adapter.
     */
    private int themeColor = 0;

    public CommentInputPopup getmSendCommentsPopupView() {
        return commentInputPopup;
    }

    public void setmSendCommentsPopupView(CommentInputPopup commentInputPopup) {
        this.commentInputPopup = commentInputPopup;
    }

    private CommentInputPopup commentInputPopup;

    /**
     * Receives each rendered bitmap; the back button also passes the last one, which may be null.
     */
    public interface WaterCallback {
        void setWater(Bitmap water);
    }

    @BindView(R.id.adds_layout)
    View adds_layout;
    @BindView(R.id.template_rv)
    RecyclerView template_rv;
    @BindView(R.id.template_fl)
    FrameLayout template_fl;

    @BindView(R.id.adds_back_iv)
    ImageView adds_back_iv;
    @BindView(R.id.adds_confirm_btn)
    Button adds_confirm_btn;
    @BindView(R.id.adds_delete_btn)
    Button adds_delete_btn;

    /**
     * The template currently attached to template_fl, or null when none is selected.
     */
    TemplateBaseView currentTemplate;

    AddsTemplateAdapter templateAdapter;

    /**
     * Labels shown in the list; entry i names templateViews entry i.
     */
    List<String> templateNames = new ArrayList<>();

    private final Context context;
    private WaterCallback callback;

    public AddsSettingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AddsSettingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        TypedArray typedArray = this.context.obtainStyledAttributes(attrs, R.styleable.AddsSettingView, defStyleAttr, 0);
        themeColor = typedArray.getColor(0, 0);
        typedArray.recycle();
        initViews();
    }

    public AddsSettingView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    /**
     * The four template views are built once in initViews and reused, so a template keeps its
     * content across switches until clearContent runs on it.
     */
    List<TemplateBaseView> templateViews = new ArrayList<>();
    /**
     * Index of the template committed by confirm, or -1. It is set only when the template had
     * content, and setVisibility restores this selection.
     */
    private int selectedTemplate = -1;
    /**
     * Last bitmap from generateWatermark; it is reset to null on delete or when a template is
     * replaced.
     */
    private Bitmap waterBitmap;

    private void initViews() {
        // inflate with a non-null root attaches the layout to this view and returns this view, so
        // ButterKnife binds this class's fields and click handler.
        ButterKnife.bind(LayoutInflater.from(context).inflate(R.layout.adds_setting_layout, this));
        if (themeColor == 0) {
            addTemplate(TemplateBaseView.create(R.layout.adds_template1, context, this));
            addTemplate(TemplateBaseView.create(R.layout.adds_template2, context, this));
            addTemplate(TemplateBaseView.create(R.layout.adds_template3, context, this));
            addTemplate(new Template4View(context, this));

        } else {
            addTemplate(TemplateBaseView.create(R.layout.adds_template5, context, this));
            addTemplate(TemplateBaseView.create(R.layout.adds_template6, context, this));
            addTemplate(TemplateBaseView.create(R.layout.adds_template7, context, this));
            addTemplate(new Template4ViewLand(context, this));
        }

        // Four labels to match the four templates added above, whichever set was chosen.
        templateNames.add("模板1");
        templateNames.add("模板2");
        templateNames.add("模板3");
        templateNames.add("模板4");

        templateAdapter = new AddsTemplateAdapter(templateNames, themeColor);
        templateAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                // Clicking the entry that is already highlighted does nothing.
                if (position == templateAdapter.getSelectedPosition()) return;
                // Nothing is shown yet, so the switch happens at once without a prompt.
                if (currentTemplate == null) {
                    selectTemplate(position);
                } else {
                    String tip = context.getResources().getString(R.string.tips_change_template, (position + 1));
                    // The user is asked to confirm only when the shown template has live or saved
                    // content. The dialog names the target as position + 1, so position 2 reads as
                    // template 3.
                    if (currentTemplate != null && currentTemplate.hasAnyContent()) {
                        new NewCustomDialog(context, "", "只能使用1个模板", "你确定要替换为模板" +(position+1)+"吗？", "取消", "确认",
                                new NewCustomDialog.NewCustomDialogCallback() {
                                    @Override
                                    public void signalCallback() {
                                    }

                                    @Override
                                    public void positiveCallback() {
                                        // On confirm, the committed choice and bitmap are dropped
                                        // and the new template is shown. Every template's content
                                        // is then cleared, so at most one template carries
                                        // content.
                                        selectedTemplate = -1;
                                        waterBitmap = null;
                                        selectTemplate(position);
                                        for (TemplateBaseView templateView : templateViews) {
                                            templateView.clearContent();
                                        }
                                    }

                                    @Override
                                    public void negativeCallback() {
                                    }
                                }).showDialog();
                    } else {
                        selectTemplate(position);
                    }

                }
            }
        });
        template_rv.setAdapter(templateAdapter);
        template_rv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    /**
     * Sets delete's visibility and confirm's clickability, background and text color. -1 hides
     * delete and disables confirm; any unlisted value leaves the buttons untouched.
     */
    public void updateButtons(int state) {
        switch (state) {
            case -1:
                adds_delete_btn.setVisibility(GONE);
                adds_confirm_btn.setClickable(false);
                adds_confirm_btn.setBackground(getResources().getDrawable(R.drawable.live_btn_white_bg));
                adds_confirm_btn.setTextColor(getResources().getColor(R.color.grey_b6));
                break;
            case STATE_ACTIVE:
                adds_delete_btn.setVisibility(VISIBLE);
                adds_confirm_btn.setClickable(true);
                adds_confirm_btn.setBackground(getResources().getDrawable(R.drawable.live_btn_red_bg));
                adds_confirm_btn.setTextColor(getResources().getColor(R.color.white));
                break;
            case STATE_INACTIVE:
                adds_delete_btn.setVisibility(VISIBLE);
                adds_confirm_btn.setClickable(false);
                adds_confirm_btn.setBackground(getResources().getDrawable(R.drawable.live_btn_white_bg));
                adds_confirm_btn.setTextColor(getResources().getColor(R.color.grey_b6));
                break;
        }
    }

    /**
     * position must be -1, which empties the frame, or 0 to 3, which shows that entry of
     * templateViews.
     */
    private void selectTemplate(int position) {
        // Positions 0 to 3 map to decorate01 to decorate04 for the tracking record. -1 falls to
        // the default branch, which logs and leaves the name empty.
        String decorateName = "";
        switch (position) {
            case 0:
                decorateName = "decorate01";
                break;
            case 1:
                decorateName = "decorate02";
                break;
            case 2:
                decorateName = "decorate03";
                break;
            case 3:
                decorateName = "decorate04";
                break;
            default:
                Log.d("live_decorate", "未匹配模板信息");
                break;
        }
        // The record carries liveId (0 if setLiveId was never called). It is uploaded for every
        // position except -1, including each time setVisibility re-selects a committed template.
        LiveInfoBean bean =new LiveInfoBean();
        bean.setId(liveId);
        if(position!=-1){
            JDLiveMtaManager.getMta().uploadInfo(bean,"live_decorate",decorateName,true,null);
        }

        templateAdapter.setSelectedPosition(position);
        // No template: hide delete, grey out confirm and empty the frame.
        if(position==-1){
            updateButtons(STATE_ACTIVE-1);
            currentTemplate =null;
            template_fl.removeAllViews();
            return;

        }else{

            currentTemplate = templateViews.get(position);
            // Removing first keeps a single template in the frame. Template views are only
            // attached here, so the chosen one has no parent when it is added again.
            template_fl.removeAllViews();
            template_fl.addView(currentTemplate);
            // Confirm is enabled only if the template already holds live or saved content.
            if(currentTemplate.hasAnyContent()){
                updateButtons(STATE_ACTIVE);
            }else{
                updateButtons(STATE_INACTIVE);
            }
        }
    }

    private void addTemplate(TemplateBaseView templateBaseView) {
        this.templateViews.add(templateBaseView);
    }

    /**
     * ButterKnife routes clicks on the back icon and on the confirm and delete buttons here.
     */
    @OnClick({R.id.adds_back_iv, R.id.adds_confirm_btn, R.id.adds_delete_btn})
    public void onClick(View view) {

        switch (view.getId()) {

            // Hides the panel and hands back the last committed bitmap, possibly null. When a
            // callback is set, it also clears the template if hasSavedContent() is false.
            case R.id.adds_back_iv:
                setVisibility(GONE);
                if (callback != null) {
                    callback.setWater(waterBitmap);
                    if (currentTemplate != null && !currentTemplate.hasSavedContent()) {
                        currentTemplate.clearContent();
                    }
                }
                break;
            // Drops the committed choice and bitmap, clears the shown template's content, then
            // deselects with -1.
            case R.id.adds_delete_btn:
                selectedTemplate = -1;
                waterBitmap = null;
                currentTemplate.clearContent();

                selectTemplate(-1);
                break;
            case R.id.adds_confirm_btn:
                // The choice is committed only when the template has content; otherwise
                // selectedTemplate keeps its earlier value.
                if(currentTemplate.hasAnyContent()){
                    selectedTemplate = templateAdapter.getSelectedPosition();
                }
                // generateWatermark calls the callback directly, so it runs only once a callback
                // is set.
                if (callback != null) {
                    generateWatermark();
                }
                break;
        }
    }

    /**
     * Order matters. Paths are saved first so restoreContent can reload them later. Backgrounds
     * and slot controls are removed so they stay out of the capture, and both are put back
     * afterwards.
     */
    private Bitmap generateWatermark() {
        currentTemplate.syncContentState();
        template_fl.setBackground(null);
        currentTemplate.clearBackground();
        // The capture uses the full screen size; for example, 1080 by 1920 gives an ARGB_8888
        // bitmap of 1080 × 1920 × 4 = 8,294,400 bytes.
        int width = ScreenUtils2.getScreenWidth(context);
        int height =ScreenUtils2.getScreenHeight(context);
        waterBitmap = captureView(template_fl, width, height);
        callback.setWater(waterBitmap);
        // Puts the frame's preview background back after the capture.
        template_fl.setBackgroundColor(Color.parseColor("#33333333"));
        currentTemplate.showBackground();
        return waterBitmap;
    }

    /**
     * Showing the panel re-selects the committed template (or -1 for an empty frame) and reloads
     * saved images. Hiding does nothing beyond the base call.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            selectTemplate(selectedTemplate);
            if (currentTemplate != null && currentTemplate.hasAnyContent()) {
                currentTemplate.restoreContent();

            }
        }
    }

    /**
     * Measures view at exactly width by height, lays it out from the origin, and draws it into a
     * new ARGB_8888 bitmap of the measured size.
     */
    public Bitmap captureView(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        view.draw(canvas);
        return returnedBitmap;
    }

    public void setCallback(WaterCallback callback) {
        this.callback = callback;
    }


    /**
     * Returns null when no template is shown. Otherwise it returns the template's picker; in
     * Template4View and Template4ViewLand, that getter also switches the buttons to STATE_ACTIVE.
     */
    public org.devio.takephoto.app.TakePhoto getTakePhoto() {
        if (currentTemplate == null) return null;

        return currentTemplate.getTakePhoto();
    }

    /**
     * Used only to tag tracking records in selectTemplate; it stays 0 until setLiveId is called.
     */
    private long liveId;
    public void setLiveId(long liveId) {
        this.liveId = liveId;
    }



}
