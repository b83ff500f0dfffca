/*
 * Fills the title and body of a details screen from a MovieInfo's film name and description, both
 * parsed as HTML; a null item leaves both views unchanged.
 */
package md.idc.iptv.tv;

import androidx.leanback.widget.AbstractDetailsDescriptionPresenter;
import android.text.Html;

import md.idc.iptv.entities.MovieInfo;

public class DetailsDescriptionPresenter extends  AbstractDetailsDescriptionPresenter{

    @Override
    protected void onBindDescription(ViewHolder vh, Object item) {
        MovieInfo movieInfo = (MovieInfo) item;

        if (movieInfo != null) {
            vh.getTitle().setText(Html.fromHtml(movieInfo.getFilm().getName()));
            vh.getBody().setText(Html.fromHtml(movieInfo.getFilm().getDescription()));
        }
    }
}
