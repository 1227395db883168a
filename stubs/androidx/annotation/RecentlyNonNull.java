// Stand-in for androidx.annotation.RecentlyNonNull, which only the Android SDK's android.jar holds.
package androidx.annotation;

public @interface RecentlyNonNull {
}
