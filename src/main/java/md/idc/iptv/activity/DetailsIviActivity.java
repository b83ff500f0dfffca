/*
 * Shows one ivi item, read from the launching intent under "movieItem", by loading its poster with
 * Glide and, once that succeeds or fails, filling the title, description, metadata and a list of
 * clickable rows. Each row carries an IviData tag, and onClick uses it to open IVISeriesFragment
 * for a season or to start IviPlayerActivity. The favourite menu item's state is fetched from the
 * server when the options menu is built. Tapping it toggles the state at once, then posts an add
 * or remove request whose outcome confirms or reverts the icon. All of these read mMovieInfo,
 * which onCreate sets from the intent.
 */
package md.idc.iptv.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.transition.Fade;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.HashMap;
import java.util.Map;

import md.idc.iptv.IdcApp;
import md.idc.iptv.R;
import md.idc.iptv.entities.ivi.IviMessage;
import md.idc.iptv.entities.ivi.IviMessageCheck;
import md.idc.iptv.entities.ivi.IviVodItem;
import md.idc.iptv.fragments.ivi.IVISeriesFragment;
import md.idc.iptv.service.ConnectionHelper;
import md.idc.iptv.service.IviRequest;
import md.idc.iptv.util.ErrorHelper;
import md.idc.iptv.util.Helper;
import md.idc.iptv.ui.view.MyLeadingMarginSpan2;

