/*
 * Static entry points for an effect engine, addressed by the int handle that createEngine returns.
 * As written, createEngine and addEffect return -1 and every other method has an empty body, so a
 * caller gets -1 back and its later calls change no state.
 */
package beauty.item;

import android.content.res.AssetManager;

import com.jd.lib.mediamaker.arvr.ArvrFilter;

public class ArvrEngine {
    public static int createEngine(AssetManager assetManager) {
        return -1;
    }

    public static void destroy(int context) {
    }

    public static void setSize(int context, int size) {
    }

    public static void setParam(int context, int key, int value) {
    }

    public static void render(int context, int textureId, int textureRotation, int colorFormat) {
    }

    public static void setMatrix(int context, int textureType, int format, float[] mat) {
    }

    public static void setFlag(int context, int flag, boolean hideFrontPoint, String json) {
    }

    public static int addEffect(ArvrFilter filter, String name, int width, int height) {
        return -1;
    }

    public static void setFilter(int context, ArvrFilter filter) {
    }

    public static void setMatrices(int context, float[] mat, int width, float[] mat2, float height) {
    }
}
