/*
 * A template view that lets the user fill one image slot and one short text, and reports to an
 * AddsSettingView when content appears or is gone. Only the (context, layoutId, setting)
 * constructor and create() inflate a layout; the other constructors call hooks that are empty
 * here. Inflating sets context and creates the comment popup before binding views, because both
 * the popup and the click handlers read those fields. Live state is views.imagePath plus content,
 * and ContentState is a separate saved copy that syncContentState fills and restoreContent puts
 * back. clearBackground and showBackground switch between a preview with every control hidden and
 * an editing layout.
 */
package com.jd.galnoto.widget.Adds;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jd.galnoto.R;
import com.jd.galnoto.util.PhotoUtils;
import com.jd.galnoto.widget.CommentInputPopup;
import com.jd.livecommon.utils.PermissionUtils;

import org.devio.takephoto.app.TakePhotoImpl;

public class TemplateBaseView extends LinearLayout implements View.OnClickListener {
    protected Context context;
    protected AddsSettingView settingView;
    protected View rootView;

    protected TextView contentText;
    protected ImageView contentImage;
    protected String content;
    protected boolean hasContent;
    private CommentInputPopup commentPopup;

    /**
     * Saved copy of the content, kept apart from the live content and views.imagePath so that
     * syncContentState and restoreContent can move values between the two.
     */
    protected ContentState contentState = new ContentState();
    TemplateViews views = new TemplateViews();

    protected org.devio.takephoto.app.TakePhoto takePhoto;

    /**
     * Also calls updateButtons(0) on the settings view. Returns the instance pickImage stored in
     * views, which is null before a pick and again after a successful one, not the field set by
     * setTakePhoto.
     */
    public org.devio.takephoto.app.TakePhoto getTakePhoto() {
        settingView.updateButtons(0);
        return views.takePhoto;
    }

    protected RelativeLayout templateLayout;

    public static class ContentState {
        String imagePath;
        String label;
        String hint;
        String text;

        /**
         * True when any of the four fields is non-empty. This class only ever writes imagePath and
         * text into it.
         */
        public boolean hasText() {
            return !TextUtils.isEmpty(imagePath) || !TextUtils.isEmpty(label) || !TextUtils.isEmpty(hint) || !TextUtils.isEmpty(text);
        }

        public void clear() {
            imagePath = null;
            label = null;
            hint = null;
            text = null;
        }
    }


    public static TemplateBaseView create(int layoutId, Context context, AddsSettingView setting) {
        return new TemplateBaseView(context, layoutId, setting);
    }


    public void setTakePhoto(org.devio.takephoto.app.TakePhoto takePhoto) {
        this.takePhoto = takePhoto;
    }

    /**
     * These constructors inflate nothing, so every field in views stays null until a subclass
     * inflates a layout from onInit.
     */
    public TemplateBaseView(Context context) {
        super(context);
        onInit(context);
    }

