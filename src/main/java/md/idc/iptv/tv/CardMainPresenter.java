/*
 * Binds a main-menu tile: each DefaultItem holds resource ids, which are resolved through the
 * application Resources into a title string, colours and an icon drawable that Glide loads.
 */
package md.idc.iptv.tv;

import android.content.Context;
import android.content.res.Resources;
import androidx.leanback.widget.ImageCardView;

import com.bumptech.glide.Glide;

import md.idc.iptv.IdcApp;
import md.idc.iptv.R;

public class CardMainPresenter extends BasePresenter {

    private static final int CARD_WIDTH = 250;
    private static final int CARD_HEIGHT = 130;

    @Override
    protected int getStyle() {
        return R.style.ImageCardDefaultView;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, Object item) {
        final DefaultItem tvitem = (DefaultItem) item;
        final ImageCardView cardView = (ImageCardView) viewHolder.view;
        Context context = cardView.getContext();
        Resources appResources = IdcApp.getAppResources();
        // Without application Resources none of the ids can be resolved, so the card is left
        // unbound.
        if (appResources == null) {
            return;
        }
        // An icon id of 0 means no resource, and then nothing at all is set on the card, not even
        // the title.
        if (tvitem.getIcon() != 0) {
            cardView.setInfoAreaBackgroundColor(appResources.getColor(R.color.dark_orange));
            cardView.setTitleText(appResources.getString(tvitem.getTitle()));
            cardView.setMainImageAdjustViewBounds(true);
            cardView.setMainImageDimensions(Utils.dpToPx(CARD_WIDTH, context), Utils.dpToPx(CARD_HEIGHT, context));
            cardView.setBackgroundColor(appResources.getColor(R.color.grey875));
            int spPadding = Utils.dpToPx(15, context);
            // Padding is applied only at the top and bottom, which insets the icon vertically.
            cardView.getMainImageView().setPadding(0, spPadding, 0, spPadding);
            Glide.with(viewHolder.view.getContext()).load(tvitem.getIcon()).into(cardView.getMainImageView());
        }
    }
}
