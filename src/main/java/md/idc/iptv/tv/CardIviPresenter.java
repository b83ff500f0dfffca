/*
 * Presents DefaultItem entries as titled image cards sized 250 by 120 dp. The title comes from the
 * item's string resource, and the image from its drawable resource id, loaded through Glide.
 */
package md.idc.iptv.tv;

import android.content.Context;
import android.content.res.Resources;
import androidx.leanback.widget.ImageCardView;
import androidx.leanback.widget.Presenter;

import com.bumptech.glide.Glide;

import md.idc.iptv.IdcApp;
import md.idc.iptv.R;

public class CardIviPresenter extends BasePresenter {
    private static final int CARD_WIDTH = 250;
    private static final int CARD_HEIGHT = 120;

    @Override
    protected int getStyle() {
        return R.style.ImageCardView;
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        DefaultItem iviItem = (DefaultItem) item;

        ImageCardView view = (ImageCardView) viewHolder.view;
        Context context = view.getContext();
        Resources resources = IdcApp.getAppResources();
        // An icon id of 0 means no drawable; such items, like the case without app resources,
        // leave the card unbound.
        if(resources == null || iviItem.getIcon() == 0) {
            return;
        }
        view.setTitleText(resources.getString(iviItem.getTitle()));
        view.setMainImageAdjustViewBounds(true);
        view.setMainImageDimensions(Utils.dpToPx(CARD_WIDTH, context), Utils.dpToPx(CARD_HEIGHT, context));
        // Adds a 5dp inset around the icon inside the card image.
        int dp = Utils.dpToPx(5, context);
        view.getMainImageView().setPadding(dp , dp, dp, dp);
        Glide.with(viewHolder.view.getContext())
                .load(iviItem.getIcon())
                .into(view.getMainImageView());

    }
}
