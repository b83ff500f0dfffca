/*
 * Renders one promotion message in full as a wide text card: the title line combines the message
 * type with its creation date, and the content area shows the message body.
 */
package md.idc.iptv.tv;

import android.content.Context;
import androidx.leanback.widget.ImageCardView;
import android.text.Html;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Date;

import md.idc.iptv.IdcApp;
import md.idc.iptv.R;
import md.idc.iptv.entities.PromotionMessage;

public class CardMessageInfoPresenter extends BasePresenter {

    private static final int CARD_WIDTH = 700;
    private static final String DATE_DAY_PATTERN = "dd/MM/yy";

    @Override
    protected int getStyle() {
        return R.style.ImageCardMessage;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        final PromotionMessage promotionMessage = (PromotionMessage) item;
        final ImageCardView cardView = (ImageCardView) viewHolder.view;
        final Context context = viewHolder.view.getContext();
        // Only the width is given a real size; the height is passed as 0.
        cardView.setMainImageDimensions(Utils.dpToPx(CARD_WIDTH, context), 0);
        // The title is HTML: "#" plus the type in orange, four non-breaking spaces, then the date;
        // dtCreate must be a decimal string, or Long.parseLong throws NumberFormatException.
        cardView.setTitleText(Html.fromHtml("<font color=\"#ff9600\">#" + promotionMessage.getType() + "</font>" + "&nbsp;&nbsp;&nbsp;&nbsp;" + getCurDate(Long.parseLong(promotionMessage.getDtCreate()))));
        cardView.setContentText(promotionMessage.getBody());
        // Returning false reports the long press as not consumed.
        cardView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return false;
            }
        });
    }

    // Timestamp is in seconds
    private static String getCurDate(long timestamp) {
        SimpleDateFormat sdfDate = new SimpleDateFormat(DATE_DAY_PATTERN, IdcApp.getCurrentLocale());
        // Seconds are scaled to the milliseconds Date expects; for example 86400 becomes 86400000
        // ms, shown as 02/01/70 in UTC.
        return sdfDate.format(new Date(timestamp * 1000));
    }
}
