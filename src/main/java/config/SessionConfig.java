/*
 * An empty public class with no fields, methods or state.
 */
package config;

public class SessionConfig {
}
