/*
 * Builds the TV home screen as a leanback browse list of fixed rows whose cards each carry a menu
 * id; the movie, megogo and ivi rows appear only when the logged-in account has that service. A
 * card click is dispatched on its id and either swaps a content fragment into R.id.content on the
 * back stack, opens settings, or hands ivi entries to VodLoginController. Ivi entries finish in
 * two steps: onResult, forwarded by the activity, stores the id in mId and shows a promo, and
 * onActivityResult for request code 101 then uses that stored id to pick the ivi screen.
 */
package md.idc.iptv.tv;

import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.OnItemViewSelectedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;

import md.idc.iptv.IdcApp;
import md.idc.iptv.R;
import md.idc.iptv.controlles.ChannelController;
import md.idc.iptv.controlles.PlayerController;
import md.idc.iptv.controlles.VodLoginController;
import md.idc.iptv.entities.login.Account;

public class MainFragment extends BaseBrowseFragment {
    private static final String TAG = MainFragment.class.getSimpleName();

    /**
     * Menu id of the last ivi entry passed to onResult, read when request 101 returns. It stays 0
     * until onResult runs, and 0 falls through to the favourites branch there.
     */
    private int mId;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Rows must be set before the listeners, and both need the activity, which is available
        // from this callback onward.
        super.onActivityCreated(savedInstanceState);
        setTitle(getString(R.string.app_name));

        setupUIElements();

        loadRows();