public class DetailsIviActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Parcelable item taken from the intent in setupFragment; it stays null if the intent is
     * missing.
     */
    private IviVodItem mMovieInfo;

    /**
     * Favourite menu item; it is null until onCreateOptionsMenu runs, which is why updateMenu and
     * showMenu check it first.
     */
    private MenuItem mItem;

    /**
     * Tag stored on each row view: item id, season number (0 when there is none) and the action
     * onClick dispatches on.
     */
    public static class IviData {

        private final int id;
        private final int season;
        private final SeriesType type;

        IviData(int id, int season, SeriesType type) {
            this.id = id;
            this.season = season;
            this.type = type;
        }
    }

    /**
     * Row actions: SEASON and ALL_SERIES open the series fragment, while WATCH and TRAILER start
     * the player.
     */
    private enum SeriesType {
        TRAILER, ALL_SERIES, SEASON, WATCH
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.epg_menu, menu);
        mItem = menu.findItem(R.id.favorite);
        // The item's visibility and checked state are set only later, when the check request
        // answers or fails and calls updateMenu.
        checkFavItem();
        return true;
    }

    private void checkFavItem() {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(mMovieInfo.getId()));
        // Kind 2 items are checked against the compilation URL and all others against the plain
        // favourite check URL; the item id is the only parameter.
        final IviRequest<IviMessageCheck> request = new IviRequest<>(
                mMovieInfo.getKind() == 2 ? ConnectionHelper.getIviFavCompilationCheckUrl() : ConnectionHelper.getIviFavCheckUrl(),
                IviMessageCheck.class,
                params,
                new IviRequest.Listener<IviMessageCheck>() {
                    @Override
                    public void onResponse(IviMessageCheck response, IviRequest<IviMessageCheck> request) {
                        // An error reported inside the response body shows the item as not a
                        // favourite.
                        if (ErrorHelper.requestIviError(DetailsIviActivity.this, response.getError())) {
                            updateMenu(false);
                            return;
                        }
                        updateMenu(response.getResult());
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network failure also shows it unchecked but, unlike updateFavItem,
                        // reports no error.
                        updateMenu(false);
                    }
                });
        // Uses the same queue tag as the add and remove requests.
        IdcApp.getInstance().addToRequestQueue(request, "ivi_fav_list");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.favorite:
                // The toggle happens before the request so the icon reacts at once. For example,
                // tapping an unchecked item checks it and posts an add; if the server reports an
                // error, updateMenu(false) restores the border icon.
                mItem.setChecked(!mItem.isChecked());
                mItem.setIcon(mItem.isChecked() ? R.drawable.ic_favorite_white_24dp : R.drawable.ic_favorite_border_white_24dp);
                updateFavItem(mItem.isChecked());
                break;
        }
        // Returns true for every item id, including ones not handled here.
        return true;
    }

    private void updateFavItem(final boolean add) {
        // Picks one of four URLs from two choices: add or remove, and kind 2 (compilation URLs) or
        // any other kind.
        String url = add ?
                mMovieInfo.getKind() == 2 ? ConnectionHelper.getIviFavCompAddUrl() : ConnectionHelper.getIviFavAddUrl() :
                mMovieInfo.getKind() == 2 ? ConnectionHelper.getIviFavCompRemoveUrl() : ConnectionHelper.getIviFavRemoveUrl();
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(mMovieInfo.getId()));
        final IviRequest<IviMessage> request = new IviRequest<>(
                Request.Method.POST,
                url,
                IviMessage.class,
                params,
                new IviRequest.Listener<IviMessage>() {
                    @Override
                    public void onResponse(IviMessage response, IviRequest<IviMessage> request) {
                        if (ErrorHelper.requestIviError(DetailsIviActivity.this, response.getError())) {
                            // On failure, goes back to the state the item had before the tap.
                            updateMenu(!add);
                            return;
                        }
                        updateMenu(add);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Once the activity is finishing, both error reporting and the menu
                        // rollback are skipped.
                        if (!isFinishing()) {
                            ErrorHelper.requestError(DetailsIviActivity.this, error);
                            updateMenu(!add);
                        }
                    }
                }
        );
        IdcApp.getInstance().addToRequestQueue(request, "ivi_fav_list");
    }

    /**
     * The argument is the checked state to show; the call also makes the item visible, since it is
     * hidden until the server answers.
     */
    private void updateMenu(boolean add) {
        if (mItem != null) {
            mItem.setVisible(true);
            mItem.setChecked(add);
            mItem.setIcon(add ? R.drawable.ic_favorite_white_24dp : R.drawable.ic_favorite_border_white_24dp);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details_ivi);
        // The title and up arrow are set in onResume, not here, so they are reapplied on every
        // resume.
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        setupFragment();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getString(R.string.ivi_tab));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // onBackPressed first pops the series fragment if it is on the back stack; otherwise it
        // closes the activity.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    private void setupFragment() {
        // Without an intent nothing is loaded and mMovieInfo stays null.
        if (getIntent() == null) {
            return;
        }
        mMovieInfo = getIntent().getParcelableExtra("movieItem");
        // The description, details and rows are filled from the poster's success or failure
        // callback, not here.
        loadImage();
    }


    private void loadImage() {
        final ImageView poster = (ImageView) findViewById(R.id.poster);
        Glide.with(this)
                .load(mMovieInfo.getPoster())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Returning true tells Glide the listener has set the image itself, so the
                        // drawable is applied by hand before the views are filled. When finishing,
                        // false leaves the target to Glide.
                        if (!isFinishing()) {
                            poster.setImageDrawable(resource);
                            updateView();
                            return true;
                        }
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // A failed poster still fills in the text and rows. Returning false lets
                        // Glide apply its own failure handling to the image view.
                        if (!isFinishing()) {
                            updateView();
                        }
                        return false;
                    }
                })
                .into(poster);
    }

    public void updateView() {

        TextView description = (TextView) findViewById(R.id.movie_info_description);
        // Wrap the description text around the poster
        float textSize = description.getPaint().getTextSize();
        // The number of wrapped lines is the poster height divided by the text size. For example,
        // a 300px poster with 30px text gives 10 indented lines, and a 200px-wide poster gives an
        // indent of 220px.
        int maxLines = (int) (getResources().getDimensionPixelSize(R.dimen.poster_h) / textSize);
        int indent = (int) (getResources().getDimensionPixelSize(R.dimen.poster_w) * 1.1f);
        SpannableString str = new SpannableString(Html.fromHtml(mMovieInfo.getDescription()));
        // The span covers the whole description and receives the line count and margin computed
        // above.
        str.setSpan(new MyLeadingMarginSpan2(maxLines, indent), 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        description.setText(str);

        TextView title = (TextView) findViewById(R.id.movie_info_title);
        TextView country = (TextView) findViewById(R.id.country);
        TextView year = (TextView) findViewById(R.id.year);
        TextView genre = (TextView) findViewById(R.id.genre);
        TextView actors = (TextView) findViewById(R.id.actors);
        TextView imdb = (TextView) findViewById(R.id.IMDB);
        TextView kinopoisk = (TextView) findViewById(R.id.kinopoisk);
        TextView ivi = (TextView) findViewById(R.id.ivi);

        title.setText(Html.fromHtml(mMovieInfo.getTitle()));

        // The country code, as a string, is looked up in the ivi_countries map. If the map is null
        // the text is left unchanged, and an unknown code yields null text.
        Map<String, String> countriesList = ErrorHelper.getHashMapResource(R.xml.ivi_countries);
        if (countriesList != null) {
            country.setText(countriesList.get(String.valueOf(mMovieInfo.getCountry())));
        }
        // A year of 0 with a non-empty years list shows a single year alone, or else the first and
        // last joined. For example, [2010, 2011, 2013] gives "2010 - 2013". Otherwise the year
        // field is shown, even when it is 0.
        if (mMovieInfo.getYear() == 0 && !mMovieInfo.getYears().isEmpty()) {
            if (mMovieInfo.getYears().size() == 1) {
                year.setText(String.valueOf(mMovieInfo.getYears().get(0)));
            } else {
                year.setText(
                        String.valueOf(String.valueOf(mMovieInfo.getYears().get(0)) + " - " + mMovieInfo.getYears().get(mMovieInfo.getYears().size() - 1))
                );
            }
        } else {
            year.setText(String.valueOf(mMovieInfo.getYear()));
        }

        genre.setText(mMovieInfo.getGenresStr());
        ViewGroup genreLayout = (ViewGroup) genre.getParent();
        // The whole parent row is hidden when there is no genre text.
        genreLayout.setVisibility(TextUtils.isEmpty(mMovieInfo.getGenresStr()) ? View.GONE : View.VISIBLE);
        // Removes the brackets from the collection's toString form, so [A, B] becomes "A, B".
        actors.setText(mMovieInfo.getArtists().toString().replace("]", "").replace("[", ""));
        imdb.setText(mMovieInfo.getImdbRating());
        kinopoisk.setText(mMovieInfo.getKpRating());
        ivi.setText(mMovieInfo.getIviRating());

        LinearLayout layout = (LinearLayout) findViewById(R.id.series);
        // Clears existing rows before adding new ones, so a second call does not duplicate them.
        layout.removeAllViews();

        if (mMovieInfo.getKind() == 2) {
            // Kind 2 gets one SEASON row per season, or a single row with season 0 and the
            // all-series label when the list is empty. For example, seasons [1, 2, 3] give three
            // rows.
            int count = mMovieInfo.getSeasons().isEmpty() ? 1 : mMovieInfo.getSeasons().size();
            for (int i = 0; i < count; i++) {
                View listItem = View.inflate(this, R.layout.series_list_item, null);
                ImageView type = (ImageView) listItem.findViewById(R.id.serie_type);
                type.setImageResource(R.drawable.ic_playlist_play_black_24dp);

                TextView typeName = (TextView) listItem.findViewById(R.id.serie_type_name);
                typeName.setText(mMovieInfo.getSeasons().size() == 0 ? getString(R.string.all_series) : getString(R.string.season, mMovieInfo.getSeasons().get(i)));

                listItem.setTag(new IviData(mMovieInfo.getId(), mMovieInfo.getSeasons().size() == 0 ? 0 : mMovieInfo.getSeasons().get(i), SeriesType.SEASON));
                layout.addView(listItem);
                listItem.setOnClickListener(this);
            }
        } else {
            // Every other kind gets a single WATCH row, with season 0 and no type icon set.
            View listItem = View.inflate(this, R.layout.series_list_item, null);
            TextView typeName = (TextView) listItem.findViewById(R.id.serie_type_name);
            typeName.setText(getString(R.string.watch));
            listItem.setTag(new IviData(mMovieInfo.getId(), 0, SeriesType.WATCH));
            layout.addView(listItem);
            listItem.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Only rows built in updateView register this listener, so the tag is always an IviData.
        IviData iviData = (IviData) v.getTag();
        Bundle data = new Bundle();
        switch (iviData.type) {
            case ALL_SERIES:
            case SEASON:
                data.putInt("id", iviData.id);
                data.putInt("season", iviData.season);
                showSeriesFragment(data);
                break;
            case WATCH:
                // The app version is parsed from a string resource and passed with the other
                // resource strings, the account's session id and the item id. WATCH passes 0 where
                // TRAILER passes an additional-data id.
                IviPlayerActivity.playContent(
                        DetailsIviActivity.this,
                        Integer.parseInt(getString(R.string.ivi_app_version)),
                        getString(R.string.ivi_k),
                        getString(R.string.ivi_k1),
                        getString(R.string.ivi_k2),
                        IdcApp.getAccount().getIviSid(),
                        mMovieInfo.getId(),
                        0,
                        mMovieInfo.getTitle());
                break;
            case TRAILER:
                // TRAILER takes the data id of the first additional-data entry.
                IviPlayerActivity.playContent(
                        DetailsIviActivity.this,
                        Integer.parseInt(getString(R.string.ivi_app_version)),
                        getString(R.string.ivi_k),
                        getString(R.string.ivi_k1),
                        getString(R.string.ivi_k2),
                        IdcApp.getAccount().getIviSid(),
                        mMovieInfo.getId(),
                        mMovieInfo.getAdditionalData().get(0).getDataId(),
                        mMovieInfo.getTitle());
                break;
            default:
                break;
        }
    }

    public void showSeriesFragment(Bundle data) {
        IVISeriesFragment fragment = new IVISeriesFragment();
        fragment.setArguments(data);
        // Fade transitions are set only when Helper.isLolipop returns true.
        if (Helper.isLolipop()) {
            fragment.setEnterTransition(new Fade());
            fragment.setExitTransition(new Fade());
        }
        // Replacing R.id.content and adding to the back stack lets Back return to the details
        // view.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.content, fragment)
                .addToBackStack(null)
                .commit();
    }

    /**
     * Shows or hides the favourite item; before the menu exists this does nothing.
     */
    public void showMenu(boolean show) {
        if (mItem != null) {
            mItem.setVisible(show);
        }
    }
}
