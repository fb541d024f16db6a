/*
 * Turns a bitmap whose one-pixel border marks stretch regions into a NinePatchDrawable at runtime.
 * computePatches scans the top row and left column for opaque black runs and records them as
 * ranges in the coordinates of the bitmap without its border. createDrawable then crops that
 * border and packs the ranges into a nine-patch chunk through buildChunkBuffer. Without any
 * horizontal run the bitmap is wrapped as a plain BitmapDrawable, border included.
 */
package com.android.sdk;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

public class NinePatchHelper {
    public static Drawable createDrawable(Resources resources, Bitmap bmp) {
        PatchSpec sp = computePatches(bmp);
        // Only the top-row ranges decide; top markers without left markers still give a nine-patch
        // with no vertical ranges.
        if (sp.horizontal.size() > 0) {
            return createNinePatchDrawable(resources, cropBorder(bmp), sp.horizontal, sp.vertical, null);
        } else {
            return new BitmapDrawable(bmp);
        }
    }

    public static NinePatchDrawable createNinePatchDrawable(Resources resources, Bitmap bmp, List<PatchRange> horizontal, List<PatchRange> vertical, String name) {
        ByteBuffer chunk = buildChunkBuffer(horizontal, vertical);
        // The empty Rect means zero content padding.
        return new NinePatchDrawable(resources, bmp, chunk.array(), new Rect(), name);
    }

    /**
     * In a 10-pixel-wide bitmap with black at x = 3..5 the range is start 2, end 5: start shifts
     * back one for the border and end is exclusive. A run reaching the last inner pixel closes at
     * width - 2, the inner width.
     */
    public static PatchSpec computePatches(Bitmap bmp) {
        final int width = bmp.getWidth(), height = bmp.getHeight();
        List<PatchRange> hRange = new ArrayList<>();
        int rangeStart = -1;
        for (int x = 1; x < width - 1; x++) {
            int c = bmp.getPixel(x, 0);
            int a = Color.alpha(c), r = Color.red(c), g = Color.green(c), b = Color.blue(c);
            // Only fully opaque pure black counts as a marker; any other colour or alpha ends the
            // current run.
            if (a == 255 && r == 0 && g == 0 && b == 0) {
                if (rangeStart == -1) {
                    rangeStart = x - 1;
                }
            } else if (rangeStart != -1) {
                PatchRange pr = new PatchRange();
                pr.start = rangeStart;
                pr.end = x - 1;
                hRange.add(pr);
                rangeStart = -1;
            }
        }
        if (rangeStart != -1) {
            PatchRange pr = new PatchRange();
            pr.start = rangeStart;
            pr.end = width - 2;
            hRange.add(pr);
        }
        for (PatchRange r : hRange) {
            System.out.println("(" + r.start + "," + r.end + ")");
        }
        List<PatchRange> vRange = new ArrayList<>();
        rangeStart = -1;
        for (int y = 1; y < height - 1; y++) {
            int c = bmp.getPixel(0, y);
            int a = Color.alpha(c), r = Color.red(c), g = Color.green(c), b = Color.blue(c);
            if (a == 255 && r == 0 && g == 0 && b == 0) {
                if (rangeStart == -1) {
                    rangeStart = y - 1;
                }
            } else if (rangeStart != -1) {
                PatchRange pr = new PatchRange();
                pr.start = rangeStart;
                pr.end = y - 1;
                vRange.add(pr);
                rangeStart = -1;
            }
        }
        if (rangeStart != -1) {
            PatchRange pr = new PatchRange();
            pr.start = rangeStart;
            pr.end = height - 2;
            vRange.add(pr);
        }
        for (PatchRange r : vRange) {
            System.out.println("(" + r.start + "," + r.end + ")");
        }
        PatchSpec sp = new PatchSpec();
        sp.horizontal = hRange;
        sp.vertical = vRange;
        return sp;
    }

    /**
     * Layout: four count bytes, seven zero ints, two ints per range, then nine colour ints of 1.
     * Counts are doubled because each range adds two boundaries. One range each way gives 32 + 8 +
     * 8 + 36 = 84 bytes, exactly what is allocated.
     */
    private static ByteBuffer buildChunkBuffer(List<PatchRange> hRange, List<PatchRange> vRange) {
        int colNum = hRange.size();
        int rowNum = vRange.size();
        ByteBuffer buffer = ByteBuffer.allocate(32 + colNum * 8 + rowNum * 8 + 9 * 4).order(ByteOrder.nativeOrder());
        buffer.put((byte) 1);
        buffer.put((byte) (colNum * 2));
        buffer.put((byte) (rowNum * 2));
        buffer.put((byte) 9);

        //offsets and padding, all zero
        buffer.putInt(0);
        buffer.putInt(0);
        buffer.putInt(0);
        buffer.putInt(0);
        buffer.putInt(0);
        buffer.putInt(0);
        buffer.putInt(0);

        for (PatchRange r : hRange) {
            buffer.putInt(r.start);
            buffer.putInt(r.end);
        }

        for (PatchRange r : vRange) {
            buffer.putInt(r.start);
            buffer.putInt(r.end);
        }

        //color array
        buffer.putInt(1);
        buffer.putInt(1);
        buffer.putInt(1);
        buffer.putInt(1);
        buffer.putInt(1);
        buffer.putInt(1);
        buffer.putInt(1);
        buffer.putInt(1);
        buffer.putInt(1);
        return buffer;
    }

    public static Bitmap cropBorder(Bitmap bmp) {
        // Drops the one-pixel marker border on every side, so the result is two pixels smaller in
        // each dimension.
        return Bitmap.createBitmap(bmp, 1, 1, bmp.getWidth() - 2, bmp.getHeight() - 2);
    }

    public static class PatchSpec {
        public List<PatchRange> horizontal, vertical;
    }

    /**
     * start inclusive, end exclusive, in pixels of the cropped bitmap.
     */
    public static class PatchRange {
        public int start;
        public int end;
    }
}
