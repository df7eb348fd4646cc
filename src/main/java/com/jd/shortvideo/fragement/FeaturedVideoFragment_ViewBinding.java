/*
 * Copies the featured_video_home ImageView from the source view into the fragment's field at
 * construction. unbind clears that field and the target reference, and a second unbind throws
 * IllegalStateException.
 */
package com.jd.shortvideo.fragement;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.galnoto.R;

public class FeaturedVideoFragment_ViewBinding implements Unbinder {
    private FeaturedVideoFragment target;

    public FeaturedVideoFragment_ViewBinding(FeaturedVideoFragment target, View source) {
        this.target = target;
        // findRequiredViewAsType fails if the id is missing or is not an ImageView.
        target.featured_video_home = Utils.findRequiredViewAsType(source, R.id.featured_video_home, "field 'featured_video_home'", ImageView.class);
    }

    @Override
    public void unbind() {
        FeaturedVideoFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.featured_video_home = null;
    }
}
