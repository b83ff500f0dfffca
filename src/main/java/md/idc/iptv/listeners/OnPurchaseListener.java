/*
 * Receives a purchase's sku, token and signature, plus an init hook.
 */
package md.idc.iptv.listeners;

public interface OnPurchaseListener {
    void onPurchase(String sku, String token, String signature);
    void onInitListener();
}
