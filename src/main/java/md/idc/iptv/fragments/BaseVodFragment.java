/*
 * Provides the shared screen for paged video lists. It inflates a layout and lets the subclass set
 * up its views in initView, then attaches the subclass's adapter to a RecyclerView, shown as a
 * grid on tablets and as a list elsewhere. The options menu carries search, favorites and a type
 * switch: a search submitted from the keyboard calls getSearchedMovies, and favorites starts the
 * Intent from prepareFavIntent. The scroll listener and toolbar spinner are attached in onStart
 * and detached in onStop, and the paging fields are left for subclasses.
 */
package md.idc.iptv.fragments;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.core.view.MenuItemCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.SearchView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import jp.wasabeef.recyclerview.animators.LandingAnimator;

import md.idc.iptv.IdcApp;
import md.idc.iptv.R;
import md.idc.iptv.adapters.BaseVodListAdapter;
import md.idc.iptv.listeners.EndlessRecyclerOnScrollListener;
import md.idc.iptv.listeners.UniqueItem;

/**
 * Base class for Vod related fragments
 */

public abstract class BaseVodFragment<T extends UniqueItem> extends BaseFragment {

    protected static final int NUM_PER_PAGE = 40;

    protected RecyclerView mContainer;
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    protected EndlessRecyclerOnScrollListener mScrollListener;

    protected SearchView.SearchAutoComplete mSearchView;

    protected String mType;
    protected int mGenre;
    /**
     * Pages count from 1, not 0.
     */
    protected int mPage = 1;

    protected BaseVodListAdapter<T> mVideoAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(getLayoutResource(), container, false);

        // initView runs before initContainer, which passes mVideoAdapter to the RecyclerView, so
        // the subclass must create the adapter in initView or the list gets a null adapter.
        initView(savedInstanceState, view);
        initContainer(view);

        return view;
    }

    protected abstract void initView(Bundle savedInstanceState, View view);


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The subclass's menu must contain an action_search item whose action view is a
        // SearchView, because prepareSearchView casts it and reads its text field.
        inflater.inflate(getMenuResource(), menu);

        prepareSearchView(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.action_fav:
                openFavorites();
                break;

            case R.id.action_switch:
                toggleType();
                break;

        }

        // Returns false for every item, handled or not, so normal menu processing still goes on.
        return false;
    }

    /**
     * Empty by default; subclasses with a switchable type override it to react to action_switch.
     */
    protected void toggleType() {

    }

    @Override
    public void onStart() {
        super.onStart();
        // The listener is added here and removed in onStop, so it is attached once per visible
        // period and not stacked across restarts. mScrollListener must be set by the subclass
        // before this runs.
        mContainer.addOnScrollListener(mScrollListener);

        setSpinnerVisibility(true);
    }

    @Override
    public void onStop() {
        super.onStop();
        mContainer.removeOnScrollListener(mScrollListener);

        setSpinnerVisibility(false);
    }

    protected void prepareSearchView(Menu menu) {
        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        mSearchView = (SearchView.SearchAutoComplete) searchView.findViewById(R.id.search_src_text);

        mSearchView.setTextSize(16f);
        mSearchView.setTextColor(Color.WHITE);

        mSearchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int i, KeyEvent keyEvent) {
                // Search, Done and Go all submit. An empty query is consumed without a search, and
                // other actions fall through to default handling.
                if (i == EditorInfo.IME_ACTION_SEARCH ||
                        i == EditorInfo.IME_ACTION_DONE ||
                        i == EditorInfo.IME_ACTION_GO) {
                    String title = mSearchView.getText().toString();
                    if (!TextUtils.isEmpty(title))
                        getSearchedMovies(title);
                    return true;
                }
                return false;
            }
        });
        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));

        // The dismiss listener exists only from API 17, so older devices skip hiding the keyboard
        // when the suggestions close.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            mSearchView.setOnDismissListener(new AutoCompleteTextView.OnDismissListener() {
                @Override
                public void onDismiss() {
                    hideKeyboard(mSearchView);
                }
            });
        }
    }


    private void initContainer(View view) {
        // For example, a tablet with an extra-large screen gets a grid of 5 columns, a smaller
        // tablet gets 4, and a phone gets a single vertical list; orientation holds that column
        // count.
        boolean large = (getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) ==
                Configuration.SCREENLAYOUT_SIZE_XLARGE;

        int orientation = large ? 5 : 4;
        LinearLayoutManager manager = IdcApp.isTablet() ?
                new GridLayoutManager(getActivity(), orientation) : new LinearLayoutManager(getActivity());

        mContainer = (RecyclerView) view.findViewById(R.id.movies_list);
        mContainer.setAdapter(mVideoAdapter);
        mContainer.setLayoutManager(manager);

        // Items added to the list animate in over 300 ms.
        mContainer.setItemAnimator(new LandingAnimator());
        mContainer.getItemAnimator().setAddDuration(300);
    }


    protected void openFavorites() {
        Intent intent = prepareFavIntent();

        getActivity().startActivity(intent);
    }

    protected int getLayoutResource() {
        return R.layout.movies_layout;
    }

    protected void initRefreshView(final View container) {
        mSwipeRefreshLayout = (SwipeRefreshLayout) container.findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.orange,
                R.color.darkorange, R.color.orange);
    }


    protected AppCompatSpinner initSpinner(SpinnerAdapter adapter, AdapterView.OnItemSelectedListener listener) {
        // Uses the toolbar spinner from MainActivity, so the host must be a MainActivity here as
        // well.
        AppCompatSpinner spinner = (AppCompatSpinner) getSpinner();

        spinner.setOnItemSelectedListener(listener);
        spinner.setAdapter(adapter);
        spinner.setDropDownWidth(getResources().getDimensionPixelSize(R.dimen.spinner_width));

        return spinner;
    }

    protected RecyclerView initCategories(View view, RecyclerView.Adapter adapter){
        RecyclerView list = (RecyclerView) view.findViewById(R.id.categories_list);
        // Categories scroll horizontally in one row, unlike the main list.
        list.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(adapter);

        return list;
    }

    public abstract void getSearchedMovies(String title);

    protected abstract int getMenuResource();

    protected abstract Intent prepareFavIntent();

}
