/*
 * Blurs a bitmap with RenderScript's intrinsic blur after shrinking it to 40%, returning a new,
 * smaller bitmap and leaving the source untouched.
 */
package app.image.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public class RenderScriptBlur {
    public static final float SCALE_FACTOR = 0.4f;

    /**
     * The result keeps the scaled size, so a 1000×500 input returns a 400×200 bitmap.
     * ScriptIntrinsicBlur accepts a radius only in (0, 25].
     */
    public static Bitmap blur(Context context, Bitmap origin, float radius) {
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(origin,
                Math.round(origin.getWidth() * SCALE_FACTOR),
                Math.round(origin.getHeight() * SCALE_FACTOR), false);
        Bitmap blurredBitmap = Bitmap.createBitmap(scaledBitmap);

        RenderScript rs = RenderScript.create(context);

        ScriptIntrinsicBlur intrinsicBlur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

        Allocation inputAlloc = Allocation.createFromBitmap(rs, scaledBitmap);
        Allocation outputAlloc = Allocation.createFromBitmap(rs, blurredBitmap);

        intrinsicBlur.setRadius(radius);
        intrinsicBlur.setInput(inputAlloc);
        intrinsicBlur.forEach(outputAlloc);
        outputAlloc.copyTo(blurredBitmap);

        // Frees the native buffers, script and context that this call created.
        inputAlloc.destroy();
        outputAlloc.destroy();
        intrinsicBlur.destroy();
        rs.destroy();

        return blurredBitmap;
    }


}
