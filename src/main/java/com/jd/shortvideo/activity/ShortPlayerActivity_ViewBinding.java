/*
 * Butter Knife binding for ShortPlayerActivity: the constructor looks up each annotated view by id
 * and assigns it to the activity field, and unbind clears those fields and drops the activity
 * reference.
 */
package com.jd.shortvideo.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.galnoto.R;
import com.jd.shortvideo.player.ShortVideoPlayerView;

public class ShortPlayerActivity_ViewBinding implements Unbinder {
  private ShortPlayerActivity target;

  public ShortPlayerActivity_ViewBinding(ShortPlayerActivity target) {
    // With no explicit root, view lookups start from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ShortPlayerActivity_ViewBinding(ShortPlayerActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type, and
    // puts the quoted field description in the error message.
    target.videoPlayerView = Utils.findRequiredViewAsType(source, R.id.svp_view, "field 'videoPlayerView'", ShortVideoPlayerView.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.svp_back, "field 'imgBack'", ImageView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.svp_content, "field 'content'", TextView.class);
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.svp_head, "field 'imgHead'", SimpleDraweeView.class);
    target.txtCreater = Utils.findRequiredViewAsType(source, R.id.svp_creater, "field 'txtCreater'", TextView.class);
  }

  @Override
  public void unbind() {
    ShortPlayerActivity target = this.target;
    // A second unbind call fails, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoPlayerView = null;
    target.imgBack = null;
    target.content = null;
    target.imgHead = null;
    target.txtCreater = null;
  }
}
