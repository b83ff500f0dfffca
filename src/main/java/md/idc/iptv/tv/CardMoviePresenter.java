/*
 * Binds a movie poster card that shows only the image: items with id 0 get the "no video" icon,
 * and all others get a poster URL built from the item's link or poster field and loaded with
 * Glide.
 */
package md.idc.iptv.tv;

import android.content.Context;
import androidx.leanback.widget.ImageCardView;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import md.idc.iptv.IdcApp;
import md.idc.iptv.R;
import md.idc.iptv.entities.VodItem;

public class CardMoviePresenter extends BasePresenter {

    protected static final int CARD_WIDTH = 156;
    protected static final int CARD_HEIGHT = 230;

    @Override
    protected int getStyle() {
        return R.style.MovieCard;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final Object item) {
        final VodItem movieItem = (VodItem) item;
        final ImageCardView cardView = (ImageCardView) holder.view;
        IdcApp.getAppResources();
        Context context = cardView.getContext();
        cardView.setMainImageDimensions(Utils.dpToPx(CARD_WIDTH, context), Utils.dpToPx(CARD_HEIGHT, context));
        cardView.setMainImageAdjustViewBounds(true);
        // MAIN_ONLY hides the info area, so no title text is set.
        cardView.setCardType(ImageCardView.CARD_TYPE_MAIN_ONLY);
        if (movieItem.getId() == 0) {
            // Placeholder item: show the "no video" icon
            int spPadding = Utils.dpToPx(15, cardView.getContext());
            cardView.getMainImageView().setPadding(spPadding, spPadding, spPadding, spPadding);
            Glide.with(cardView.getContext()).load(R.drawable.ic_videocam_off_orange_48dp).into(cardView.getMainImageView());
        } else {
            // Zero padding undoes the 15 dp padding a reused view may carry over from the
            // placeholder branch.
            cardView.getMainImageView().setPadding(0, 0, 0, 0);
            cardView.getMainImageView().setScaleType(ImageView.ScaleType.CENTER_CROP);
            String posterUrl = movieItem.getPosterLink();
            // An empty or null poster link falls back to the poster field, which must then be
            // non-null because startsWith is called on it.
            if (TextUtils.isEmpty(posterUrl)) {
                posterUrl = movieItem.getPoster();
            }
            // Relative poster paths are resolved against the app host
            if (!posterUrl.startsWith("http")) {
                // For example "/img/1.jpg" becomes the host followed by "/img/1.jpg"; values that
                // start with "http", including "https", are kept as they are.
                posterUrl = IdcApp.getHost() + posterUrl;
            }
            Glide.with(cardView.getContext()).load(posterUrl).into(cardView.getMainImageView());
        }
    }
}
