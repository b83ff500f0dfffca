/*
 * Holds the single data-binding id _all, whose value is zero.
 */
package md.idc.iptv;

public class BR {
    public static final int _all = 0;
}
