/*
 * Hosts a single image child, chosen from the ImageLoader2 mode when the container is built, and
 * forwards image, scale-type and readiness calls to that child. Every method reads the mode again,
 * so the mode must not change once containers exist: the fields for the other modes stay null. The
 * container's own width and height are copied onto the child whenever its layout params are set
 * and again on attach. A custom view can replace the child on screen, while the mode child still
 * receives image calls.
 */
package app.photo.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import app.ui.widget2.PhotoView;

public class PhotoContainer extends FrameLayout {
    public PhotoView photoView;
    public PhotoDraweeView frescoView;
    public PlainImageView plainView;
    public View customView;

    public PhotoContainer(Context context) {
        super(context);
        initView();
    }

    public PhotoContainer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PhotoContainer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @RequiresApi(api = 21)
    public PhotoContainer(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * Each add helper creates its view lazily and calls removeAllViews first, so the container
     * always holds exactly one child, replacing any custom view.
     */
    private void addPhotoView() {
        if (photoView == null) {
            photoView = new PhotoView(getContext());
        }
        removeAllViews();
        addView(photoView);
    }

    private void addPlainView() {
        if (plainView == null) {
            plainView = new PlainImageView(getContext());
        }
        removeAllViews();
        addView(plainView);
    }

    private void addFrescoView() {
        if (frescoView == null) {
            frescoView = new PhotoDraweeView(getContext());
        }
        removeAllViews();
        addView(frescoView);
    }

    /**
     * Mapping: plain-image modes (Glide, custom, unknown) get a PhotoView, MODE_FRESCO gets a
     * PhotoDraweeView, and anything else gets a PlainImageView. For example, MODE_FRESCO_ONLY (3)
     * fails both tests and gets the PlainImageView.
     */
    private void initView() {
        if (ImageLoader2.getInstance().isPlainImageMode()) {
            addPhotoView();
        } else if (ImageLoader2.getInstance().mode == ImageLoader2.MODE_FRESCO) {
            addFrescoView();
        } else {
            addPlainView();
        }
    }

    /**
     * Picks the same child as initView and gives it the container's width and height. It returns
     * early while the container has no params yet, such as during construction. Params are only
     * written when they differ, which avoids a needless setLayoutParams on the child.
     */
    private void syncLayoutParams() {
        View child;
        if (ImageLoader2.getInstance().isPlainImageMode()) {
            child = photoView;
        } else if (ImageLoader2.getInstance().mode == ImageLoader2.MODE_FRESCO) {
            child = frescoView;
        } else {
            child = plainView;
        }
        ViewGroup.LayoutParams lp = this.getLayoutParams();
        if (lp == null) {
            return;
        }
        ViewGroup.LayoutParams cp = child.getLayoutParams();
        if (cp == null) {
            // LayoutParams here is FrameLayout's own nested class, since the child sits in a
            // FrameLayout.
            child.setLayoutParams(new LayoutParams(lp.width, lp.height));
        } else if (lp.width != cp.width || lp.height != cp.height) {
            cp.width = lp.width;
            cp.height = lp.height;
            child.setLayoutParams(cp);
        }
    }

    /**
     * Delegates to the mode child. This reaches that child even when a custom view is what is
     * shown.
     */
    public boolean isReady() {
        if(ImageLoader2.getInstance().isPlainImageMode()) {
            return photoView.isReady();
        } else if (ImageLoader2.getInstance().mode == ImageLoader2.MODE_FRESCO) {
            return this.frescoView.isReady();
        } else {
            return plainView.isReady();
        }
    }

    public View getCustomView() {
        return customView;
    }

    /**
     * Returns the mode child, not whatever is currently displayed; a view set through
     * setCustomView is returned by getCustomView instead.
     */
    public View getOriginView() {
        if(ImageLoader2.getInstance().isPlainImageMode()) {
            return photoView;
        } else if (ImageLoader2.getInstance().mode == ImageLoader2.MODE_FRESCO) {
            return frescoView;
        } else {
            return plainView;
        }
    }

    /**
     * Syncs again on attach, when a parent has normally supplied layout params.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        syncLayoutParams();
    }

    /**
     * Only swaps what is displayed: the mode child field stays set, so setImage and setScaleType
     * still act on the hidden view.
     */
    public void setCustomView(View customView) {
        this.customView = customView;
        removeAllViews();
        addView(customView);
    }

    /**
     * Fresco mode sets the URI on the PhotoDraweeView directly and skips ImageLoader2. The other
     * modes go through loadImage, which casts the passed view according to the same mode.
     */
    public void setImage(String imageUrl) {
        if(ImageLoader2.getInstance().isPlainImageMode()) {
            ImageLoader2.getInstance().loadImage(getContext(), photoView, imageUrl);
        } else if (ImageLoader2.getInstance().mode == ImageLoader2.MODE_FRESCO) {
            this.frescoView.setPhotoUri(Uri.parse(imageUrl));
        } else {
            ImageLoader2.getInstance().loadImage(getContext(), plainView, imageUrl);
        }
    }

    /**
     * Overridden so every size change on the container carries through to the child.
     */
    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        syncLayoutParams();
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        if(ImageLoader2.getInstance().isPlainImageMode()) {
            photoView.setScaleType(scaleType);
        } else if (ImageLoader2.getInstance().mode == ImageLoader2.MODE_FRESCO) {
            frescoView.setScaleType(scaleType);
        } else {
            plainView.setScaleType(scaleType);
        }
    }
}
