/*
 * Base ad template view that shows one picture slot and a content text with an optional comment
 * popup, and is extended by templates that override its setup and slot methods. Setup stores the
 * context, inflates a layout into this LinearLayout, binds the slot's views to this click listener
 * and then binds the text and image in bindViews. pickImage repoints slot to the slot being
 * edited, so a later setGoodsImage fills that slot. saveContent copies live state into the
 * AddsData cache, restoreContent reloads it with Glide, and reset clears both.
 */
package app.live.adds;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.lib.mediamaker.editer.photo.clip.CutImageType;
import com.jd.lib.mediamaker.picker.MediaPicker;
import com.jd.lib.mediamaker.pub.MmType;
import com.jd.lib.mediamaker.pub.Size;
import com.jd.galnoto.R;
import com.jd.galnoto.ui.widget.Adds.AddsSettingView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import app.countdown.coupon.ui.CommentInputPopup;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.jd.livecommon.utils.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds模板的基类
 */
public class AddsTemplateBase extends LinearLayout implements View.OnClickListener {
    /**
     * Set by the setup methods before other use; restoreContent, setGoodsImage and pickImage read
     * it.
     */
    public Context context;
    /**
     * Stays null unless a settings-taking path sets it, yet openCommentPopup, the popup callbacks
     * and the delete branch of onClick call it without a check.
     */
    public AddsSettingView settingView;
    public View rootView;
    /**
     * The same view as slot.container after bindSlot; showPlaceholder and clearBackground change
     * its background.
     */
    public RelativeLayout container;
    public ImageView contentImage;
    public TextView contentText;
    /**
     * Holds content between saveContent and restoreContent; reset empties it through
     * AddsData.clear.
     */
    public AddsData cache = new AddsData();
    /**
     * The slot the shared methods act on. In two-slot subclasses it starts as this empty
     * TemplateSlot with no views and becomes firstSlot or secondSlot once pickImage is called for
     * one.
     */
    public TemplateSlot slot = new TemplateSlot();
    public CommentInputPopup commentPopup;
    /**
     * Live comment text from the popup; saveContent copies it into cache and hasContent counts it.
     */
    public String commentText;
    /**
     * Set only by the popup callbacks; clearBackground reads it to decide whether the text and
     * image stay visible.
     */
    public boolean hasComment;

    /**
     * The three plain constructors each call setupView, which is empty here and overridden by
     * subclasses; it runs before any subclass field initializers.
     */
    public AddsTemplateBase(Context context, @androidx.annotation.Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupView(context);
    }

    public AddsTemplateBase(Context context, @androidx.annotation.Nullable AttributeSet attrs) {
        super(context, attrs);
        setupView(context);
    }

    public AddsTemplateBase(Context context) {
        super(context);
        setupView(context);
    }

    /**
     * 使用设置视图构造
     * @param context 上下文
     * @param settingView 设置视图
     */
    public AddsTemplateBase(Context context, AddsSettingView settingView) {
        super(context);
        // setupViewWithSettings is empty in this class, so a plain AddsTemplateBase built through
        // this constructor inflates nothing.
        setupViewWithSettings(context, settingView);
    }

    /**
     * 根据布局ID创建实例
     *
     * @param templeId 布局ID
     * @param context  上下文
     * @return 新建的实例
     */
    public static AddsTemplateBase create(int templeId, Context context, AddsSettingView addsSettingView) {
        // Returns a plain base instance, not a subclass, so the layout given by templeId must
        // carry the single-slot IDs that bindSlot looks up.
        return new AddsTemplateBase(context, templeId, addsSettingView);
    }

    public AddsTemplateBase(Context context, int layoutId, AddsSettingView settingView) {
        super(context);
        inflateLayoutWithSettings(context, layoutId, settingView);
    }

