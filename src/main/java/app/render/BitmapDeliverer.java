package app.render;

import android.graphics.Bitmap;

import target.ImageTarget;

import delivery.DeliveryOptions;

/**
 * Delivers a bitmap to an {@link ImageTarget}.
 */
public interface BitmapDeliverer {

    /**
     * How options affect delivery is left to each implementation.
     */
    void deliver(Bitmap bmp, ImageTarget target, DeliveryOptions options);
}