        setupEventListeners();
    }

    /**
     * Every row is a ListRow of DefaultItem cards. The live and settings rows are always present;
     * the others depend on the account's services and appear in the order movies, megogo, ivi.
     */
    private void loadRows() {
        ArrayObjectAdapter rowsAdapter = new ArrayObjectAdapter(new ListRowPresenter());
        CardMainPresenter cardPresenter = new CardMainPresenter();

        ArrayObjectAdapter liveChannelRow = new ArrayObjectAdapter(cardPresenter);
        liveChannelRow.add(new DefaultItem(R.id.nav_live, R.string.channels, R.drawable.ic_video_library_orange_48dp));

        HeaderItem header = new HeaderItem(R.id.nav_live, getString(R.string.tv_tab));
        rowsAdapter.add(new ListRow(header, liveChannelRow));

        Account account = IdcApp.getAccount();
        // Applies forceHls with the account settings each time the rows are built.
        ChannelController.forceHls(account.getSettings());

        //VOD
        if (account.getServices().hasVod()) {
            // Each optional row uses the same three cards, new, popular and favourites, and
            // differs only in the card ids.
            ArrayObjectAdapter vodRow = new ArrayObjectAdapter(cardPresenter);
            DefaultItem movieNew = new DefaultItem(R.id.nav_movies_new, R.string.new_toggle, R.drawable.ic_movie_filter_orange_48dp);
            DefaultItem moviePopular = new DefaultItem(R.id.nav_movies_popular, R.string.popular, R.drawable.ic_local_movies_orange_48dp);
            DefaultItem movieFavorite = new DefaultItem(R.id.nav_movies_fav, R.string.favorite_group, R.drawable.ic_fav_tv);

            vodRow.add(movieNew);
            vodRow.add(moviePopular);
            vodRow.add(movieFavorite);

            HeaderItem headerVod = new HeaderItem(2131362214L, getString(R.string.movies_tab));
            rowsAdapter.add(new ListRow(headerVod, vodRow));
        }

        //MEGOGO
        if (account.getServices().hasMegogo()) {
            CardMainPresenter mggPresenter = new CardMainPresenter();
            ArrayObjectAdapter mggRow = new ArrayObjectAdapter(mggPresenter);

            DefaultItem movieNew = new DefaultItem(R.id.nav_mgg_new, R.string.new_toggle, R.drawable.ic_movie_filter_orange_48dp);
            DefaultItem moviePopular = new DefaultItem(R.id.nav_mgg_pop, R.string.popular, R.drawable.ic_local_movies_orange_48dp);
            DefaultItem movieFavorite = new DefaultItem(R.id.nav_mgg_fav, R.string.favorite_group, R.drawable.ic_fav_tv);

            mggRow.add(movieNew);
            mggRow.add(moviePopular);
            mggRow.add(movieFavorite);

            HeaderItem mggHeader = new HeaderItem(2131362195L, getString(R.string.mgg_tab));
            rowsAdapter.add(new ListRow(mggHeader, mggRow));
        }

        //IVI
        if (account.getServices().hasIvi()) {
            CardMainPresenter iviPresenter = new CardMainPresenter();
            ArrayObjectAdapter iviRow = new ArrayObjectAdapter(iviPresenter);

            DefaultItem iviNew = new DefaultItem(R.id.nav_ivi_new, R.string.new_toggle, R.drawable.ic_movie_filter_orange_48dp);
            DefaultItem iviPopular = new DefaultItem(R.id.nav_ivi_pop, R.string.popular, R.drawable.ic_local_movies_orange_48dp);
            DefaultItem iviFavorite = new DefaultItem(R.id.nav_ivi_fav, R.string.favorite_group, R.drawable.ic_fav_tv);

            iviRow.add(iviNew);
            iviRow.add(iviPopular);
            iviRow.add(iviFavorite);

            HeaderItem iviHeader = new HeaderItem(2131362195L, getString(R.string.ivi_tab));
            rowsAdapter.add(new ListRow(iviHeader, iviRow));
        }

        //settings
        ArrayObjectAdapter settingsRow = new ArrayObjectAdapter(cardPresenter);
        settingsRow.add(new DefaultItem(R.id.nav_settings, R.string.settings_tab, R.drawable.ic_settings_orange_48dp));

        HeaderItem headerSettings = new HeaderItem(R.id.nav_settings, getString(R.string.settings_tab));
        rowsAdapter.add(new ListRow(headerSettings, settingsRow));

        // The adapter is installed once, after all rows have been added.
        setAdapter(rowsAdapter);
    }

    private void setupEventListeners() {
        setOnItemViewClickedListener(new ItemViewClickedListener());
        setOnItemViewSelectedListener(new ItemViewSelectedListener());
    }

    private final class ItemViewClickedListener implements OnItemViewClickedListener {
        @Override
        public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
            // Clicks on anything other than a DefaultItem are ignored.
            if (!(item instanceof DefaultItem)) {
                return;
            }
            switch (((DefaultItem) item).getId()) {
                case R.id.nav_ivi_new:
                    // Ivi cards do not open a screen directly; the id is passed on and comes back
                    // through onResult.
                    VodLoginController.requestIviEntry(R.id.nav_ivi_new, getActivity());
                    break;
                case R.id.nav_ivi_pop:
                    VodLoginController.requestIviEntry(R.id.nav_ivi_pop, getActivity());
                    break;
                case R.id.nav_ivi_fav:
                    VodLoginController.requestIviEntry(R.id.nav_ivi_fav, getActivity());
                    break;
                case R.id.nav_live:
                    setFragment(new TVLiveFragment());
                    break;
                case R.id.nav_mgg_new:
                    // Megogo and movie screens read their sort key from the "type" argument,
                    // "last" for new and "best" for popular; the favourites screens take no
                    // arguments.
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "last");
                    Fragment fragment = new MoviesMegogoTVFragment();
                    fragment.setArguments(bundle);
                    setFragment(fragment);
                    break;
                case R.id.nav_mgg_pop:
                    bundle = new Bundle();
                    bundle.putString("type", "best");
                    fragment = new MoviesMegogoTVFragment();
                    fragment.setArguments(bundle);
                    setFragment(fragment);
                    break;
                case R.id.nav_mgg_fav:
                    fragment = new MegogoFavoritesTVFragment();
                    setFragment(fragment);
                    break;
                case R.id.nav_movies_new:
                    bundle = new Bundle();
                    bundle.putString("type", "last");
                    fragment = new MoviesTVFragment();
                    fragment.setArguments(bundle);
                    setFragment(fragment);
                    break;
                case R.id.nav_movies_popular:
                    bundle = new Bundle();
                    bundle.putString("type", "best");
                    fragment = new MoviesTVFragment();
                    fragment.setArguments(bundle);
                    setFragment(fragment);
                    break;
                case R.id.nav_movies_fav:
                    fragment = new MoviesFavoritesTVFragment();
                    setFragment(fragment);
                    break;
                case R.id.nav_messages:
                    setFragment(new MessagesListTVFragment());
                    break;
                case R.id.nav_settings:
                    // Started through the activity, so the result with request code 100 reaches
                    // MainTVActivity.onActivityResult, where result code 10 switches to
                    // MainActivity.
                    getActivity().startActivityForResult(new Intent(getActivity(), PreferencesTvActivity.class), 100);
                    break;
                case R.id.nav_rate_it:
                    // When no app can open the store link, the ActivityNotFoundException is shown
                    // as an ErrorFragment rather than crashing.
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.google_play))));
                    } catch (ActivityNotFoundException activityNotFound) {
                        addErrorFragment();
                    }
                    break;
                case R.id.nav_share:
                    try {
                        // The same fallback covers the case where no app can handle the share
                        // chooser.
                        sendEmailToFriend();
                    } catch (ActivityNotFoundException activityNotFound) {
                        addErrorFragment();
                    }
                    break;
            }
        }
    }

    /**
     * Selection changes have no effect; the listener body is empty.
     */
    private final class ItemViewSelectedListener implements OnItemViewSelectedListener {

        @Override
        public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
        }
    }

    /**
     * Called through MainTVActivity when the ivi entry flow reports back; the id is kept for the
     * later activity result.
     */
    public void onResult(int id, String ref) {
        mId = id;
        PlayerController.showIviPromo(this, ref);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result code other than 0 (RESULT_CANCELED) counts as success; "year" and "pop"
        // become the ivi sort key read in IviRowFragment.getVideos.
        if (requestCode == 101) {
            if (resultCode != 0) {
                if (mId == R.id.nav_ivi_new) {
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "year");
                    IviMoviesTVFragment fragment = new IviMoviesTVFragment();
                    fragment.setArguments(bundle);
                    setFragment(fragment);

                } else if (mId == R.id.nav_ivi_pop) {
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "pop");
                    IviMoviesTVFragment fragment = new IviMoviesTVFragment();
                    fragment.setArguments(bundle);
                    setFragment(fragment);

                } else {
                    setFragment(new IVIFavoriteTVFragment());
                }
            }
        }
    }

    /**
     * Adds rather than replaces, so the error page sits over the current screen; like setFragment,
     * it is pushed on the back stack so Back removes it.
     */
    private void addErrorFragment() {
        getFragmentManager().beginTransaction().add(R.id.content, new ErrorFragment()).addToBackStack(null).commit();
    }

    private void setFragment(Fragment fragment) {
        getFragmentManager().beginTransaction().replace(R.id.content, fragment).addToBackStack(null).commit();
    }

    /**
     * Sends a plain-text recommendation through the system chooser; a missing handler surfaces as
     * ActivityNotFoundException to the caller.
     */
    private void sendEmailToFriend() {
        Intent recommendIntent = new Intent(Intent.ACTION_SEND);
        recommendIntent.setType("text/plain");
        recommendIntent.putExtra(Intent.EXTRA_SUBJECT, "Kartina TV for Android");
        recommendIntent.putExtra(Intent.EXTRA_TEXT, "Watch Kartina TV");
        startActivity(Intent.createChooser(recommendIntent, getString(R.string.sending_email)));
    }
}
