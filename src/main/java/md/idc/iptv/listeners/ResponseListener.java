/*
 * Single callback that delivers an untyped result object alongside error text.
 */
package md.idc.iptv.listeners;

public interface ResponseListener {
    void onResult(Object result, String errorText);
}
