package md.idc.iptv.tv;

import androidx.leanback.widget.ImageCardView;
import androidx.leanback.widget.Presenter;
import androidx.appcompat.view.ContextThemeWrapper;
import android.view.ViewGroup;

import md.idc.iptv.IdcApp;
import md.idc.iptv.R;

/**
 * Base presenter that creates ImageCardViews styled by the subclass and
 * binds Objects to them on demand.
 */
public abstract class BasePresenter extends Presenter {

    /**
     * Shared by every presenter and refreshed on each onCreateViewHolder. Until the first view is
     * created they are 0, which is a fully transparent colour.
     */
    static int sDefaultBackgroundColor;
    static int sSelectedBackgroundColor;
    /**
     * Captured once when the class loads, so later host changes are not seen here.
     */
    static String mHost = IdcApp.getHost();

    protected abstract int getStyle();

    /**
     * Uses whatever colours the most recent onCreateViewHolder stored.
     */
    public static void updateCardBackgroundColor(ImageCardView view, boolean selected) {
        final int color = selected ? sSelectedBackgroundColor : sDefaultBackgroundColor;

        // Both background colors should be set because the view's
        // background is temporarily visible during animations.
        view.setBackgroundColor(color);
        view.findViewById(R.id.info_field).setBackgroundColor(color);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Colours are read from the parent's resources each time a view is created.
        sDefaultBackgroundColor = parent.getResources().getColor(R.color.grey875);
        sSelectedBackgroundColor = parent.getResources().getColor(R.color.darkorange);
        // The subclass style is applied through a themed context.
        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(parent.getContext(), getStyle());
        ImageCardView imageCardView = new ImageCardView(contextThemeWrapper);
        // Focusable in touch mode so the card can take focus and show its selected state.
        imageCardView.setFocusable(true);
        imageCardView.setFocusableInTouchMode(true);
        imageCardView.findViewById(R.id.info_field).setBackgroundColor(sDefaultBackgroundColor);
        setBackground(imageCardView);
        return new ViewHolder(imageCardView);
    }

    /**
     * Subclasses may override this to give the card a different background.
     */
    protected void setBackground(ImageCardView view) {
        view.setBackgroundColor(sDefaultBackgroundColor);
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
        ImageCardView cardView = (ImageCardView) viewHolder.view;
        // Remove references to images so that the garbage collector can free up memory
        cardView.setBadgeImage(null);
        cardView.setMainImage(null);
    }
}
