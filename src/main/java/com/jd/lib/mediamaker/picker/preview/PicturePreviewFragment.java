/*
 * Shows one local image from a LocalMedia passed in the fragment's arguments. newInstance stores
 * the media under "localMedia" and onCreate reads it back, putting an empty LocalMedia in its
 * place when it is absent, so later code can call media.getPath() without a null check.
 * onCreateView inflates the page, registers click listeners and calls loadBitmap. loadBitmap
 * decodes the path through BitmapLoader and hands the bitmap to the view inside the touch image
 * view, and onDestroy recycles that bitmap. The preview hooks and onClick have empty bodies.
 */
package com.jd.lib.mediamaker.picker.preview;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jd.lib.mediamaker.R;
import com.jd.lib.mediamaker.image.BitmapLoader;
import com.jd.lib.mediamaker.picker.entity.LocalMedia;
import com.weltetia.common.widget.image.PhotoDraweeView;
import com.weltetia.common.widget.image.SimpleTouchImageView;
import com.weltetia.common.widget.image.UnNetTouchImageView;

public class PicturePreviewFragment extends Fragment implements View.OnClickListener {
    private LocalMedia media;
    private UnNetTouchImageView imageView;
    private String path = "";
    private Bitmap bitmap;

    /**
     * The "localMedia" key must match the one onCreate reads, or the fragment falls back to an
     * empty media.
     */
    public static PicturePreviewFragment newInstance(LocalMedia media) {
        PicturePreviewFragment fragment = new PicturePreviewFragment();
        Bundle args = new Bundle();
        args.putParcelable("localMedia", media);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            media = args.getParcelable("localMedia");
        }

        // With no usable argument, the path becomes empty, so loadBitmap asks BitmapLoader to load
        // an empty path rather than failing on null.
        if (media == null) this.media = new LocalMedia("", 0, false, "");

        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // No parent is passed, so the view is not attached here; the fragment manager adds the
        // returned view itself.
        View view = inflater.inflate(R.layout.picture_preview_viewpager_item, null);
        imageView =  (UnNetTouchImageView) view.findViewById(R.id.picture_preview_viewpager_item);
        imageView.setOnClickListener(this);
        // The image and the page root both report clicks to this fragment.
        view.setOnClickListener(this);
        loadBitmap();
        return view;
    }

    /**
     * Returns without any change if the view has not been created yet, the activity is gone or
     * finishing, decoding gives null or a recycled bitmap, or there is no inner view. Each call
     * that gets past the decode step overwrites path and bitmap.
     */
    public void loadBitmap() {
        if (imageView == null) {
            return;
        }

        FragmentActivity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        path = media.getPath();
        bitmap = BitmapLoader.load(getActivity(), path);
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }

        View originView = imageView.getOriginView();
        if (originView == null) {
            return;
        }
        String originViewClassName = originView.getClass().getName();
        if (TextUtils.isEmpty(originViewClassName)) {
            return;
        }

        // Compares exact class names, so a subclass of ImageView or of the two touch views matches
        // no branch and the bitmap is not shown.
        if (originViewClassName.equals(ImageView.class.getName())) {
            ((ImageView)originView).setImageBitmap(bitmap);
        } else if (originViewClassName.equals(PhotoDraweeView.class.getName())) {
            ((PhotoDraweeView)originView).setImageBitmap(bitmap);
        } else if (originViewClassName.equals(SimpleTouchImageView.class.getName())) {
            ((SimpleTouchImageView)originView).setImageBitmap(bitmap);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Recycling frees the pixel memory. Setting the field to null stops a second onDestroy
        // from recycling the same bitmap again.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
    }

    public void onPreviewShown() {
    }

    public void onPreviewHidden() {
    }

    public void onPreviewReset() {
    }

    public void onPreviewRelease() {
    }

    /**
     * Only onCreateView assigns imageView, so this turns true once the view has been created.
     */
    public boolean hasImageView() {
        return imageView != null;
    }

    /**
     * media is set in onCreate, so null comes back only before onCreate has run.
     */
    public String getMediaPath() {
        return media != null ? media.getPath() : null;
    }

}
