/*
 * Recolours each pixel through a lookup table image. apply loads the table again on every call.
 * When no table of at least 512x512 can be read, it falls back to the base filter's plain copy.
 * Alpha is kept as it is, and each colour channel moves toward the table's value by the intensity.
 */
package com.jd.lib.mediamaker.pub.filter.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import java.io.File;
import java.io.InputStream;

/**
 * Lookup-table filter: a 512x512 table of 8x8 tiles of 64x64 (blue picks the tile, red and green
 * the cell), read from a file or from the app's assets ("lookup/..."), mixed with the source by
 * the intensity.
 */
public class MagicLookupFilter extends GPUImageFilter {
    private final Context context;
    private final String lookupPath;
    private float intensity = 1.0f;

    public MagicLookupFilter(Context context, String lookupPath) {
        this.context = context;
        this.lookupPath = lookupPath;
    }

    public void setIntensity(float intensity) {
        // Clamps to 0..1; for example 1.5 becomes 1 and -0.2 becomes 0.
        this.intensity = Math.max(0f, Math.min(1f, intensity));
    }

    private Bitmap loadTable() {
        if (lookupPath == null || lookupPath.length() == 0) {
            return null;
        }
        try {
            // A path that names an existing file is decoded from disk; anything else is tried as
            // an asset path.
            if (new File(lookupPath).isFile()) {
                return BitmapFactory.decodeFile(lookupPath);
            }
            try (InputStream in = context.getAssets().open(lookupPath)) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public Bitmap apply(Bitmap source) {
        Bitmap table = loadTable();
        // A missing or too-small table leaves the picture unchanged, returned as a mutable copy.
        if (table == null || table.getWidth() < 512 || table.getHeight() < 512) {
            return super.apply(source);
        }
        int[] lut = new int[512 * 512];
        table.getPixels(lut, 0, 512, 0, 0, 512, 512);
        int w = source.getWidth();
        int h = source.getHeight();
        int[] pixels = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            int r = Color.red(c);
            int g = Color.green(c);
            int b = Color.blue(c);
            // Worked example for the pixel (128, 0, 255): blue 255 gives tile 63, at column 7 and
            // row 7; red 128 gives 128*63/255 = 31, so x = 448+31 = 479; green 0 gives y = 448.
            int tile = b * 63 / 255;
            int x = (tile % 8) * 64 + r * 63 / 255;
            int y = (tile / 8) * 64 + g * 63 / 255;
            int m = lut[y * 512 + x];
            // Moves each channel toward the table colour by the intensity; red 100, table red 200
            // and intensity 0.5 give 150. An intensity of 0 keeps the source and 1 takes the
            // table.
            int nr = (int) (r + (Color.red(m) - r) * intensity);
            int ng = (int) (g + (Color.green(m) - g) * intensity);
            int nb = (int) (b + (Color.blue(m) - b) * intensity);
            pixels[i] = Color.argb(Color.alpha(c), nr, ng, nb);
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }
}
