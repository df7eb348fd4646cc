/*
 * Contract for one item pasted onto the editing canvas: its View, an ID, control visibility,
 * sizing, moving, hit testing and its PasteBean, with a listener attached through setListener.
 */
package com.jd.lib.mediamaker.paste.callback;

import android.graphics.Paint;
import android.graphics.Point;
import android.view.View;

import com.jd.lib.mediamaker.editer.photo.paste.PasteBean;

public interface PasteItem {
    /**
     * Interface fields are static and final, so PAINT and paint are one Paint shared by every
     * implementer.
     */
    Paint PAINT = new Paint();
    Paint paint = PAINT;
    /**
     * 获取View对象
     */
    View getView();

    /**
     * 刷新
     */
    void refresh();

    boolean isControlVisible();

    void setControlVisible(boolean visible);

    /**
     * 设置view绘制监听
     */
    void setListener(PasteGestureListener listener);

    /**
     * 获取唯一ID
     */
    String getID();

    /**
     * 设置宽高
     */
    void resize(int width, int height);

    /**
     * 偏移
     */
    void moveBy(int parentWidth, int parentHeight);

    /**
     * 是否选中
     */
    boolean hitTest(Point point, boolean isAbsolute);

    PasteBean getPasteBean();

}
