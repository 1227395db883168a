// Stand-in for the ads SDK's initialization listener under its obfuscated name (outside ad service, not rebuilt).
package s1;

public interface c_2 {
    void a(b_2 status);
}
