// Stand-in for the ads SDK's initialization status under its obfuscated name (outside ad service, not rebuilt).
package s1;

public final class b_2 {
}
