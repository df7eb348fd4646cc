/*
 * Hooks a surface owner invokes as its holder is created, resized, destroyed, and on stop.
 */
package shake;

import android.view.SurfaceHolder;

/**
 * Surface 生命周期回调接口.
 */
public interface SurfaceCallback {

    void onStop();

    void onSurfaceCreated(SurfaceHolder holder);

    void onSurfaceChanged(int width, int height);

    void onSurfaceDestroyed(SurfaceHolder holder);
}
