/*
 * Presents ivi movie items as poster-only image cards of a fixed size, converted from dp for each
 * device. Items with id 0 get a padded placeholder icon. Other items with a poster load it with
 * Glide, stretched to fill the card.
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

public class CardIviMoviePresenter extends BasePresenter {
    /**
     * Sizes are in dp and go through Utils.dpToPx before use.
     */
    protected static final int CARD_WIDTH = 180;
    protected static final int CARD_HEIGHT = 267;

    @Override
    protected int getStyle() {
        return R.style.MovieCard;
    }

    @Override
    @SuppressWarnings({"deprecation", "SuspiciousNameCombination"})
    public void onBindViewHolder(final ViewHolder viewHolder, Object item) {
        IviVodItem movie = (IviVodItem) item;
        ImageCardView view = (ImageCardView) viewHolder.view;
        Resources res = IdcApp.getAppResources();
        Context context = view.getContext();
        // Without app resources nothing is bound and the card stays as created.
        if (res == null) {
            return;
        }
        final int width = Utils.dpToPx(CARD_WIDTH, context);
        final int height = Utils.dpToPx(CARD_HEIGHT, context);

        view.setMainImageDimensions(width, height);
        view.setMainImageAdjustViewBounds(true);
        view.setCardType(ImageCardView.CARD_TYPE_MAIN_ONLY);

        // Id 0 gets the placeholder icon instead of a poster.
        if(movie.getId() == 0) {
            int dp = Utils.dpToPx(15, view.getContext());
            view.getMainImageView().setPadding(dp , dp, dp, dp);
            Glide.with(view.getContext()).load(R.drawable.ic_videocam_off_orange_48dp).into(view.getMainImageView());
        }
        else if (movie.getPoster() != null) {
            // Padding and scale type are reset because a recycled view may still carry the
            // placeholder's 15dp padding.
            view.getMainImageView().setPadding(0, 0, 0, 0);
            view.getMainImageView().setScaleType(ImageView.ScaleType.FIT_XY);
            Glide.with(view.getContext()).load(movie.getPoster()).into(view.getMainImageView());
        }
    }
}
