/*
 * Holds one long date value, set once by the constructor and only read afterwards.
 */
package md.idc.iptv.tv;

public class DateItem {

    private long date;

    public DateItem(long date) {
        this.date = date;
    }

    public long getDate() {
        return date;
    }
}
