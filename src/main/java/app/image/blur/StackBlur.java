/*
 * Applies a stack blur. A horizontal pass averages each row into separate red, green and blue
 * arrays, and a vertical pass averages those columns and writes the result over the colour bits of
 * the pixel array, keeping alpha. Each pass slides a window of 2·radius+1 pixels with triangular
 * weights and updates running sums per step rather than re-summing, while edge pixels repeat
 * beyond the borders.
 */
package app.image.blur;

import android.graphics.Bitmap;

public class StackBlur {
    public static Bitmap stackBlur(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
        Bitmap bitmap;
        // With canReuseInBitmap the input itself is overwritten, so it must be mutable; otherwise
        // a mutable copy in the same config is blurred.
        if (canReuseInBitmap) {
            bitmap = sentBitmap;
        } else {
            bitmap = sentBitmap.copy(sentBitmap.getConfig(), true);
        }

        // A radius below 1 returns null, not the unblurred bitmap.
        if (radius < 1) {
            return null;
        } else {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int pixelCount = width * height;
            int[] pixels = new int[pixelCount];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            int widthMax = width - 1;
            int heightMax = height - 1;
            // For radius 2: div is 5, halfDiv 3 and divSum 9, and the window weights 1,2,3,2,1
            // also sum to 9, so a weighted sum divided by divSum is the average.
            int div = radius + radius + 1;
            int[] red = new int[pixelCount];
            int[] green = new int[pixelCount];
            int[] blue = new int[pixelCount];
            int[] vmin = new int[Math.max(width, height)];
            int halfDiv = div + 1 >> 1;
            int divSum = halfDiv * halfDiv;
            // Lookup table in place of division: a weighted sum lies in 0..255·divSum, and
            // divTable[s] is s/divSum. For radius 25 it holds 256·676 = 173056 ints.
            int[] divTable = new int[256 * divSum];

            for (int i = 0; i < 256 * divSum; ++i) {
                divTable[i] = i / divSum;
            }

            // Circular buffer holding the RGB of the div pixels currently in the window, with
            // stackPointer at the centre entry.
            int[][] stack = new int[div][3];
            int radiusPlusOne = radius + 1;
            int pixelIndex = 0;
            int rowOffset = 0;

            // horizontal pass
            for (int y = 0; y < height; ++y) {
                int redSum = 0;
                int greenSum = 0;
                int blueSum = 0;
                int redOutSum = 0;
                int greenOutSum = 0;
                int blueOutSum = 0;
                int redInSum = 0;
                int greenInSum = 0;
                int blueInSum = 0;
                for (int i = -radius; i <= radius; ++i) {
                    // Seeds the window for x = 0: positions left of the row reuse its first pixel
                    // and positions past widthMax reuse its last.
                    int pixel = pixels[pixelIndex + Math.min(widthMax, Math.max(i, 0))];
                    int[] entry = stack[i + radius];
                    entry[0] = (pixel & 0xff0000) >> 16;
                    entry[1] = (pixel & 0xff00) >> 8;
                    entry[2] = pixel & 0xff;
                    int weight = radiusPlusOne - Math.abs(i);
                    redSum += entry[0] * weight;
                    greenSum += entry[1] * weight;
                    blueSum += entry[2] * weight;
                    // Entries right of the centre go to the in-sums, and the centre and those left
                    // of it go to the out-sums.
                    if (i > 0) {
                        redInSum += entry[0];
                        greenInSum += entry[1];
                        blueInSum += entry[2];
                    } else {
                        redOutSum += entry[0];
                        greenOutSum += entry[1];
                        blueOutSum += entry[2];
                    }
                }

                int stackPointer = radius;

                for (int x = 0; x < width; ++x) {
                    red[pixelIndex] = divTable[redSum];
                    green[pixelIndex] = divTable[greenSum];
                    blue[pixelIndex] = divTable[blueSum];
                    // Moving right lowers the weight of each entry at or left of the centre by
                    // one, so subtracting the out-sum updates that half.
                    redSum -= redOutSum;
                    greenSum -= greenOutSum;
                    blueSum -= blueOutSum;
                    // The leftmost entry leaves the window, and its slot is reused for the pixel
                    // entering on the right.
                    int[] entry = stack[(stackPointer - radius + div) % div];
                    redOutSum -= entry[0];
                    greenOutSum -= entry[1];
                    blueOutSum -= entry[2];
                    // The clamped index of the entering pixel depends only on x, so it is computed
                    // on the first row and cached in vmin.
                    if (y == 0) {
                        vmin[x] = Math.min(x + radius + 1, widthMax);
                    }

                    int pixel = pixels[rowOffset + vmin[x]];
                    entry[0] = (pixel & 0xff0000) >> 16;
                    entry[1] = (pixel & 0xff00) >> 8;
                    entry[2] = pixel & 0xff;
                    redInSum += entry[0];
                    greenInSum += entry[1];
                    blueInSum += entry[2];
                    // Adding the in-sum raises by one the weight of each entry right of the
                    // centre, the new one included.
                    redSum += redInSum;
                    greenSum += greenInSum;
                    blueSum += blueInSum;
                    stackPointer = (stackPointer + 1) % div;
                    entry = stack[stackPointer % div];
                    // The entry that becomes the new centre moves from the in-sums to the
                    // out-sums.
                    redOutSum += entry[0];
                    greenOutSum += entry[1];
                    blueOutSum += entry[2];
                    redInSum -= entry[0];
                    greenInSum -= entry[1];
                    blueInSum -= entry[2];
                    ++pixelIndex;
                }

                rowOffset += width;
            }

            // vertical pass
            for (int x = 0; x < width; ++x) {
                int redSum = 0;
                int greenSum = 0;
                int blueSum = 0;
                int redOutSum = 0;
                int greenOutSum = 0;
                int blueOutSum = 0;
                int redInSum = 0;
                int greenInSum = 0;
                int blueInSum = 0;
                // offset starts radius rows above the top, and Math.max below clamps those rows to
                // row 0.
                int offset = -radius * width;

                for (int i = -radius; i <= radius; ++i) {
                    int index = Math.max(0, offset) + x;
                    int[] entry = stack[i + radius];
                    entry[0] = red[index];
                    entry[1] = green[index];
                    entry[2] = blue[index];
                    int weight = radiusPlusOne - Math.abs(i);
                    redSum += red[index] * weight;
                    greenSum += green[index] * weight;
                    blueSum += blue[index] * weight;
                    if (i > 0) {
                        redInSum += entry[0];
                        greenInSum += entry[1];
                        blueInSum += entry[2];
                    } else {
                        redOutSum += entry[0];
                        greenOutSum += entry[1];
                        blueOutSum += entry[2];
                    }

                    // Advancing stops once i reaches heightMax, so for short images the window
                    // repeats the bottom row instead of reading past it.
                    if (i < heightMax) {
                        offset += width;
                    }
                }

                int stackPointer = radius;
                int target = x;

                // Same sliding scheme as the horizontal pass, walking down column x over the
                // channel arrays filled above.
                for (int y = 0; y < height; ++y) {
                    // keep the alpha channel, replace the color channels
                    pixels[target] = pixels[target] & 0xff000000 | divTable[redSum] << 16 | divTable[greenSum] << 8 | divTable[blueSum];
                    redSum -= redOutSum;
                    greenSum -= greenOutSum;
                    blueSum -= blueOutSum;
                    int[] entry = stack[(stackPointer - radius + div) % div];
                    redOutSum -= entry[0];
                    greenOutSum -= entry[1];
                    blueOutSum -= entry[2];
                    if (x == 0) {
                        // Cached on the first column as the start offset of the entering row,
                        // clamped to the bottom row and multiplied by width.
                        vmin[y] = Math.min(y + radiusPlusOne, heightMax) * width;
                    }

                    int source = vmin[y] + x;
                    entry[0] = red[source];
                    entry[1] = green[source];
                    entry[2] = blue[source];
                    redInSum += entry[0];
                    greenInSum += entry[1];
                    blueInSum += entry[2];
                    redSum += redInSum;
                    greenSum += greenInSum;
                    blueSum += blueInSum;
                    stackPointer = (stackPointer + 1) % div;
                    entry = stack[stackPointer];
                    redOutSum += entry[0];
                    greenOutSum += entry[1];
                    blueOutSum += entry[2];
                    redInSum -= entry[0];
                    greenInSum -= entry[1];
                    blueInSum -= entry[2];
                    target += width;
                }
            }

            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        }
    }
}
