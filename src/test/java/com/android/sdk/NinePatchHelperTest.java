/*
 * Checks that NinePatchHelper reads black stretch marks on a bitmap's top and left border into
 * patch ranges and builds a NinePatchDrawable. An unmarked bitmap gets a plain BitmapDrawable.
 */
package com.android.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.NinePatchDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NinePatchHelperTest {
    @Test
    public void borderMarksMakeANinePatchAndNoneABitmap() {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        // On a 6x6 bitmap, the top-row pixels at x=2 and x=3 mark the horizontal stretch, and the
        // left-column pixel at y=4 marks the vertical one.
        Bitmap marked = Bitmap.createBitmap(6, 6, Bitmap.Config.ARGB_8888);
        marked.setPixel(2, 0, Color.BLACK);
        marked.setPixel(3, 0, Color.BLACK);
        marked.setPixel(0, 4, Color.BLACK);

        NinePatchHelper.PatchSpec spec = NinePatchHelper.computePatches(marked);
        // The ranges are shifted one left by the removed border and have an exclusive end: pixels
        // x=2..3 give 1..3, and y=4 gives 3..4.
        assertEquals(1, spec.horizontal.get(0).start);
        assertEquals(3, spec.horizontal.get(0).end);
        assertEquals(3, spec.vertical.get(0).start);
        assertEquals(4, spec.vertical.get(0).end);
        assertTrue(NinePatchHelper.createDrawable(resources, marked) instanceof NinePatchDrawable);
        // A fresh bitmap is all transparent and has no marks, so no patches are found.
        assertTrue(NinePatchHelper.createDrawable(resources, Bitmap.createBitmap(6, 6, Bitmap.Config.ARGB_8888)) instanceof BitmapDrawable);
    }
}
