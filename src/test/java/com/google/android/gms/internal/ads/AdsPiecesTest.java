/*
 * Robolectric tests for separate pieces: o00 flags read back from a Parcel, two calls of ll1.a()
 * giving different a fields, FloatMath with and without padding, and DirectBitmapDeliverer handing
 * its bitmap to the target it is given.
 */
package com.google.android.gms.internal.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.os.Parcel;

import app.render.DirectBitmapDeliverer;
import geometry.FloatMath;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsPiecesTest {
    @Test
    public void o00FlagsSurviveAParcel() {
        Parcel parcel = Parcel.obtain();
        new o00(new m1.u_2(false, true, true)).writeToParcel(parcel, 0);
        // After writing, the read position has to go back to zero, or createFromParcel would start
        // past the written data.
        parcel.setDataPosition(0);
        o00 read = o00.CREATOR.createFromParcel(parcel);
        assertEquals(true, read.c);
        assertEquals(true, read.d);
        assertEquals(false, read.e);
        parcel.recycle();
    }

    @Test
    public void ll1GivesAFreshNonceEachCall() {
        ll1 factory = new ll1(new cw0(new ao0()), null);
        assertNotEquals(((un) factory.a()).a, ((un) factory.a()).a);
    }

    @Test
    public void floatMathPadsOnlyWhenAsked() {
        // The padded results sit 2.34 above the unpadded 10 and 15 and are checked within 0.01.
        // The unpadded results must match exactly.
        assertEquals(12.34f, FloatMath.adjustOffset(10f, 8f, true), 0.01f);
        assertEquals(17.34f, FloatMath.scaleAndAdjust(10f, 8f, true), 0.01f);
        assertEquals(10f, FloatMath.adjustOffset(10f, 8f, false), 0f);
        assertEquals(15f, FloatMath.scaleAndAdjust(10f, 8f, false), 0f);
    }

    @Test
    public void directDelivererSetsTheBitmapOnItsTarget() {
        Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        Bitmap[] seen = new Bitmap[1];
        new DirectBitmapDeliverer().deliver(bitmap, b -> seen[0] = b, null);
        assertSame(bitmap, seen[0]);
    }
}
