package md.idc.iptv.adapters;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import md.idc.iptv.R;
import md.idc.iptv.listeners.ItemPickListener;
import md.idc.iptv.listeners.UniqueItem;
import md.idc.iptv.util.VodItemDiffCallback;

/**
 * Implementation of {@link RecyclerView.Adapter} which is used by a {@link RecyclerView} widget.
 * The data is represented as a list of {@link UniqueItem} items.
 *
 * @param <T> the type of items to display as data.
 */
public abstract class BaseVodListAdapter<T extends UniqueItem>
        extends RecyclerView.Adapter<BaseVodListAdapter.ViewHolder> {

    /**
     * Private copy of the items; only this adapter's methods change it.
     */
    private ArrayList<T> mItems;
    protected ItemPickListener<T> mListener;

    /**
     * Constructs new BaseVodListAdapter for working with preloaded movies list.
     *
     * @param listener  instance of class which implements {@link ItemPickListener} interface.
     *                  It will be used for receiving the event about the user clicking on the list item.
     * @param movies    the list with movies which will be displayed via adapter.
     */
    public BaseVodListAdapter(final ItemPickListener<T> listener,
                              final ArrayList<T> movies) {
        // Copies the caller's list, so later changes to that list do not reach the adapter without
        // a notify.
        this.mItems = new ArrayList<>(movies);
        this.mListener = listener;
    }

    /**
     * A method that resets adapter and clears the list.
     * After the method execution, adapter will not have any elements to display.
     */
    public void resetAdapter() {
        mItems.clear();
        notifyDataSetChanged();
    }

    /**
     * A method that set new list of movies and display them.
     * The difference between movies is calculating by {@link DiffUtil} and {@link VodItemDiffCallback}
     * classes for making minimum of edit operations.
     *
     * @param newItems  the new list of movies. The old list will be replaced with the new movies.
     */
    public void setData(ArrayList<T> newItems) {
        // The diff must be computed before mItems is cleared, while it still holds the old items.
        // Dispatching afterwards lets the RecyclerView animate only the rows that changed.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new VodItemDiffCallback(mItems, newItems));
        mItems.clear();
        mItems.addAll(newItems);
        diffResult.dispatchUpdatesTo(this);
    }

    public T getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params. The
        // RecyclerView adds the row to itself.
        View item = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.movies_item, parent, false);
        return new ViewHolder(item);
    }

    /**
     * The class which represents the movie item view.
     * It contains the image of the poster, movie name and the description.
     */

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView name;
        public TextView description;
        public ImageView poster;
        /**
         * Child views are looked up once here, so binding does not search the view tree each time.
         */
        public View container;

        public ViewHolder(View itemView) {
            super(itemView);

            container = itemView.findViewById(R.id.container);
            name = itemView.findViewById(R.id.movies_item_name);
            description = itemView.findViewById(R.id.movies_item_desc);
            poster = itemView.findViewById(R.id.poster);
        }
    }
}
