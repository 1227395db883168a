package app.render;

import android.graphics.Bitmap;

import target.ImageTarget;

import delivery.DeliveryOptions;

/** Sets the bitmap on the target immediately. */
public final class DirectBitmapDeliverer implements BitmapDeliverer {

    @Override
    public void deliver(Bitmap bmp, ImageTarget target, DeliveryOptions options) {
        // Options are ignored; the bitmap is set on the calling thread.
        target.setBitmap(bmp);
    }
}
