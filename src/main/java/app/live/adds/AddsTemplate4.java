/*
 * Two-image variant of the ad template, with each slot holding a picture and add, replace and
 * delete controls, and its image URL kept in firstSlot or secondSlot. The base constructor calls
 * setupView or setupViewWithSettings, which inflate R.layout.adds_template4, bind both slots to
 * this click listener and then run the shared bindViews. A tap on a slot's add or replace control
 * goes to the base pickImage, which remembers that slot. Delete empties the slot. saveContent
 * copies both URLs into the shared cache, and restoreContent reloads them from it through Glide.
 */
package app.live.adds;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.jd.galnoto.R;
import com.jd.galnoto.ui.widget.Adds.AddsSettingView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

public class AddsTemplate4 extends AddsTemplateBase implements View.OnClickListener {
    /**
     * Assigned in setupView or setupViewWithSettings, which the base constructor runs before this
     * class's field initializers would, so these fields must stay without initializers or the
     * bound slots would be overwritten.
     */
    public TemplateSlot firstSlot;
    public TemplateSlot secondSlot;
    /**
     * Same RelativeLayouts as firstSlot.container and secondSlot.container, kept for the
     * background changes in showPlaceholder and clearBackground.
     */
    public RelativeLayout firstContainer;
    public RelativeLayout secondContainer;

    public AddsTemplate4(Context context) {
        super(context);
    }

