/*
 * A template with two image slots, A and B, each with an add area, a refresh icon and a delete
 * icon over a goods image. Clicks either hand a slot to pickImage or empty it; once neither slot
 * has an image, they set the owning AddsSettingView's buttons to STATE_INACTIVE. Around a capture,
 * clearBackground hides slot backgrounds and controls, and showBackground brings them back.
 * syncContentState copies both slot paths into contentState, restoreContent reloads them with
 * Glide, and clearContent resets both. All slot work relies on onInit or onInitWithSettings having
 * inflated adds_template4 and bound both slots.
 */
package com.jd.galnoto.widget.Adds;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.jd.galnoto.R;

public class Template4View extends TemplateBaseView implements View.OnClickListener{
    /**
     * Slot containers, kept so their backgrounds can be removed for the capture and restored
     * afterwards.
     */
    protected RelativeLayout containerA, containerB;

    /**
     * Holds slot A's views and image path; slot B uses the ids ending in 2.
     */
    TemplateViews slotA;
    TemplateViews slotB;

    public Template4View(Context context) {
        super(context);

    }

    public Template4View(Context context, AddsSettingView settingView) {
        super(context,settingView);


    }

    public Template4View(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public Template4View(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * This path does not set settingView; clicks and getTakePhoto call it, so AddsSettingView uses
     * the two-argument constructor.
     */
    @Override
    protected void onInit(Context context) {
        this.context = context;
        rootView =  LayoutInflater.from(this.context).inflate(R.layout.adds_template4, this);

        slotA = new TemplateViews();
        slotB = new TemplateViews();

        // Both slots are bound before the base's bindContentViews runs.
        bindSlot(slotA);
        bindSecondSlot(slotB);
        bindContentViews();
    }

    @Override
    protected void onInitWithSettings(Context context, AddsSettingView settingsView) {
        this.context = context;
        this.settingView = settingsView;
        rootView =  LayoutInflater.from(this.context).inflate(R.layout.adds_template4, this);

        slotA = new TemplateViews();
        slotB = new TemplateViews();

        bindSlot(slotA);
        bindSecondSlot(slotB);
        bindContentViews();
    }


    /**
     * Finds slot A's views by id in the inflated layout and makes this view their click listener.
     * containerA is also stored as the slot's imageTemplate.
     */
    public void bindSlot(TemplateViews viewHolder) {

        viewHolder.goodsImage = (ImageView) findViewById(R.id.goods_iv1);
        viewHolder.refreshImage = (ImageView) findViewById(R.id.refresh_iv);
        viewHolder.deleteImage = (ImageView) findViewById(R.id.delete_iv);
        viewHolder.addLayout = findViewById(R.id.add_image_ll1);
        viewHolder.imageTemplate =  containerA = (RelativeLayout) findViewById(R.id.imageTemplate1);

        viewHolder.goodsImage.setOnClickListener(this);
        viewHolder.addLayout.setOnClickListener(this);
        viewHolder.refreshImage.setOnClickListener(this);
        viewHolder.deleteImage.setOnClickListener(this);

    }


    public void bindSecondSlot(TemplateViews viewHolder){
        viewHolder.goodsImage = (ImageView) findViewById(R.id.goods_iv2);
        viewHolder.refreshImage = (ImageView) findViewById(R.id.refresh_iv2);
        viewHolder.deleteImage = (ImageView) findViewById(R.id.delete_iv2);
        viewHolder.addLayout = findViewById(R.id.add_image_ll2);
        viewHolder.imageTemplate = containerB = (RelativeLayout) findViewById(R.id.imageTemplate2);

        viewHolder.goodsImage.setOnClickListener(this);
        viewHolder.addLayout.setOnClickListener(this);
        viewHolder.refreshImage.setOnClickListener(this);
        viewHolder.deleteImage.setOnClickListener(this);
    }
    /**
     * Despite the name, only the two image paths are checked; a null or empty path counts as no
     * image.
     */
    @Override
    protected boolean hasImageOrText() {
        return !TextUtils.isEmpty(slotA.imagePath) || !TextUtils.isEmpty(slotB.imagePath);

    }

    /**
     * The two checks are independent, so a view matching neither slot's add, refresh or delete
     * controls, such as a goods image, does nothing.
     */
    @Override
    public void onClick(View v) {
        if(v == slotA.addLayout || v == slotA.refreshImage){
            pickImage(slotA);
        }else if(v == slotA.deleteImage){
            // Emptying a slot clears its path and picture and shows its add area. Confirm is
            // greyed out only once both slots are empty, and delete stays visible.
            slotA.imagePath = null;
            slotA.goodsImage.setImageDrawable(null);
            updateVisibility(0, slotA );
            if (!hasImageOrText()) {
                settingView.updateButtons(AddsSettingView.STATE_INACTIVE);
            }
        }

        if(v == slotB.addLayout || v == slotB.refreshImage){
            pickImage(slotB);
        }else if(v == slotB.deleteImage){
            slotB.imagePath = null;
            slotB.goodsImage.setImageDrawable(null);
            updateVisibility(0, slotB );
            if (!hasImageOrText()) {
                settingView.updateButtons(AddsSettingView.STATE_INACTIVE);
            }
        }
    }



    /**
     * Mode -1 follows the slot's path: the add area when empty, refresh and delete when filled.
     * Mode 0 shows only the add area, 1 shows only refresh and delete, and 2 hides all three;
     * other values change nothing.
     */
    @Override
    public void updateVisibility(int visibilityType, TemplateViews viewHolder) {
        switch (visibilityType){
            case -1:
                if(TextUtils.isEmpty(viewHolder.imagePath)){
                    viewHolder.addLayout.setVisibility(VISIBLE);
                    viewHolder.refreshImage.setVisibility(GONE);
                    viewHolder.deleteImage.setVisibility(GONE);
                }else{
                    viewHolder.addLayout.setVisibility(GONE);
                    viewHolder.refreshImage.setVisibility(VISIBLE);
                    viewHolder.deleteImage.setVisibility(VISIBLE);
                }
                break;
            case 0:

                viewHolder.addLayout.setVisibility(VISIBLE);
                viewHolder.refreshImage.setVisibility(GONE);
                viewHolder.deleteImage.setVisibility(GONE);

                break;
            case 2:
                viewHolder.addLayout.setVisibility(GONE);
                viewHolder.refreshImage.setVisibility(GONE);
                viewHolder.deleteImage.setVisibility(GONE);
                break;

            case 1:
                viewHolder.addLayout.setVisibility(GONE);
                viewHolder.refreshImage.setVisibility(VISIBLE);
                viewHolder.deleteImage.setVisibility(VISIBLE);
                break;
        }

    }

    /**
     * Switches the buttons to STATE_ACTIVE before returning. Returns slot A's picker when it has
     * one, otherwise slot B's, which may be null.
     */
    @Override
    public org.devio.takephoto.app.TakePhoto getTakePhoto() {
        settingView.updateButtons(AddsSettingView.STATE_ACTIVE);
        return slotA.takePhoto != null? slotA.takePhoto : slotB.takePhoto;
    }

    /**
     * Called before the capture so slot backgrounds and controls stay out of the bitmap;
     * showBackground undoes it.
     */
    @Override
    public void clearBackground() {
        containerA.setBackground(null);
        containerB.setBackground(null);
        updateVisibility(2, slotA);
        updateVisibility(2, slotB);

    }

    /**
     * Copies the current paths, including null, so a slot emptied since the last confirm is saved
     * as empty.
     */
    @Override
    public void syncContentState() {
        contentState.savedPathA = slotA.imagePath;
        contentState.savedPathB = slotB.imagePath;
    }

    /**
     * The content image and text are shown only when the base has bound them. Mode -1 then
     * restores each slot's controls from its path.
     */
    @Override
    public void showBackground() {
        if(contentImage!=null) {
            contentImage.setVisibility(VISIBLE);
            contentImage.setBackground(getResources().getDrawable(R.drawable.bg_trans_white_corner));
            contentText.setVisibility(VISIBLE);
        }
        containerA.setBackground(getResources().getDrawable(R.drawable.bg_trans_white_corner));
        containerB.setBackground(getResources().getDrawable(R.drawable.bg_trans_white_corner));
        updateVisibility(-1, slotA);
        updateVisibility(-1, slotB);
    }

    /**
     * True if contentState.hasSaved() reports true or either slot currently holds a non-empty
     * path.
     */
    @Override
    public boolean hasAnyContent(){
        return contentState.hasSaved() || !TextUtils.isEmpty(slotA.imagePath) || !TextUtils.isEmpty(slotB.imagePath);
    }

    @Override
    public void restoreContent(){
        // Only slots with a non-empty saved path are reloaded. The load uses the application
        // context, so it is tied to the application rather than this view, and applies 5-pixel
        // rounded corners before refresh and delete are shown.
        if(!TextUtils.isEmpty(contentState.savedPathA)){
            this.slotA.imagePath = contentState.savedPathA;
            RequestOptions requestOptions = RequestOptions
                    .bitmapTransform(new RoundedCorners(5));
            com.bumptech.glide.Glide
                    .with(context.getApplicationContext())
                    .asBitmap()
                    .load(this.slotA.imagePath)
                    .apply(requestOptions)
                    .into(this.slotA.goodsImage);
            updateVisibility(1,slotA);
        }
        if(!TextUtils.isEmpty(contentState.savedPathB)){
            this.slotB.imagePath = contentState.savedPathB;
            RequestOptions requestOptions = RequestOptions
                    .bitmapTransform(new RoundedCorners(5));
            com.bumptech.glide.Glide
                    .with(context.getApplicationContext())
                    .asBitmap()
                    .load(this.slotB.imagePath)
                    .apply(requestOptions)
                    .into(this.slotB.goodsImage);
            updateVisibility(1,slotB);
        }
    }

    @Override
    public void clearContent() {
        // Resets the saved state, the base's content and text, both paths and both pictures, then
        // shows both add areas.
        contentState.clear();
        content = null;
        if(contentText!=null) contentText.setText(R.string._18);
        this.slotA.imagePath = null;
        this.slotB.imagePath = null;
        this.slotA.goodsImage.setImageDrawable(null);
        this.slotB.goodsImage.setImageDrawable(null);
        updateVisibility(0, slotA);
        updateVisibility(0, slotB);
    }


}
