/*
 * Wraps a single image child inside a FrameLayout, choosing a plain ImageView or a
 * SimpleDraweeView according to ImageLoader2's plain-image mode. Every setter re-reads that mode
 * and forwards to the matching child, so the mode must stay as it was at construction.
 * syncLayoutParams copies this layout's width and height onto the child whenever params are set or
 * the view is attached. setCustomView can swap the child out for any other view.
 */
package com.weltetia.common.widget.image;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.un.basewidget.R;

import app.photo.view.ImageLoader2;

public class UnNetImageView extends FrameLayout {
    public SimpleDraweeView draweeView;
    public ImageView imageView;
    public View customView;
    public ImageView.ScaleType scaleType;
    /**
     * Lookup table for the nImageViewScaleType attribute: the integer read from XML picks the
     * entry at that position, so 6 gives CENTER_CROP.
     */
    public static final ImageView.ScaleType[] scaleTypes = {
            ImageView.ScaleType.MATRIX,
            ImageView.ScaleType.FIT_XY,
            ImageView.ScaleType.FIT_START,
            ImageView.ScaleType.FIT_CENTER,
            ImageView.ScaleType.FIT_END,
            ImageView.ScaleType.CENTER,
            ImageView.ScaleType.CENTER_CROP,
            ImageView.ScaleType.CENTER_INSIDE
    };

    public UnNetImageView(Context context) {
        super(context);
        initView(null);
    }

    public UnNetImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    public UnNetImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }

    @RequiresApi(api = 21)
    public UnNetImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(attrs);
    }

    /**
     * The resource id goes straight to the child that matches the current mode, with no loader
     * call.
     */
    public void setImage(int id) {
        if (ImageLoader2.getInstance().isPlainImageMode()) {
            imageView.setImageResource(id);
        } else {
            draweeView.setImageResource(id);
        }
    }

    /**
     * Loading is handed to ImageLoader2 with the matching child as the target.
     */
    public void setImage(String url) {
        if (ImageLoader2.getInstance().isPlainImageMode()) {
            ImageLoader2.getInstance().loadImage(getContext(), imageView, url);
        } else {
            ImageLoader2.getInstance().loadImage(getContext(), draweeView, url);
        }
    }

    public void setImageDrawable(Drawable drawable) {
        // A null drawable is ignored, so the previous image stays.
        if (drawable == null) {
            return;
        }
        if (ImageLoader2.getInstance().isPlainImageMode()) {
            imageView.setImageDrawable(drawable);
        } else {
            draweeView.setImageDrawable(drawable);
        }
    }
    public void setImageBitmap(Bitmap bitmap){
        // A null or recycled bitmap is skipped, so the current image is kept rather than cleared.
        if(bitmap != null && !bitmap.isRecycled()){
            if (ImageLoader2.getInstance().isPlainImageMode()){
                imageView.setImageBitmap(bitmap);
            }else {
                draweeView.setImageBitmap(bitmap);
            }
        }
    }

    private void initView(AttributeSet attrs) {
        if (ImageLoader2.getInstance().isPlainImageMode()) {
            initImageView();
        } else {
            initDraweeView();
        }
        // Without XML attributes the scale type stays at the child's default.
        if(attrs == null){
            return;
        }
        TypedArray typedArray =  getContext().obtainStyledAttributes(attrs, R.styleable.UnNetImageView, 0, 0);
        // -1 marks an absent attribute; only non-negative values index scaleTypes.
        int scaleType = typedArray.getInt(R.styleable.UnNetImageView_nImageViewScaleType, -1);
        typedArray.recycle();
        if(scaleType >= 0){
            setScaleType(scaleTypes[scaleType]);
        }
    }

    /**
     * An existing ImageView is reused if present, and removeAllViews keeps it the only child.
     */
    private void initImageView() {
        if (imageView == null) {
            imageView = new ImageView(getContext());
        }
        removeAllViews();
        addView(imageView);
    }

    private void initDraweeView() {
        if (draweeView == null) {
            draweeView = new SimpleDraweeView(getContext());
        }
        removeAllViews();
        addView(draweeView);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        syncLayoutParams();
    }

    public void setScaleType(ImageView.ScaleType type) {
        scaleType = type;
        if (ImageLoader2.getInstance().isPlainImageMode()) {
            imageView.setScaleType(type);
        } else {
            // Outside plain mode the drawee gets the scale type only when mode is 3; otherwise
            // only the field records it.
            if (ImageLoader2.getInstance().mode == 3) {
                draweeView.setScaleType(type);
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        syncLayoutParams();
    }

    /**
     * Mirrors this view's width and height, including the MATCH_PARENT and WRAP_CONTENT constants,
     * onto the active child so it fills the frame the same way.
     */
    private void syncLayoutParams() {
        View targetView = null;
        if (ImageLoader2.getInstance().isPlainImageMode()) {
            targetView = imageView;
        } else {
            targetView = draweeView;
        }
        ViewGroup.LayoutParams parentParams = getLayoutParams();
        // Before a parent assigns params there is nothing to copy; onAttachedToWindow runs this
        // again later.
        if (parentParams == null) {
            return;
        }
        ViewGroup.LayoutParams params = targetView.getLayoutParams();
        if (params == null) {
            targetView.setLayoutParams(new FrameLayout.LayoutParams(parentParams.width, parentParams.height));
        } else {
            // Reassigning only when the size differs avoids a needless setLayoutParams and the
            // layout request it triggers.
            if (parentParams.width == params.width && parentParams.height == params.height) {
            } else {
                params.width = parentParams.width;
                params.height = parentParams.height;
                targetView.setLayoutParams(params);
            }
        }
    }

    /**
     * Returns the built-in image child for the current mode, even after setCustomView has replaced
     * it on screen.
     */
    public View getOriginView() {
        if (ImageLoader2.getInstance().isPlainImageMode()) {
            return imageView;
        } else {
            return draweeView;
        }
    }
    public View getCustomView(){
        return customView;
    }
    /**
     * Detaches the built-in image child; later setImage calls still go to that detached child
     * rather than to this view.
     */
    public void setCustomView(View view){
        customView = view;
        removeAllViews();
        addView(view);
    }

}