    public AddsTemplate4(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AddsTemplate4(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only this constructor reaches setupViewWithSettings, which stores settingView; the delete
     * branches of onClick call settingView without a null check.
     */
    public AddsTemplate4(Context context, AddsSettingView settingView) {
        super(context, settingView);
    }

    /**
     * state: 0 显示添加按钮，1 显示更换和删除按钮，2 全部隐藏，-1 根据是否有图片决定
     */
    @Override
    public void setSlotState(int state, TemplateSlot slot) {
        // Overrides the base version because the slots bound here never get addIcon or addLabel,
        // so the whole addContainer is toggled instead. A state outside 0, 1, 2 and -1 matches no
        // case and changes nothing. Example: state -1 with imageUrl null shows addContainer and
        // hides both icons, the same as state 0.
        switch (state) {
            case 0:
                slot.addContainer.setVisibility(View.VISIBLE);
                slot.refreshIcon.setVisibility(View.GONE);
                slot.deleteIcon.setVisibility(View.GONE);
                break;
            case 1:
                slot.addContainer.setVisibility(View.GONE);
                slot.refreshIcon.setVisibility(View.VISIBLE);
                slot.deleteIcon.setVisibility(View.VISIBLE);
                break;
            case 2:
                slot.addContainer.setVisibility(View.GONE);
                slot.refreshIcon.setVisibility(View.GONE);
                slot.deleteIcon.setVisibility(View.GONE);
                break;
            case -1:
                if (TextUtils.isEmpty(slot.imageUrl)) {
                    slot.addContainer.setVisibility(VISIBLE);
                    slot.refreshIcon.setVisibility(View.GONE);
                    slot.deleteIcon.setVisibility(View.GONE);
                } else {
                    slot.addContainer.setVisibility(GONE);
                    slot.refreshIcon.setVisibility(View.VISIBLE);
                    slot.deleteIcon.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public void showPlaceholder() {
        // contentText is used unchecked inside this branch, so a layout with content_iv must also
        // have content_tv.
        if (contentImage != null) {
            contentImage.setVisibility(VISIBLE);
            contentImage.setBackground(getResources().getDrawable(R.drawable.bg_trans_white_corner));
            contentText.setVisibility(VISIBLE);
        }
        firstContainer.setBackground(getResources().getDrawable(R.drawable.bg_trans_white_corner));
        secondContainer.setBackground(getResources().getDrawable(R.drawable.bg_trans_white_corner));
        // State -1 picks each slot's controls from whether that slot already holds a URL.
        setSlotState(-1, firstSlot);
        setSlotState(-1, secondSlot);
    }

    @Override
    public void saveContent() {
        // Only the two URLs are stored; commentText is not cached here, so restoreContent brings
        // back images only.
        cache.firstImageUrl = firstSlot.imageUrl;
        cache.secondImageUrl = secondSlot.imageUrl;
    }

    /**
     * 清除视图缓存数据
     */
    @Override
    public void reset() {
        // The shared cache is cleared along with the live slots, so a later restoreContent has
        // nothing to reload.
        cache.clear();
        commentText = null;
        if (contentText != null) {
            contentText.setText(R.string._18);
        }
        firstSlot.imageUrl = null;
        secondSlot.imageUrl = null;
        // The image views are emptied directly because clearing the URL does not remove a picture
        // Glide already drew.
        firstSlot.image.setImageDrawable(null);
        secondSlot.image.setImageDrawable(null);
        setSlotState(0, firstSlot);
        setSlotState(0, secondSlot);
    }
    

    /**
     * 清除背景并隐藏操作按钮
     */
    @Override
    public void clearBackground() {
        firstContainer.setBackground(null);
        secondContainer.setBackground(null);

        // State 2 hides every slot control; the content text and image are left as they are.
        setSlotState(2, firstSlot);
        setSlotState(2, secondSlot);
    }

    /**
     * 检查是否有内容，根据字符长度检查
     */
    @Override
    public boolean hasContent() {
        // Only the slot URLs count and commentText is ignored; the base comment-popup callback
        // calls this override, so clearing the comment there reports no content unless a slot has
        // an image.
        if (!TextUtils.isEmpty(firstSlot.imageUrl) || !TextUtils.isEmpty(secondSlot.imageUrl)) {
            return true;
        }

        return false;
    }

    @Override
    public void setupView(Context context) {
        // context is stored first because restoreContent and pickImage read it later.
        this.context = context;
        // Inflating with this as root attaches the layout to this view, so the findViewById calls
        // in the bind methods search it.
        rootView = LayoutInflater.from(context).inflate(R.layout.adds_template4, this);
        firstSlot = new TemplateSlot();
        secondSlot = new TemplateSlot();
        bindFirstSlot(firstSlot);
        bindSecondSlot(secondSlot);
        // No comment popup is created on this path, so the content-text click that bindViews
        // installs finds commentPopup null and does nothing unless initCommentPopup has been
        // called.
        bindViews();
    }

    @Override
    public void setupViewWithSettings(Context context, AddsSettingView settingView) {
        this.context = context;
        // Same steps as setupView, plus keeping settingView for the delete branches of onClick.
        this.settingView = settingView;
        rootView = LayoutInflater.from(context).inflate(R.layout.adds_template4, this);
        firstSlot = new TemplateSlot();
        secondSlot = new TemplateSlot();
        bindFirstSlot(firstSlot);
        bindSecondSlot(secondSlot);
        bindViews();
    }

    /**
     * 判断是否有缓存数据或图片
     */
    @Override
    public boolean hasAnyContent() {
        // Unlike hasContent, non-empty cached data also counts, so an image saved but not yet
        // restored still reports content.
        if (cache.hasData() || !TextUtils.isEmpty(firstSlot.imageUrl) || !TextUtils.isEmpty(secondSlot.imageUrl)) {
            return true;
        }
        return false;
    }

    /**
     * 点击事件：添加或更换图片，删除图片
     *
     * @param view 点击的视图
     */
    @Override
    public void onClick(View view) {
        // The two chains are tested independently; each slot's controls come from different IDs,
        // so a click matches at most one. A tap on a slot's image has this listener but matches no
        // branch and does nothing.
        if (view == firstSlot.addContainer || view == firstSlot.refreshIcon) {
            pickImage(firstSlot);
        } else if (view == firstSlot.deleteIcon) {
            // Delete clears the URL and picture and shows the add control; updateButtons(1) is
            // sent only when neither slot still has an image.
            firstSlot.imageUrl = null;
            firstSlot.image.setImageDrawable(null);
            setSlotState(0, this.firstSlot);
            if (!this.hasContent()) {
                settingView.updateButtons(1);
            }
        }
        if (view == secondSlot.addContainer || view == secondSlot.refreshIcon) {
            pickImage(secondSlot);
        } else if (view == secondSlot.deleteIcon) {
            secondSlot.imageUrl = null;
            secondSlot.image.setImageDrawable(null);
            setSlotState(0, this.secondSlot);
            if (!this.hasContent()) {
                settingView.updateButtons(1);
            }
        }
    }

    /**
     * 根据缓存数据刷新视图
     */
    @Override
    public void restoreContent() {
        // A slot whose cached URL is empty keeps whatever URL and picture it already holds.
        if (!TextUtils.isEmpty(cache.firstImageUrl)) {
            firstSlot.imageUrl = cache.firstImageUrl;
            // RoundedCorners(5) rounds the bitmap with a 5-pixel radius; loading through the
            // application context ties the request to the application rather than to an activity.
            RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(5));
            Glide.with(context.getApplicationContext()).asBitmap().load(firstSlot.imageUrl).apply(options).into(firstSlot.image);
            setSlotState(1, firstSlot);
        }
        if (!TextUtils.isEmpty(cache.secondImageUrl)) {
            secondSlot.imageUrl = cache.secondImageUrl;
            RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(5));
            Glide.with(context.getApplicationContext()).asBitmap().load(secondSlot.imageUrl).apply(options).into(secondSlot.image);
            setSlotState(1, secondSlot);

        }
    }

    /**
     * 缓存Adds ImageView，并且初始化点击事件
     */
    public void bindFirstSlot(TemplateSlot slot) {
        // The layout must contain the four views given listeners below, or the setOnClickListener
        // calls fail on a null view. This slot uses the unsuffixed refresh_iv and delete_iv IDs,
        // which the base bindSlot also uses.
        slot.image = findViewById(R.id.goods_iv1);
        slot.refreshIcon = findViewById(R.id.refresh_iv);
        slot.deleteIcon = findViewById(R.id.delete_iv);
        slot.addContainer = findViewById(R.id.add_image_ll1);
        // The chained assignment stores one container in both slot.container and firstContainer.
        slot.container = firstContainer = findViewById(R.id.imageTemplate1);
        slot.image.setOnClickListener(this);

        slot.addContainer.setOnClickListener(this);
        slot.refreshIcon.setOnClickListener(this);
        slot.deleteIcon.setOnClickListener(this);
    }

    public void bindSecondSlot(TemplateSlot slot) {
        // Same steps as bindFirstSlot, using the suffixed IDs of the second slot.
        slot.image = findViewById(R.id.goods_iv2);
        slot.refreshIcon = findViewById(R.id.refresh_iv2);
        slot.deleteIcon = findViewById(R.id.delete_iv2);
        slot.addContainer = findViewById(R.id.add_image_ll2);
        slot.container = secondContainer = findViewById(R.id.imageTemplate2);

        slot.image.setOnClickListener(this);

        slot.addContainer.setOnClickListener(this);
        slot.refreshIcon.setOnClickListener(this);
        slot.deleteIcon.setOnClickListener(this);
    }
}
