package md.idc.iptv.tv;

import android.content.Context;
import androidx.leanback.widget.BaseCardView;
import androidx.leanback.widget.Presenter;
import android.view.ViewGroup;

/**
 * An abstract {@link Presenter} that implements the recommended design for an Cards in the UI.
 * This abstract class covers the lifecycle of the views and delegates creating, binding
 * and unbinding of the typed card views to subclasses.
 *
 * @param <T> The view type for this presenter
 */
@SuppressWarnings({"unchecked", "SameParameterValue"})
public abstract class AbstractCardPresenter<T extends BaseCardView> extends Presenter {

    private static final String TAG = "AbstractCardPresenter";
    // Keep this context for subclasses that need it to inflate or style card views.
    public AbstractCardPresenter(Context context) {
        mContext = context;
    }

    /**
     * Provides the context of the view that has created this object as needed.
     *
     * @return the context of the view.
     */
    public Context getContext() {
        return mContext;
    }

    /** Called to create the card view. */
    protected abstract T onCreateView();

    /** Called to bind the card view. */
    public abstract void onBindViewHolder(Card card, T cardView);

    /**
     * Should override {@link #onUnbindViewHolder(BaseCardView)} if it allocates
     * any resource for displaying cards.
     */
    public void onUnbindViewHolder(T cardView) {
    }

    private final Context mContext;

    /**
     * Creates a card view and wraps it in a view holder.
     */
    public final ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Subclasses supply only the view; wrapping it in a ViewHolder is fixed here.
        T cardView = onCreateView();
        return new ViewHolder(cardView);
    }

    /**
     * Binds the card, that was previously set by {@link #onCreateViewHolder(ViewGroup)},
     * to the card view.
     */
    @Override
    public final void onBindViewHolder(ViewHolder viewHolder, Object item) {
        // Adapter items must be Card instances, otherwise the cast throws. The view always came
        // from onCreateView, so it is a T.
        onBindViewHolder((Card) item, (T) viewHolder.view);
    }

    // Mirrors binding: it unwraps the holder and calls the typed hook, which does nothing by
    // default.
    public final void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        onUnbindViewHolder((T) viewHolder.view);
    }
}
