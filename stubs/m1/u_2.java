// Stand-in for the ads SDK's video options under their obfuscated name (outside ad service, not rebuilt).
package m1;

public final class u_2 {
    private final boolean a;
    private final boolean b;
    private final boolean c;

    public u_2(boolean a, boolean b, boolean c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    public boolean a() {
        return a;
    }

    public boolean b() {
        return b;
    }

    public boolean c() {
        return c;
    }
}
