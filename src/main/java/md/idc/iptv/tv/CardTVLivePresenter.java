/*
 * Binds a live TV channel card that shows only the channel icon, loaded with Glide from mHost (a
 * field inherited from BasePresenter) joined with the channel's icon path.
 */
package md.idc.iptv.tv;

import android.content.Context;
import androidx.leanback.widget.ImageCardView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import md.idc.iptv.R;
import md.idc.iptv.entities.Channel;

class CardTVLivePresenter extends BasePresenter {
    private static final int CARD_WIDTH = 220;
    private static final int CARD_HEIGHT = 126;

    @Override
    protected int getStyle() {
        return R.style.ImageCardViewDefault;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, Object item) {
        Channel channel = (Channel) item;

        ImageCardView cardView = (ImageCardView) viewHolder.view;
        cardView.setCardType(ImageCardView.CARD_TYPE_MAIN_ONLY);
        Context context = cardView.getContext();
        // A channel without an icon gets no dimensions and its image is cleared.
        if (channel.getIcon() != null) {
            cardView.setMainImageDimensions(Utils.dpToPx(
                    CARD_WIDTH, context), Utils.dpToPx(CARD_HEIGHT, context));
            cardView.setMainImageAdjustViewBounds(true);
            cardView.getMainImageView().setScaleType(ImageView.ScaleType.FIT_CENTER);
            // The icon path is joined to mHost by plain string concatenation, with no separator
            // added.
            Glide.with(cardView.getContext()).load(mHost + channel.getIcon()).into(cardView.getMainImageView());
        } else {
            // The (String) cast selects Glide's String overload for the null argument; loading
            // null clears the image view.
            Glide.with(context).load((String) null).into(cardView.getMainImageView());
        }
    }
}
