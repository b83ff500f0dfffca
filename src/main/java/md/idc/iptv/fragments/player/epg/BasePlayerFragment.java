/*
 * Base for the list panels inside the player overlay. onCreateView inflates a shared layout, then
 * asks the subclass hooks for the adapter and the click and selection listeners and wires them to
 * the list. Every subclass reaches its host through getPlayerFragment, so the parent fragment must
 * be a PlayerOverlayFragment. A callback stored by setCallback before the view is built is invoked
 * with the stored name once the list is ready.
 */
package md.idc.iptv.fragments.player.epg;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import md.idc.iptv.R;
import md.idc.iptv.adapters.player.epg.BasePlayerAdapter;
import md.idc.iptv.util.MyCallback;

public abstract class BasePlayerFragment<T> extends Fragment {
    protected BasePlayerAdapter<T> mAdapter;
    protected ListView mContainer;
    private static final String TAG = "BasePlayerFragment";
    protected MyCallback callback;
    protected String name;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.player_item, container, false);
        // getAdapter runs here, after the fragment is attached, so subclass hooks may already
        // query the parent overlay for data.
        mAdapter = getAdapter();
        mContainer = (ListView) view.findViewById(R.id.list);
        mContainer.setAdapter(mAdapter);
        mContainer.setOnItemClickListener(getClickListener());
        mContainer.setOnItemSelectedListener(getSelectListener());
        // Returning false leaves long clicks unconsumed, so they pass on to the normal handling.
        mContainer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });
        // This fires only if setCallback was called before onCreateView; a callback set later is
        // not invoked for the current view.
        if (callback != null) {
            callback.callbackCall(name);
        }
        return view;
    }

    protected PlayerOverlayFragment getPlayerFragment() {
        // The cast throws if the parent is some other fragment type.
        return (PlayerOverlayFragment) getParentFragment();
    }

    protected abstract BasePlayerAdapter<T> getAdapter();

    protected abstract AdapterView.OnItemClickListener getClickListener();

    protected abstract AdapterView.OnItemSelectedListener getSelectListener();

    public void setCallback(MyCallback callback, String name) {
        this.callback = callback;
        this.name = name;
    }
}
