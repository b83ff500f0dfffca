/*
 * A leanback ListRow that also carries the IviGenre it was built for, so code that handles the row
 * can read that genre back through getGenreRow.
 */
package md.idc.iptv.tv;

import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ObjectAdapter;

import md.idc.iptv.entities.ivi.IviGenre;

public class GenreListRow extends ListRow {

    private IviGenre mGenreRow;

    public GenreListRow(HeaderItem header, ObjectAdapter adapter, IviGenre item) {
        super(header, adapter);
        setCardRow(item);
    }

    public IviGenre getGenreRow() {
        return mGenreRow;
    }

    public void setCardRow(IviGenre genre) {
        mGenreRow = genre;
    }
}