    /**
     * 生成给定布局并绑定视图
     *
     * @param context  上下文
     * @param layoutId 在R.layout.*里的 ID
     */
    public void inflateLayout(Context context, int layoutId) {
        this.context = context;
        // context must be assigned before initCommentPopup, which passes it to the popup.
        // settingView is not set on this path, and the popup callbacks call it unchecked.
        initCommentPopup();
        // Inflating with this as root attaches the layout, which bindSlot needs because it looks
        // views up on this.
        rootView = LayoutInflater.from(this.context).inflate(layoutId, this);
        bindSlot(slot);
        bindViews();
    }

    /**
     * 带设置视图的布局生成
     *
     * @param context   上下文
     * @param layoutId  布局ID，在R.layout.*里的 ID
     * @param addsSettingView  设置视图
     */
    public void inflateLayoutWithSettings(Context context, int layoutId, AddsSettingView addsSettingView) {
        this.context = context;
        this.settingView = addsSettingView;
        initCommentPopup();
        rootView = LayoutInflater.from(this.context).inflate(layoutId, this);
        bindSlot(slot);
        bindViews();
    }

    /**
     * 绑定文字和图片视图，点击文字时打开评论窗口
     */
    public void bindViews() {
        contentText = rootView.findViewById(R.id.content_tv);
        contentImage = rootView.findViewById(R.id.content_iv);
        // Either view may be null when the layout lacks it; with no content_tv the click handler
        // is skipped.
        if (contentText == null) return;
        contentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openCommentPopup();
            }
        });
    }

    public void initCommentPopup() {
        // The popup is built only once, so later calls keep the first callback; focusability is
        // reapplied on each call.
        if (commentPopup == null) {
            commentPopup = new CommentInputPopup(context, true, new CommentInputPopup.CommentCallback() {
                @Override
                public void onBroadcastMsg(String broadcastMsg) {
                    // The message is shown as entered, and an empty one switches the label back to
                    // the R.string._18 placeholder and clears hasComment. Unlike onCommentMsg, an
                    // empty message here never calls updateButtons(1).
                    commentText = broadcastMsg;
                    contentText.setText(broadcastMsg);
                    if (!TextUtils.isEmpty(broadcastMsg)) {
                        settingView.updateButtons(0);
                        hasComment = true;
                    } else {
                        hasComment = false;
                        contentText.setText(R.string._18);
                    }
                }

                @Override
                public void onCommentMsg(String commentMsg) {
                    // hasContent runs after commentText was set to the empty value, so
                    // updateButtons(1) is sent only when no image remains either; subclasses
                    // answer it from their own slots.
                    commentText = commentMsg;
                    contentText.setText(commentMsg);
                    if (!TextUtils.isEmpty(commentMsg)) {
                        settingView.updateButtons(0);
                        hasComment = true;
                    } else {
                        hasComment = false;
                        if(!hasContent()) settingView.updateButtons(1);
                        contentText.setText(R.string._18);
                    }
                }
            });
        }
        commentPopup.setFocusable(true);
    }

    /**
     * Empty hook for subclasses, reached from the constructor that takes an AddsSettingView.
     */
    public void setupViewWithSettings(Context context, AddsSettingView addsSettingView) {}

    /**
     * 初始化视图，由子类实现
     */
    public void setupView(Context context) {}

    /**
     * 判断是否有缓存数据、图片或评论
     */
    public boolean hasAnyContent() {
        // The cache is checked first, so content saved earlier counts even when the live slot and
        // comment are empty.
        if (cache.hasData() || !TextUtils.isEmpty(slot.imageUrl) || !TextUtils.isEmpty(commentText)) {
            return true;
        }
        return false;
    }

    /**
     * 检测是否有缓存的数据
     */
    public boolean hasCachedData() {
        // Looks only at the cache, ignoring the live slot and comment that hasAnyContent also
        // checks.
        return cache.hasData();
    }

    public void hideKeyboardDelayed() {
        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one. KeyboardUtils.toggleSoftInput() runs CommentInputPopup.showDelayMs after the call.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.toggleSoftInput();
            }
        }, CommentInputPopup.showDelayMs);
    }

    /**
     * 绑定图片槽位的视图，并且初始化点击事件
     */
    public void bindSlot(TemplateSlot slot) {
        // The layout must have goods_iv, add_image_tv, add_image_ll, refresh_iv and delete_iv,
        // which get listeners, plus add_image_iv, which setSlotState toggles; a missing one fails
        // on a null view.
        slot.image = findViewById(R.id.goods_iv);
        slot.addIcon = findViewById(R.id.add_image_iv);
        slot.addLabel = findViewById(R.id.add_image_tv);
        slot.refreshIcon = findViewById(R.id.refresh_iv);
        slot.deleteIcon = findViewById(R.id.delete_iv);
        slot.addContainer = findViewById(R.id.add_image_ll);
        // The chained assignment gives slot.container and the container field the same view.
        slot.container = container = findViewById(R.id.imageTemplate);

        slot.image.setOnClickListener(this);

        slot.addLabel.setOnClickListener(this);
        slot.addContainer.setOnClickListener(this);
        slot.refreshIcon.setOnClickListener(this);
        slot.deleteIcon.setOnClickListener(this);
    }

    /**
     * 点击事件：添加或更换图片，删除图片
     *
     * @param view 点击的视图
     */
    @Override
    public void onClick(View view) {
        // addLabel counts as an add tap here as well; a tap on slot.image matches no branch and
        // does nothing.
        if (view == slot.addContainer || view == slot.addLabel || view == slot.refreshIcon) {
            pickImage(slot);
        } else if (view == slot.deleteIcon) {
            slot.imageUrl = null;
            slot.image.setImageDrawable(null);
            setSlotState(0, this.slot);
            // updateButtons(1) is sent only when neither an image nor a comment remains.
            if (!this.hasContent()) {
                settingView.updateButtons(1);
            }
        }
    }

    /**
     * 缓存字符数据和图片Url
     */
    public static class AddsData {
        /**
         * imageUrl and commentText serve the single-slot base, firstImageUrl and secondImageUrl
         * the two-slot templates.
         */
        public String imageUrl;
        public String firstImageUrl;
        public String secondImageUrl;
        public String commentText;

        public void clear() {
            imageUrl = null;
            firstImageUrl = null;
            secondImageUrl = null;
            commentText = null;
        }

        public boolean hasData() {
            // True when any of the four fields is non-empty; TextUtils.isEmpty treats null and an
            // empty string alike.
            if (!TextUtils.isEmpty(imageUrl) || !TextUtils.isEmpty(firstImageUrl) || !TextUtils.isEmpty(secondImageUrl) || !TextUtils.isEmpty(commentText)) {
                return true;
            }
            return false;
        }
    }

    /**
     * 槽位模板，用来缓存图片视图以及图片URL
     */
    public static class TemplateSlot {
        public ImageView image;
        /**
         * addIcon and addLabel are bound only by bindSlot; the two-slot templates leave them null
         * and toggle addContainer instead.
         */
        public ImageView addIcon;
        public TextView addLabel;
        public ImageView refreshIcon;
        public ImageView deleteIcon;
        public View addContainer;
        /**
         * Null or empty means the slot counts as empty for hasContent and for state -1.
         */
        public String imageUrl;
        public RelativeLayout container;
    }

    /**
     * state: 0 显示添加按钮，1 显示更换和删除按钮，2 全部隐藏，-1 根据是否有图片决定
     */
    public void setSlotState(int state, TemplateSlot slot) {
        // A state outside 0, 1, 2 and -1 changes nothing. addContainer itself is never hidden
        // here; only its icon and label are toggled, together with refresh and delete.
        switch (state) {
            case 1:
                slot.addIcon.setVisibility(View.GONE);
                slot.addLabel.setVisibility(View.GONE);
                slot.refreshIcon.setVisibility(View.VISIBLE);
                slot.deleteIcon.setVisibility(View.VISIBLE);
                break;
            case 0:
                slot.addIcon.setVisibility(View.VISIBLE);
                slot.addLabel.setVisibility(View.VISIBLE);
                slot.refreshIcon.setVisibility(View.GONE);
                slot.deleteIcon.setVisibility(View.GONE);
                break;
            case 2:
                slot.addIcon.setVisibility(View.GONE);
                slot.addLabel.setVisibility(View.GONE);
                slot.refreshIcon.setVisibility(View.GONE);
                slot.deleteIcon.setVisibility(View.GONE);
                break;
            case -1:
                // Example: state -1 with imageUrl null gives the same result as state 0; with a
                // URL it matches state 1.
                if (TextUtils.isEmpty(slot.imageUrl)) {
                    slot.addIcon.setVisibility(VISIBLE);
                    slot.addLabel.setVisibility(VISIBLE);
                    slot.refreshIcon.setVisibility(View.GONE);
                    slot.deleteIcon.setVisibility(View.GONE);
                } else {
                    slot.addIcon.setVisibility(GONE);
                    slot.addLabel.setVisibility(GONE);
                    slot.refreshIcon.setVisibility(View.VISIBLE);
                    slot.deleteIcon.setVisibility(View.VISIBLE);
                }
                break;

        }
    }

    public void openCommentPopup() {
        // Does nothing when initCommentPopup has not run, because the popup is then null.
        if (commentPopup != null) {
            // settingView must be set here, since it is called without a check.
            settingView.setmSendCommentsPopupView(commentPopup);
            commentPopup.setTextInfo(commentText);
            commentPopup.show();
            commentPopup.setTextLimit(18);
            hideKeyboardDelayed();
        }
    }

    /**
     * 进入图片选择
     */
    public void pickImage(TemplateSlot slot) {
        // The slot is stored before the permission check, so it is remembered even when the picker
        // does not open.
        this.slot = slot;
        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA};
        // When any of the three permissions is missing they are requested and the method returns;
        // the picker opens only on a later tap once all are granted.
        if (!PermissionUtils.hasPermissions(this.context, permissions)) {
            PermissionUtils.requestPermissions(this.context, permissions);
            return;
        }
        List<CutImageType> cutImageTypes = new ArrayList<>();
        cutImageTypes.add(CutImageType.CUSTOM);
        int factor = 2;
        // Half the longer side of the image view. If the view is not laid out yet both sides are
        // 0, the loop is skipped and factor stays 2.
        int min = (Math.max(slot.image.getWidth(), slot.image.getHeight()))/2;
        // 逐步增大缩小倍数，直到边长不大于100
        while (min > 100){
            // Pre-increment divides by the next factor each pass: for a 1000x500 view, 500 becomes
            // 500/3 = 166, then 166/4 = 41, leaving factor 4.
            min /= ++factor;
        }
        // The minimum crop is the view size divided by factor and the crop ratio is the view's own
        // width and height; for 600x400, min 300 becomes 100 after one pass, factor is 3, and the
        // minimum crop is 200x133.
        MediaPicker.MediaPickerBuilder builder = MediaPicker.builder()
                .needImageCut(true)
                // 需要编辑图片
                .needEditorMedia(true)
                // 只能选择图片
                .allowMediaType(MmType.ALBUM.IMAGE_ONLY_HIDE_VIDEO)
                .cameraOrVideoAction(0)
                // 可选择媒体文件数目
                .canSelectMediaCount(1)
                // 设置可裁剪图片比例项
                .cutImageTypes(cutImageTypes)
                .cutImageRectDrag(true)
                // 裁剪保存图片的格式
                .saveBitmapFormat(Bitmap.CompressFormat.PNG)
                .cutImageMinPx(new Size(slot.image.getWidth()/factor, slot.image.getHeight()/factor))
                .cutCustomImageRate(new Size(slot.image.getWidth(), slot.image.getHeight()))
                .showCutImageReset(false)
                .showCutImageRotate(false)
                // 不保存到相册
                .enableSaveToAlbum(false, false);

        // context must also be castable to FragmentActivity, or this cast throws.
        builder.start((androidx.fragment.app.FragmentActivity) this.context, 4);
    }

    /**
     * 清除视图缓存数据
     */
    public void reset() {
        // Clearing the cache means a following restoreContent restores nothing; the slot cleared
        // is whichever one pickImage stored last.
        cache.clear();
        commentText = null;
        if (contentText != null) {
            contentText.setText(R.string._18);
        }
        if (slot != null) {
            slot.imageUrl = null;
            // The slot's image view must be bound, since it is cleared without a check.
            slot.image.setImageDrawable(null);
            setSlotState(0, slot);
        }
    }

    /**
     * 检查是否有内容，根据字符长度检查
     */
    public boolean hasContent() {
        if (!TextUtils.isEmpty(slot.imageUrl) || !TextUtils.isEmpty(commentText)) {
            return true;
        }
        return false;
    }


    /**
     * 显示背景和操作按钮
     */
    public void showPlaceholder() {
        // contentText is used unchecked in this branch, so a layout with content_iv must also have
        // content_tv.
        if (contentImage != null) {
            contentImage.setVisibility(VISIBLE);
            contentImage.setBackground(getResources().getDrawable(R.drawable.bg_trans_white_corner));
            contentText.setVisibility(VISIBLE);
        }
        // container must already be bound by bindSlot.
        container.setBackground(getResources().getDrawable(R.drawable.bg_trans_white_corner));
        setSlotState(-1, slot);

    }

    /**
     * 缓存当前字符串和图片Url
     */
    public void saveContent() {
        // Both cache fields are overwritten even with null, so saving an empty slot erases an
        // image cached earlier.
        cache.imageUrl = slot.imageUrl;
        cache.commentText = commentText;
    }

    /**
     * 根据缓存数据刷新视图
     */
    public void restoreContent() {
        // Empty cached values leave the current text and image alone rather than clearing them.
        if (!TextUtils.isEmpty(cache.commentText)) {
            contentText.setText(cache.commentText);
            commentText = cache.commentText;
        }
        if (!TextUtils.isEmpty(cache.imageUrl)) {
            slot.imageUrl = cache.imageUrl;
            // The bitmap gets 5-pixel rounded corners; the application context ties the Glide
            // request to the application rather than to an activity.
            RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(5));
            Glide.with(context.getApplicationContext()).asBitmap().load(slot.imageUrl).apply(options).into(slot.image);
            setSlotState(1, slot);
        }
    }

    /**
     * 改变图片
     */
    public void setGoodsImage(String url) {
        // The URL is stored even when empty, but only a non-empty one loads a picture and switches
        // to state 1; an empty one keeps the old picture and controls on screen.
        slot.imageUrl = url;
        if (!TextUtils.isEmpty(url)) {
            RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(5));
            Glide.with(context.getApplicationContext()).asBitmap().load(slot.imageUrl).apply(options).into(slot.image);
            setSlotState(1, slot);
        }
    }

    /**
     * 清除背景并隐藏操作按钮，无评论时同时隐藏文字和图片
     */
    public void clearBackground() {
        LogUtils.w("", "clearBackground: " + hasComment);
        container.setBackground(null);
        setSlotState(2, slot);
        // Without content_iv only the slot background and controls are cleared and the text is
        // left as it is.
        if (contentImage == null) {
            return;
        }
        // With no comment both text and image are hidden; with one, only the image's background is
        // dropped so the comment stays visible.
        if (!hasComment) {
            contentText.setVisibility(View.GONE);
            contentImage.setVisibility(GONE);
        } else {
            contentImage.setBackground(null);
        }
    }
}
