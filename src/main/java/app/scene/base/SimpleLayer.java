/*
 * Concrete Layer whose draw, update and prepare hooks do nothing, so it only draws its children
 * and can act as a container, value holder or animation target.
 */
package app.scene.base;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.Transformation;

public class SimpleLayer extends Layer {

    public SimpleLayer(View view, Rect bounds) {
        super(view, bounds);
    }

    @Override
    public void onDraw(Canvas canvas, Transformation transformation) {

    }

    @Override
    public void onUpdate() {

    }

    @Override
    public void onPrepare() {

    }
}
