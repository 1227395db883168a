// Stand-in for the ads SDK's ad request under its obfuscated name (outside ad service, not rebuilt).
package m1;

public final class f_2 {
    public static final class a_2 {
        public f_2 c() {
            return new f_2();
        }
    }
}
