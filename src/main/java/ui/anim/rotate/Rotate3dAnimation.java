/*
 * Builds a per-frame 3D rotation matrix with a Camera, pivoted on a fixed point, for use inside
 * Android view animations such as LayerAnimator's flip sets.
 */
package ui.anim.rotate;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * An animation that rotates the view around the X, Y or Z axis between two specified angles.
 * This animation also adds a translation on the Z axis (depth) to improve the effect.
 */
public class Rotate3dAnimation extends Animation {

        public final float fromDegrees;
        public final float toDegrees;
        public final float centerX;
        public final float centerY;
        public final float depth;
        public final boolean reverse;
        /**
         * Created in initialize, so the animation must be initialized before its first frame.
         */
        public Camera camera;
        public Byte axis;

        public Rotate3dAnimation(float fromDegrees, float toDegrees,float centerX, float centerY, float depth, Byte axis, boolean reverse) {
            this.fromDegrees = fromDegrees;
            this.toDegrees = toDegrees;
            this.centerX = centerX;
            this.centerY = centerY;
            this.depth = depth;
            this.axis = axis;
            this.reverse = reverse;
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            camera = new Camera();
        }

        /**
         * The angle moves linearly with interpolatedTime: going from -90 to 0, t = 0.5 gives -45.
         * With reverse, the Z offset grows from 0 to depth; otherwise it shrinks from depth to 0,
         * and depth 0 gives no offset. The camera's matrix overwrites the transformation's matrix.
         */
        @Override
        public void applyTransformation(float interpolatedTime, Transformation transformation) {
            final float fromDegrees = this.fromDegrees;
            float degrees = fromDegrees + ((toDegrees - fromDegrees) * interpolatedTime);

            final float centerX = this.centerX;
            final float centerY = this.centerY;
            final Camera camera = this.camera;

            final Matrix matrix = transformation.getMatrix();

            // save and restore keep each frame's translate and rotate from piling onto the next
            // frame.
            camera.save();
            if (reverse) {
                camera.translate(0.0f, 0.0f, depth * interpolatedTime);
            } else {
                camera.translate(0.0f, 0.0f, depth * (1.0f - interpolatedTime));
            }
            // The axis is compared with equals because the constants are boxed. Anything other
            // than X or Y, including null, rotates about Z.
            if(AXIS_X.equals(axis)) {
                camera.rotateX(degrees);
            }else if(AXIS_Y.equals(axis)) {
                camera.rotateY(degrees);
            }else {
                camera.rotateZ(degrees);
            }
            camera.getMatrix(matrix);
            camera.restore();

            // The camera rotates about the origin, so shifting by the center before and back after
            // makes (centerX, centerY) the pivot.
            matrix.preTranslate(-centerX, -centerY);
            matrix.postTranslate(centerX, centerY);
        }

        public static final Byte AXIS_X = (byte)0;
        public static final Byte AXIS_Y = (byte)1;
        public static final Byte AXIS_Z = (byte)2;
}
