/*
 * Exposes an int id; ItemPickListener's item type parameter is bounded by it.
 */
package md.idc.iptv.listeners;

public interface UniqueItem {
    int getId();
}
