/*
 * A single-method interface that receives a Bitmap, so a lambda can implement it from Java or
 * Kotlin.
 */
package target;

import android.graphics.Bitmap;

public interface ImageTarget {
    void setBitmap(Bitmap bitmap);
}
