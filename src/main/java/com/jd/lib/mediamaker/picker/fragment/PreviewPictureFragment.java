/*
 * Shows one LocalMedia as a decoded image inside a touch image view, as a page of the preview
 * pager. newInstance stores the media in the fragment arguments, onCreate reads it back, and
 * onCreateView inflates the page, finds the image view and calls init to load a sampled bitmap
 * from the media path. canDropDown, getUri and pauseVideo answer the hosting activity's
 * drag-to-dismiss callbacks; the video methods do nothing here.
 */
package com.jd.lib.mediamaker.picker.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.jd.lib.mediamaker.R;
import com.jd.lib.mediamaker.picker.entity.LocalMedia;
import com.jd.lib.mediamaker.utils.BitmapUtil;
import com.jd.lib.mediamaker.widget.UnNetTouchImageView;

/**
 * 预览界面
 */
public class PreviewPictureFragment extends Fragment implements View.OnClickListener {
    public UnNetTouchImageView touchImageView;
    public LocalMedia localMedia;
    public String path = "";
    public Bitmap coverBitmap;

    /**
     * The media travels in the arguments Bundle under "localMedia", which the framework keeps
     * across fragment re-creation; onCreate reads the same key.
     */
    public static PreviewPictureFragment newInstance(LocalMedia localMedia) {
        Bundle args = new Bundle();
        args.putParcelable("localMedia", localMedia);
        PreviewPictureFragment fragment = new PreviewPictureFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * True only once onCreateView has assigned the image view, so dragging stays off before the
     * page has a view.
     */
    public boolean canDropDown() {
        if (touchImageView != null) {
            return true;
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            localMedia = bundle.getParcelable("localMedia");
        }
        // An empty placeholder keeps the later localMedia.getPath() calls in init and getUri from
        // failing when no argument was passed.
        if (localMedia == null) {
            localMedia = new LocalMedia("", 0L, false, "");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * 初始化界面
     */
    public void init() {
        // Returns when called before onCreateView has found the image view.
        if (touchImageView == null) {
            return;
        }

        path = localMedia.getPath();
        // Decoding needs an attached activity as Context; when it is absent, or the decode returns
        // null, the view keeps its previous content.
        if (getActivity() != null) {
            // 加载缩略图
            Bitmap result = BitmapUtil.getFitSampleBitmap(getActivity(), path);
            if (result != null) {
                touchImageView.setImageBitmap(result);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Recycles the cover bitmap at most once, and clearing the field stops a second recycle.
        if (coverBitmap != null && !coverBitmap.isRecycled()) {
            coverBitmap.recycle();
            coverBitmap = null;
        }
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View result;
        result = inflater.inflate(R.layout.picture_preview_viewpager_item, null);
        touchImageView = result.findViewById(R.id.picture_preview_viewpager_item);
        touchImageView.setOnClickListener(this);
        result.setOnClickListener(this);
        // Runs after touchImageView is assigned, which is what lets init's null check pass.
        init();
        return result;
    }

    public void adapterStart() {
    }


    public void startVideo() {

    }

    public void stopVideo() {

    }

    public void pauseVideo() {

    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Returns null only if localMedia is unset; after onCreate it holds at least the empty
     * placeholder.
     */
    public String getUri() {
        if (localMedia != null) {
            return localMedia.getPath();
        }
        return null;
    }
}
