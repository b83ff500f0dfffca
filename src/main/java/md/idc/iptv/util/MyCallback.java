/*
 * Single-method callback that hands a string result to the caller.
 */
package md.idc.iptv.util;

public interface MyCallback {
    void callbackCall(String str);
}
