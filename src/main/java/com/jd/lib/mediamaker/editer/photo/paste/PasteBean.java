package com.jd.lib.mediamaker.editer.photo.paste;

import android.graphics.Point;

import com.jd.lib.mediamaker.editer.photo.paste.fonts.data.StyleBean;
import com.jd.lib.mediamaker.pub.data.ReBean;

import java.io.Serializable;

/**
 * One item pasted on a photo (a decal or a text) with where it sits: the material, the text style,
 * the text, the centre in the photo view, the scale and the rotation.
 */
public class PasteBean implements Serializable {
    public ReBean.TYPE type;
    public ReBean reBean;
    public StyleBean styleBean;
    public String text;
    public Point center;
    public float scale = 1f;
    /** Rotation of a decal, in degrees. */
    public float degree;
    /** Rotation of a text, in degrees. */
    public float rotation;

    public PasteBean(ReBean.TYPE type, ReBean reBean, StyleBean styleBean) {
        this.type = type;
        this.reBean = reBean;
        this.styleBean = styleBean;
    }

    @Override
    public String toString() {
        return "PasteBean{" + type + ", " + (reBean == null ? null : reBean.id) + ", text=" + text
                + ", center=" + center + ", scale=" + scale + ", degree=" + degree + ", rotation=" + rotation + "}";
    }
}