    public TemplateBaseView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        onInit(context);
    }

    public TemplateBaseView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        onInit(context);
    }

    /**
     * The only constructor that inflates here; settingView is set as well, which the popup and
     * delete callbacks need.
     */
    public TemplateBaseView(Context context, int layoutId, AddsSettingView setting) {
        super(context);
        inflateLayoutWithSettings(context, layoutId, setting);
    }

    public TemplateBaseView(Context context, AddsSettingView setting) {
        super(context);
        onInitWithSettings(context, setting);

    }


    public static class TemplateViews {
        ImageView goodsImage;
        ImageView addImage;
        TextView addText;
        ImageView refreshImage;
        ImageView deleteImage;
        View addLayout;

        org.devio.takephoto.app.TakePhoto takePhoto;
        String imagePath;
        RelativeLayout imageTemplate;
    }


    protected void onInit(Context context) {

    }

    protected void onInitWithSettings(Context context, AddsSettingView setting) {

    }


    /**
     * Unlike inflateLayoutWithSettings, this leaves settingView unset, so it stays null unless it
     * was set earlier, and the callbacks that call updateButtons depend on it.
     */
    public void inflateLayout(Context context, int layout) {
        this.context = context;
        ensureCommentPopup();
        // With a non-null root, inflate attaches the layout to this view and returns the root, so
        // rootView is this view.
        rootView = LayoutInflater.from(this.context).inflate(layout, this);
        bindViews(views);
        bindContentViews();
    }

    public void inflateLayoutWithSettings(Context context, int layout, AddsSettingView setting) {
        this.context = context;
        this.settingView = setting;
        ensureCommentPopup();
        rootView = LayoutInflater.from(this.context).inflate(layout, this);
        bindViews(views);
        bindContentViews();
    }


    /**
     * Every id looked up here must exist in the layout, because the listeners are set without null
     * checks. Clicks on goodsImage and addText reach onClick, which does nothing for them.
     */
    public void bindViews(TemplateViews views) {
        views.goodsImage = findViewById(R.id.goods_iv);
        views.addImage = findViewById(R.id.add_image_iv);
        views.addText = findViewById(R.id.add_image_tv);
        views.refreshImage = findViewById(R.id.refresh_iv);
        views.deleteImage = findViewById(R.id.delete_iv);
        views.addLayout = findViewById(R.id.add_image_ll);
        views.imageTemplate = templateLayout = findViewById(R.id.imageTemplate);

        views.goodsImage.setOnClickListener(this);
        views.addText.setOnClickListener(this);
        views.addLayout.setOnClickListener(this);
        views.refreshImage.setOnClickListener(this);
        views.deleteImage.setOnClickListener(this);

    }

    /**
     * Registers the popup with the settings view and prefills it with the current text before
     * showing it. The text limit is set to 18.
     */
    protected void showCommentPopup() {
        if (commentPopup != null) {
            settingView.setmSendCommentsPopupView(commentPopup);
            commentPopup.setTextInfo(content);
            commentPopup.showPopup();
            commentPopup.setTextLimit(18);
            // 弹出键盘
            showKeyboard();
        }
    }

    protected void showKeyboard() {
        // A zero delay still posts the toggle to the end of the main-thread queue, so it runs
        // after the popup is shown. toggleSoftInput flips the keyboard's current state; it does
        // not force it open.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 0);
    }

    /**
     * Both content views are optional. Without content_tv no tap handler is attached and the popup
     * can't be opened from this view.
     */
    protected void bindContentViews() {
        contentText = rootView.findViewById(R.id.content_tv);
        contentImage = rootView.findViewById(R.id.content_iv);

        if (contentText == null) {
            return;
        }
        contentText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                showCommentPopup();
            }
        });
    }

    public void ensureCommentPopup() {
        if (commentPopup == null) {
            // Created once per view. Both callbacks write to contentText, which must exist by the
            // time text is sent. An empty message puts the _18 string resource back into the text
            // view.
            commentPopup = new CommentInputPopup(context, true, new CommentInputPopup.CommentInputPopupListener() {
                @Override
                public void onCommentMsg(String msg) {
                    content = msg;
                    contentText.setText(content);

                    if (!TextUtils.isEmpty(msg)) {
                        settingView.updateButtons(0);
                        hasContent = true;
                    } else {
                        hasContent = false;
                        // updateButtons(1) is sent only when the image slot is empty as well. The
                        // broadcast callback below never sends it.
                        if (!hasImageOrText()) {
                            settingView.updateButtons(1);
                        }
                        contentText.setText(R.string._18);
                    }

                }

                @Override
                public void onBroadcastMsg(String msg) {
                    content = msg;
                    contentText.setText(content);
                    if (!TextUtils.isEmpty(msg)) {
                        settingView.updateButtons(0);
                        hasContent = true;
                    } else {
                        hasContent = false;
                        contentText.setText(R.string._18);
                    }

                }
            });
        }

        // Runs on every call, including when the popup already exists.
        commentPopup.setFocusable(true);
    }

    // 同步状态到 ContentState
    public void syncContentState() {
        // Copies only the image path and the text; label and hint keep whatever values they had.
        contentState.imagePath = views.imagePath;
        contentState.text = content;
    }

    // 检查是否有任何内容
    public boolean hasAnyContent() {
        // True if either the saved copy or the live state holds anything.
        return contentState.hasText() ||
                !TextUtils.isEmpty(views.imagePath) ||
                !TextUtils.isEmpty(content);
    }

    // 检查是否有保存的内容（基于 ContentState）
    public boolean hasSavedContent() {
        return contentState.hasText();
    }

    // 清空内容
    public void clearContent() {
        // 清空 ContentState
        contentState.clear();

        // 清空当前内容
        content = null;
        hasContent = false;
        if (contentText != null) {
            contentText.setText(R.string._18);
        }

        // 清空图片
        if (views != null) {
            views.imagePath = null;
            // views is always non-null because the field is initialised, but goodsImage must have
            // been bound first.
            views.goodsImage.setImageDrawable(null);
            updateVisibility(0, views);
        }
    }

    // 还原内容到界面
    public void restoreContent() {
        // 还原文本内容
        if (!TextUtils.isEmpty(contentState.text)) {
            contentText.setText(contentState.text);
            content = contentState.text;
            hasContent = true;
        }

        // 还原图片内容
        if (!TextUtils.isEmpty(contentState.imagePath)) {
            views.imagePath = contentState.imagePath;
            // A corner radius of 5 pixels, matching the one used after a pick. Loading with the
            // application context ties the request to the application rather than the activity.
            RequestOptions roundedOptions = RequestOptions.bitmapTransform(new RoundedCorners(5));
            Glide.with(context.getApplicationContext())
                    .asBitmap()
                    .load(views.imagePath)
                    .apply(roundedOptions)
                    .into(views.goodsImage);
            updateVisibility(1, views);
        }
    }


    @Override
    public void onClick(View v) {
        // Add and refresh both start a new pick. Delete clears only the image and keeps the text.
        if (v == views.addLayout || v == views.refreshImage) {
            pickImage(views);
        } else if (v == views.deleteImage) {
            views.imagePath = null;
            views.goodsImage.setImageDrawable(null);
            updateVisibility(0, views);
            // The settings view hears about emptiness only once the text is empty too.
            if (!hasImageOrText()) {
                settingView.updateButtons(1);
            }
        }
    }

    /**
     * Checks live state only and ignores ContentState.
     */
    protected boolean hasImageOrText() {
        if (!TextUtils.isEmpty(views.imagePath) || !TextUtils.isEmpty(content)) {
            return true;
        }
        return false;
    }

    protected void pickImage(TemplateViews views) {
        String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        // context must be an Activity. When permissions are missing it asks for them and returns,
        // so the user has to tap again after granting.
        if (!PermissionUtils.hasPermissions((Activity) context, permissions)) {
            PermissionUtils.requestPermissions((Activity) context, permissions);
            return;
        }

        // A new picker is made for each pick and kept in views so getTakePhoto can hand it out.
        views.takePhoto = new TakePhotoImpl((Activity) context, new org.devio.takephoto.app.TakePhoto.TakeResultListener() {
            @Override
            public void takeSuccess(org.devio.takephoto.model.TResult result) {
                Log.w("TAG", "takeSuccess: result = " + result.b().a());
                Log.w("TAG", "takeSuccess: result = " + result.b().b());
                // If the string read from the result is empty, nothing is loaded and the buttons
                // stay as they were. The picker is dropped after success; failure and cancel keep
                // it.
                views.imagePath = result.b().a();
                if (!TextUtils.isEmpty(views.imagePath)) {
                    RequestOptions roundedOptions = RequestOptions.bitmapTransform(new RoundedCorners(5));
                    Glide.with(context.getApplicationContext())
                            .asBitmap()
                            .load(views.imagePath)
                            .apply(roundedOptions)
                            .into(views.goodsImage);
                    updateVisibility(1, views);
                }
                views.takePhoto = null;
            }

            @Override
            public void takeFail(org.devio.takephoto.model.TResult result, String msg) {

            }

            @Override
            public void takeCancel() {

            }
        });

        // 按商品图片的尺寸选取图片
        PhotoUtils.selectPhoto(views.takePhoto, views.goodsImage.getWidth(), views.goodsImage.getHeight(), true);
    }

    // 模版选择视图时候，此时展示widget的内容状态
    public void updateVisibility(int state, TemplateViews views) {
        // Only -1, 0, 1 and 2 are handled; any other value changes nothing. -1 chooses between the
        // 0 and 1 layouts from views.imagePath.
        switch (state) {
            case -1: // 按是否有图片决定显示的按钮
                if (TextUtils.isEmpty(views.imagePath)) {
                    views.addImage.setVisibility(View.VISIBLE);
                    views.addText.setVisibility(View.VISIBLE);
                    views.refreshImage.setVisibility(View.GONE);
                    views.deleteImage.setVisibility(View.GONE);
                } else { // 有图片状态，显示刷新和删除按钮
                    views.addImage.setVisibility(View.GONE);
                    views.addText.setVisibility(View.GONE);
                    views.refreshImage.setVisibility(View.VISIBLE);
                    views.deleteImage.setVisibility(View.VISIBLE);
                }
                break;
            case 0: // 无图片状态，显示添加按钮
                views.addImage.setVisibility(View.VISIBLE);
                views.addText.setVisibility(View.VISIBLE);
                views.refreshImage.setVisibility(View.GONE);
                views.deleteImage.setVisibility(View.GONE);
                break;

            case 1: // 有图片状态，显示刷新和删除按钮
                views.addImage.setVisibility(View.GONE);
                views.addText.setVisibility(View.GONE);
                views.refreshImage.setVisibility(View.VISIBLE);
                views.deleteImage.setVisibility(View.VISIBLE);
                break;

            case 2: // 显示widget 的状态
                views.addImage.setVisibility(View.GONE);
                views.addText.setVisibility(View.GONE);
                views.refreshImage.setVisibility(View.GONE);
                views.deleteImage.setVisibility(View.GONE);

                break;
        }

    }

    /**
     * Preview mode: the frame background and all image controls go away. With no text, the content
     * pair is hidden as well; with text, only the background of the content image is removed.
     */
    public void clearBackground() {
        Log.w("", "clearBackground: " + hasContent);
        templateLayout.setBackground(null);
        updateVisibility(2, views);
        // The early return comes after the image controls are already hidden. When contentImage
        // exists, contentText is assumed to exist too.
        if(contentImage==null){
            return;
        }
        if (!hasContent) {
            contentText.setVisibility(GONE);
            contentImage.setVisibility(GONE);
        } else {
            contentImage.setBackground(null);
        }

    }


    /**
     * Undoes clearBackground by showing the content pair and both backgrounds again. It then uses
     * state -1 so the add or the refresh and delete controls match whether an image is set.
     */
    public void showBackground() {
        if(contentImage!=null){
            contentImage.setVisibility(VISIBLE);
            contentImage.setBackground(getResources().getDrawable(R.drawable.bg_trans_white_corner));
            contentText.setVisibility(VISIBLE);
        }

        templateLayout.setBackground(getResources().getDrawable(R.drawable.bg_trans_white_corner));
        updateVisibility(-1, views);
    }
}
