/*
 * Exposes one static trigger method whose body does nothing.
 */
package md.idc.iptv;

public abstract class Triggers {
    public static void trigger() {
    }
}
