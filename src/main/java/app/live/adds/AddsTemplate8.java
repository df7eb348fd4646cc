/*
 * Two-image variant of the ad template that inflates R.layout.adds_template8 and keeps each slot's
 * picture, add, replace and delete controls and image URL in firstSlot or secondSlot. The base
 * constructor calls setupView or setupViewWithSettings, which inflate the layout, bind both slots
 * to this click listener and run the shared bindViews. Add or replace taps hand the slot to the
 * base pickImage, which remembers it for the later image result, while delete empties the slot.
 * saveContent writes both URLs to the shared cache and restoreContent loads them back through
 * Glide.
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

public class AddsTemplate8 extends AddsTemplateBase implements View.OnClickListener {
    /**
     * These are set inside setupView or setupViewWithSettings during the base constructor, before
     * this class's field initializers run, so adding initializers here would replace the bound
     * slots.
     */
    public TemplateSlot firstSlot;
    public TemplateSlot secondSlot;
    /**
     * Aliases of firstSlot.container and secondSlot.container whose backgrounds showPlaceholder
     * and clearBackground change.
     */
    public RelativeLayout firstContainer;
    public RelativeLayout secondContainer;

    public AddsTemplate8(Context context) {
        super(context);
    }

    public AddsTemplate8(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AddsTemplate8(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The only constructor that leads to setupViewWithSettings and so to a stored settingView,
     * which onClick's delete branches call unchecked.
     */
    public AddsTemplate8(Context context, AddsSettingView settingView) {
        super(context, settingView);
    }

    /**
     * state: 0 显示添加按钮，1 显示更换和删除按钮，2 全部隐藏，-1 根据是否有图片决定
     */
    @Override
    public void setSlotState(int state, TemplateSlot slot) {
        // The base version toggles addIcon and addLabel, which bindFirstSlot and bindSecondSlot
        // never set, so this one shows or hides the whole addContainer. Any other state value
        // changes nothing. Example: state -1 with a non-empty imageUrl hides addContainer and
        // shows refresh and delete, the same as state 1.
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
        // contentText is touched without a check in this branch, so a layout providing content_iv
        // must also provide content_tv.
        if (contentImage != null) {
            contentImage.setVisibility(VISIBLE);
            contentImage.setBackground(getResources().getDrawable(R.drawable.bg_trans_white_corner));
            contentText.setVisibility(VISIBLE);
        }
        firstContainer.setBackground(getResources().getDrawable(R.drawable.bg_trans_white_corner));
        secondContainer.setBackground(getResources().getDrawable(R.drawable.bg_trans_white_corner));
        // With state -1 each slot shows add or replace/delete depending on whether it holds a URL.
        setSlotState(-1, firstSlot);
        setSlotState(-1, secondSlot);
    }

    @Override
    public void saveContent() {
        // The comment text is not saved, so restoreContent reloads only the two images.
        cache.firstImageUrl = firstSlot.imageUrl;
        cache.secondImageUrl = secondSlot.imageUrl;
    }

    /**
     * 清除视图缓存数据
     */
    @Override
    public void reset() {
        // Clearing the cache here means a later restoreContent finds nothing to reload.
        cache.clear();
        commentText = null;
        if (contentText != null) {
            contentText.setText(R.string._18);
        }
        firstSlot.imageUrl = null;
        secondSlot.imageUrl = null;
        // The pictures are removed explicitly, since nulling the URL leaves an already loaded
        // bitmap on screen.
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

        // Every slot control is hidden, while the content text and image keep their visibility.
        setSlotState(2, firstSlot);
        setSlotState(2, secondSlot);
    }

    /**
     * 检查是否有内容，根据字符长度检查
     */
    @Override
    public boolean hasContent() {
        // Only the two URLs decide the result, with commentText ignored; because the base comment
        // callback calls this override, emptying the comment reports no content unless an image
        // remains.
        if (!TextUtils.isEmpty(firstSlot.imageUrl) || !TextUtils.isEmpty(secondSlot.imageUrl)) {
            return true;
        }

        return false;
    }

    @Override
    public void setupView(Context context) {
        // Stored before use because restoreContent and pickImage read context later.
        this.context = context;
        // Passing this as root attaches the inflated layout, which lets the bind methods find
        // their views with findViewById on this view.
        rootView = LayoutInflater.from(context).inflate(R.layout.adds_template8, this);
        firstSlot = new TemplateSlot();
        secondSlot = new TemplateSlot();
        bindFirstSlot(firstSlot);
        bindSecondSlot(secondSlot);
        // This path creates no comment popup, so the content-text click set by bindViews does
        // nothing while commentPopup is still null.
        bindViews();
    }

    @Override
    public void setupViewWithSettings(Context context, AddsSettingView settingView) {
        this.context = context;
        // Kept so the delete branches of onClick can call settingView.updateButtons.
        this.settingView = settingView;
        rootView = LayoutInflater.from(context).inflate(R.layout.adds_template8, this);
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
        // Cached data counts too, so an image saved but not yet restored still reports content.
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
        // Both slot checks run on every click, but the controls come from distinct IDs so only one
        // can match; a tap on the image view itself has this listener yet matches nothing.
        if (view == firstSlot.addContainer || view == firstSlot.refreshIcon) {
            pickImage(firstSlot);
        } else if (view == firstSlot.deleteIcon) {
            // Clearing the URL and picture returns the slot to state 0; updateButtons(1) follows
            // only if neither slot keeps an image.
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
        // An empty cached URL leaves the slot's current URL and picture untouched.
        if (!TextUtils.isEmpty(cache.firstImageUrl)) {
            firstSlot.imageUrl = cache.firstImageUrl;
            // The bitmap gets 5-pixel rounded corners, and the application context binds the Glide
            // request to the application's lifetime rather than an activity's.
            RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(5));
            Glide.with(context.getApplicationContext()).asBitmap().load(firstSlot.imageUrl).apply(options).into(firstSlot.image);
            // State 1 shows replace and delete, since the slot now has an image.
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
        // Missing any of the four views that get listeners would fail at setOnClickListener. The
        // first slot reuses the unsuffixed refresh_iv and delete_iv IDs also used by the base
        // bindSlot.
        slot.image = findViewById(R.id.goods_iv1);
        slot.refreshIcon = findViewById(R.id.refresh_iv);
        slot.deleteIcon = findViewById(R.id.delete_iv);
        slot.addContainer = findViewById(R.id.add_image_ll1);
        // The chained assignment puts the same view in slot.container and firstContainer.
        slot.container = firstContainer = findViewById(R.id.imageTemplate1);
        slot.image.setOnClickListener(this);

        slot.addContainer.setOnClickListener(this);
        slot.refreshIcon.setOnClickListener(this);
        slot.deleteIcon.setOnClickListener(this);
    }

    public void bindSecondSlot(TemplateSlot slot) {
        // Mirrors bindFirstSlot with the second slot's suffixed IDs.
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
