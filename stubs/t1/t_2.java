// Stand-in for the ads SDK's service registry under its obfuscated name (outside ad service, not rebuilt):
// nothing to look up here.
package t1;

public final class t_2 {
    public static void q() {
    }
}
