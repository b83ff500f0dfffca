/*
 * Renders a promotion message as a compact list card: a coloured circle follows the status, the
 * title line carries the type and creation date, and the content area shows the message title
 * rather than its body.
 */
package md.idc.iptv.tv;

import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.leanback.widget.ImageCardView;
import android.text.Html;

import java.text.SimpleDateFormat;
import java.util.Date;

import md.idc.iptv.IdcApp;
import md.idc.iptv.R;
import md.idc.iptv.entities.PromotionMessage;

public class CardMessagePresenter extends BasePresenter {

    private static final int CARD_WIDTH = 500;
    private static final String DATE_DAY_PATTERN = "dd/MM/yy";
    /**
     * Status value that selects the orange circle, compared ignoring case.
     */
    private static final String NEW = "new";

    @Override
    protected int getStyle() {
        return R.style.ImageCardMessageList;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        PromotionMessage promotionMessage = (PromotionMessage) item;
        Context context = viewHolder.view.getContext();
        ImageCardView cardView = (ImageCardView) viewHolder.view;
        cardView.setMainImageDimensions(Utils.dpToPx(CARD_WIDTH, context), 0);
        // Only a status equal to "new" in any letter case selects the orange circle; every other
        // status gets the grey one.
        boolean isNew = promotionMessage.getStatus().equalsIgnoreCase(NEW);
        Drawable circle = context.getResources().getDrawable(
                isNew ? R.drawable.circle_orange : R.drawable.circle_gray
        );
        cardView.setBadgeImage(circle);
        // The same drawable instance serves as both the badge and the main image.
        cardView.getMainImageView().setImageDrawable(circle);
        cardView.setTitleText(Html.fromHtml("<font color=\"#ff9600\">#" + promotionMessage.getType() + "</font>" + "&nbsp;&nbsp;&nbsp;&nbsp;" + getCurDate(Long.parseLong(promotionMessage.getDtCreate()))));
        cardView.setContentText(promotionMessage.getTitle());
    }

    // Timestamp is in seconds
    private String getCurDate(long timestamp) {
        SimpleDateFormat sdfDate = new SimpleDateFormat(
                DATE_DAY_PATTERN,
                IdcApp.getCurrentLocale()
        );
        // Seconds times 1000 give the milliseconds Date expects; a timestamp of 0 formats as
        // 01/01/70 in UTC.
        return sdfDate.format(new Date(timestamp * 1000));
    }
}
