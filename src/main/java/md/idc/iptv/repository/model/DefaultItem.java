/*
 * Mutable holder of three int values, id, title and icon, set together by the constructor and
 * changeable one at a time through setters; it has no JSON key mappings.
 */
package md.idc.iptv.repository.model;

public final class DefaultItem {
    private int id;
    private int title;
    private int icon;

    public DefaultItem(int id, int title, int icon) {
        this.id = id;
        this.title = title;
        this.icon = icon;
    }

    public final int getIcon() {
        return icon;
    }

    public final int getId() {
        return id;
    }

    public final int getTitle() {
        return title;
    }

    public final void setIcon(int icon) {
        this.icon = icon;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final void setTitle(int title) {
        this.title = title;
    }
}
