/*
 * Holds one constant, the URL scheme string.
 */
package app.push;

public final class PushConstants {
    public static final String SCHEMA = "https";
}
