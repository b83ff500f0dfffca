/*
 * Fills a leanback details description for an IviVodItem: the title is rendered from HTML, and the
 * body joins a year or year range, a fixed suffix and the description, also rendered as HTML.
 */
package md.idc.iptv.tv;

import androidx.leanback.widget.AbstractDetailsDescriptionPresenter;
import android.text.Html;

import md.idc.iptv.entities.ivi.IviVodItem;

public class IviDetailsDescriptionPresenter extends AbstractDetailsDescriptionPresenter {

    @Override
    protected void onBindDescription(ViewHolder viewHolder, Object object) {
        IviVodItem vodItem = (IviVodItem) object;

        if (vodItem != null) {
            viewHolder.getTitle().setText(Html.fromHtml(vodItem.getTitle()));
            String subtitle;
            // The year list is used only when the single year is 0; years [2010, 2011, 2013] give
            // "2010 - 2013", [2015] gives "2015", and 0 with an empty list prints "0".
            if (vodItem.getYear() == 0 && !vodItem.getYears().isEmpty()) {
                if (vodItem.getYears().size() == 1) {
                    subtitle = String.valueOf(vodItem.getYears().get(0));
                } else {
                    subtitle =
                            String.valueOf(vodItem.getYears().get(0)) + " - "
                                    + String.valueOf(vodItem.getYears().get(
                                    vodItem.getYears().size() - 1));
                }
            } else {
                subtitle = String.valueOf(vodItem.getYear());
            }

            subtitle = subtitle + "г. ";
            subtitle = subtitle + vodItem.getDescription();
            viewHolder.getBody().setText(Html.fromHtml(subtitle));
        }
    }
}
