// Stand-in for the ads SDK's native ad under its obfuscated name (outside ad service, not rebuilt): a blank ad.
package p1;

public final class h_2 {
    public interface a_2 {
        void a(h_2 nativeAd);
    }
}
