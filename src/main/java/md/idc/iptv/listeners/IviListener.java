/*
 * Single callback that receives an integer result code and a message.
 */
package md.idc.iptv.listeners;

public interface IviListener {
    void onResult(int result, String message);
}
