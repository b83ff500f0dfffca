/*
 * Holds three int ids for a main-menu tile; CardMainPresenter resolves the title as a string
 * resource and the icon as a drawable, and treats an icon of 0 as an empty tile.
 */
package md.idc.iptv.tv;

public class DefaultItem {
    private int resId;
    private int resTitle;
    private int resIcon;

    public DefaultItem(int id, int title, int icon) {
        this.resId = id;
        this.resTitle = title;
        this.resIcon = icon;
    }

    public int getId() {
        return resId;
    }

    public void setId(int id) {
        this.resId = id;
    }

    public int getTitle() {
        return resTitle;
    }

    public void setTitle(int resTitle) {
        this.resTitle = resTitle;
    }

    public int getIcon() {
        return resIcon;
    }

    public void setIcon(int resIcon) {
        this.resIcon = resIcon;
    }
}
