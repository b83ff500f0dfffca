/*
 * Binds a series card in a leanback row: each IviVodItem becomes an ImageCardView with its title
 * and either a fixed "no video" icon or its thumbnail loaded through Glide. The card style comes
 * from getStyle, and onBindViewHolder sizes the image and picks the placeholder or thumbnail
 * branch by the item's id.
 */
package md.idc.iptv.tv;

import android.content.Context;
import android.content.res.Resources;
import androidx.leanback.widget.ImageCardView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import md.idc.iptv.IdcApp;
import md.idc.iptv.R;
import md.idc.iptv.entities.ivi.IviVodItem;

public class CardIviSeriesPresenter extends BasePresenter {

    /**
     * Card image size in dp, converted to pixels with the view's context on each bind.
     */
    protected static final int CARD_WIDTH = 200;
    protected static final int CARD_HEIGHT = 240;

    @Override
    protected int getStyle() {
        return R.style.IviSeriesCard;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final Object item) {
        final IviVodItem iviItem = (IviVodItem) item;
        final ImageCardView cardView = (ImageCardView) holder.view;
        cardView.setTitleText(iviItem.getTitle());
        Resources res = IdcApp.getAppResources();
        Context context = cardView.getContext();
        // The title is already set at this point, so missing app Resources leave a card with a
        // title but no sized image.
        if (res == null) {
            return;
        }
        cardView.setMainImageDimensions(Utils.dpToPx(CARD_WIDTH, context), Utils.dpToPx(CARD_HEIGHT, context));
        cardView.setMainImageAdjustViewBounds(true);
        if (iviItem.getId() == 0) {
            // Placeholder item: show the "no video" icon
            int spPadding = Utils.dpToPx(15, cardView.getContext());
            cardView.getMainImageView().setPadding(spPadding, spPadding, spPadding, spPadding);
            Glide.with(cardView.getContext()).load(R.drawable.ic_videocam_off_orange_48dp).into(cardView.getMainImageView());
        } else {
            if (iviItem.getThumbnail() != null) {
                // Padding is reset to zero here because the placeholder branch pads this same
                // image view by 15 dp on every side.
                cardView.getMainImageView().setPadding(0, 0, 0, 0);
                cardView.getMainImageView().setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(cardView.getContext()).load(iviItem.getThumbnail()).into(cardView.getMainImageView());
            }
        }
    }
}
