/*
 * Shows a movie's details screen for a MovieInfo passed in the launching intent, lets the user
 * mark it as a favourite, and starts playback of a chosen video file. onCreate reads the movie in
 * setupFragment, which starts a Glide poster load; the text fields and one clickable row per video
 * are filled only when that load succeeds or fails. The favourite menu item flips at once, then an
 * add or remove request is sent. On success the new state is kept and copied to the local DB; on
 * failure the old state is restored. The protected hooks let a subclass change the title, the
 * endpoints and the favourite storage.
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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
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

import io.realm.RealmObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import md.idc.iptv.IdcApp;
import md.idc.iptv.R;
import md.idc.iptv.controlles.DB;
import md.idc.iptv.controlles.PlayerController;
import md.idc.iptv.entities.FavoriteVideo;
import md.idc.iptv.entities.MessageVod;
import md.idc.iptv.entities.MovieInfo;
import md.idc.iptv.entities.login.ChannelUrl;
import md.idc.iptv.service.ConnectionHelper;
import md.idc.iptv.service.IdcTvRequest;
import md.idc.iptv.util.ErrorHelper;
import md.idc.iptv.util.Helper;
import md.idc.iptv.ui.view.MyLeadingMarginSpan2;

public class DetailsActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Set from the intent extra "movieItem" in setupFragment and read by nearly every other
     * method; isFavorite dereferences it, so the menu must not be built while it is null.
     */
    protected MovieInfo mMovieInfo;
    /**
     * Favourite toggle kept from onCreateOptionsMenu; it stays null until the menu exists, which
     * updateMenu checks before touching it.
     */
    private MenuItem mItem;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(getString(getTitleRes()));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Reads the movie and starts the poster load; the detail text is filled later from the
        // Glide callbacks, not here.
        setupFragment();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.epg_menu, menu);
        mItem = menu.findItem(R.id.favorite);
        // The initial checked state comes from whether the local DB already holds a favourite
        // record for this film id.
        updateMenu(isFavorite());
        return true;
    }

    /**
     * Looks up the stored favourite by the current film id; isFavorite treats a null result as not
     * a favourite.
     */
    protected RealmObject getVideo() {
        return DB.getFavoriteVideo(mMovieInfo.getFilm().getId());
    }

    protected boolean isFavorite() {
        return getVideo() != null;
    }

    /**
     * The cast to FavoriteVideo means an override of getVideo that returns another RealmObject
     * type also needs matching overrides here and in removeFavorite.
     */
    protected void updateFavorite(RealmObject video) {
        DB.updateFavoriteVideo(mMovieInfo.getFilm().getId(), (FavoriteVideo) video);
    }

    protected void removeFavorite(RealmObject favoriteVideo) {
        DB.removeFavoriteVideo((FavoriteVideo) favoriteVideo);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.favorite:
                // The toggle is flipped before the server replies; updateFavItem puts it back with
                // updateMenu(!add) if the request fails.
                mItem.setChecked(!mItem.isChecked());
                mItem.setIcon(mItem.isChecked() ? R.drawable.ic_favorite_white_24dp : R.drawable.ic_favorite_border_white_24dp);
                updateFavItem(mItem.isChecked());
                break;
        }
        return true;
    }

    /**
     * Makes the item visible and syncs its checked flag with the filled or outlined heart icon; it
     * does nothing before the menu exists.
     */
    private void updateMenu(boolean isFav) {
        if (mItem != null) {
            mItem.setVisible(true);
            mItem.setChecked(isFav);
            mItem.setIcon(isFav ? R.drawable.ic_favorite_white_24dp : R.drawable.ic_favorite_border_white_24dp);
        }
    }

    private void updateFavItem(final boolean add) {
        // When add is true the film id goes to the add URL, otherwise to the remove URL; the
        // request is queued under the tag "fav_list".
        final IdcTvRequest request = new IdcTvRequest<>(add ? getVodFavAddUrl() : getVodFavRemoveUrl(),
                MessageVod.class, new HashMap<String, String>() {{
            put("id", String.valueOf(mMovieInfo.getFilm().getId()));
        }}, new IdcTvRequest.Listener<MessageVod>() {
            @Override
            public void onResponse(MessageVod response, IdcTvRequest request) {
                /*if response received error from server*/
                if (ErrorHelper.requestKartinaError(DetailsActivity.this, response.getError(), request)) {
                    // The server rejected the change, so the menu returns to its state before the
                    // tap.
                    updateMenu(!add);
                } else {
                    updateMenu(add);
                    // The local DB changes only after the server accepts the request. On add, the
                    // current record is passed to updateFavorite even when it is null. On remove,
                    // the record is deleted only if one exists.
                    RealmObject listTvInfo = getVideo();
                    if (add) {
                        updateFavorite(listTvInfo);
                    } else {
                        if (listTvInfo != null) {
                            removeFavorite(listTvInfo);
                        }
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Skipped while the activity is finishing, so no error dialog or menu change
                // targets a closing screen.
                if (!isFinishing()) {
                    ErrorHelper.requestError(DetailsActivity.this, error);
                    updateMenu(!add);
                }
            }
        });
        IdcApp.getInstance().addToRequestQueue(request, "fav_list");

    }

    private void setupFragment() {
        if (getIntent() == null) {
            // Without an intent, mMovieInfo stays null and neither the poster nor the details
            // load.
            return;
        }
        mMovieInfo = getIntent().getParcelableExtra("movieItem");
        loadImage();
    }

    private void loadImage() {
        // Prefers posterlink and falls back to poster when that is null or empty. A path not
        // starting with "http" gets the app host prepended, so "/img/1.jpg" becomes host +
        // "/img/1.jpg".
        String url = mMovieInfo.getFilm().getPosterlink();
        if (TextUtils.isEmpty(url)) {
            url = mMovieInfo.getFilm().getPoster();
        }
        if (!url.startsWith("http")) {
            url = IdcApp.getHost() + url;
        }
        final String finalUrl = url;
        final ImageView imageView = (ImageView) findViewById(R.id.poster);
        Glide.with(this).load(finalUrl).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable>
                    target, DataSource dataSource, boolean isFirstResource) {
                // Returning true tells Glide the drawable was handled here, which is why it is set
                // on the view by hand; returning false lets Glide apply the result itself.
                if (!isFinishing()) {
                    imageView.setImageDrawable(resource);
                    updateView();
                    return true;
                }
                return false;
            }

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // The details are still filled when the poster fails, so the text appears without
                // an image.
                if (!isFinishing()) {
                    updateView();
                }
                return false;
            }
        }).into(imageView);
    }

    private void updateView() {
        final TextView movieInfoDescription = (TextView) findViewById(R.id.movie_info_description);
        float textSize = movieInfoDescription.getPaint().getTextSize();
        // The number of indented lines is how many lines of the current text size fit in the
        // poster height: a 300 px poster with 40 px text gives 7 lines. The indent is the poster
        // width plus 10%, so the description wraps beside the poster.
        int linesCount = (int) (getResources().getDimensionPixelSize(R.dimen.poster_h) / textSize);
        int indent = (int) (getResources().getDimensionPixelSize(R.dimen.poster_w) * 1.1f);
        // Description and title are parsed as HTML, so markup and entities from the server render
        // as formatted text.
        SpannableString s = new SpannableString(Html.fromHtml(mMovieInfo.getFilm().getDescription()));
        s.setSpan(new MyLeadingMarginSpan2(linesCount, indent), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        movieInfoDescription.setText(s);

        final TextView movieTitle = (TextView) findViewById(R.id.movie_info_title);
        final TextView country = (TextView) findViewById(R.id.country);
        final TextView year = (TextView) findViewById(R.id.year);
        final TextView genre = (TextView) findViewById(R.id.genre);
        final TextView director = (TextView) findViewById(R.id.director);
        final TextView actors = (TextView) findViewById(R.id.actors);
        final TextView scenario = (TextView) findViewById(R.id.scenario);
        final TextView IMDB = (TextView) findViewById(R.id.IMDB);
        final TextView kinopoisk = (TextView) findViewById(R.id.kinopoisk);

        //Fill in the info.
        movieTitle.setText(Html.fromHtml(mMovieInfo.getFilm().getName()));
        country.setText(mMovieInfo.getFilm().getCountry());
        year.setText(String.valueOf(mMovieInfo.getFilm().getYear()));
        genre.setText(mMovieInfo.getFilm().getGenre_str());
        director.setText(mMovieInfo.getFilm().getDirector());
        actors.setText(mMovieInfo.getFilm().getActors());
        scenario.setText(mMovieInfo.getFilm().getScenario());
        IMDB.setText(mMovieInfo.getFilm().getRateImdb());
        kinopoisk.setText(mMovieInfo.getFilm().getRateKinopoisk());

        //One clickable row per video file, labelled with its quality
        LinearLayout series = (LinearLayout) findViewById(R.id.series);
        // Clears old rows so that calling updateView again does not duplicate the video list.
        series.removeAllViews();
        for (int i = 0; i < mMovieInfo.getFilm().getVideos().size(); i++) {
            View view = View.inflate(this, R.layout.series_list_item, null);
            TextView serieTitle = (TextView) view.findViewById(R.id.serie_type_name);
            // An unknown format leaves quality empty; startsWith("") is then true, so the title is
            // shown unchanged.
            String quality = "";
            switch (mMovieInfo.getFilm().getVideos().get(i).getFormat()) {
                case "dvd":
                    quality = getString(R.string.standard);
                    break;
                case "hd":
                    quality = getString(R.string.hd);
                    break;
                case "tv":
                    quality = getString(R.string.eco);
                    break;
                case "fullhd":
                    quality = getString(R.string.full_hd);
                    break;
            }
            String title = mMovieInfo.getFilm().getVideos().get(i).getTitle();
            // The quality label is prefixed only when the title does not already start with it. If
            // quality is "HD" and the title is "Part 1", the row reads "HD - Part 1"; a title "HD"
            // stays "HD".
            if (!title.equals(quality) && !title.startsWith(quality)) {
                title = quality + " - " + title;
            }
            serieTitle.setText(title);
            series.addView(view);
            // The tag holds the video id, film name and film length as strings, in that order;
            // onClick reads index 0 as the file id.
            List<String> info = new ArrayList<>();
            info.add(String.valueOf(mMovieInfo.getFilm().getVideos().get(i).getId()));
            info.add(mMovieInfo.getFilm().getName());
            info.add(String.valueOf(mMovieInfo.getFilm().getLength()));
            view.setTag(info);
            view.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Views without a tag are ignored; only the video rows built in updateView carry one.
        if (v.getTag() != null) {
            // Shows a loading indicator, then requests the stream URL for this file id with ad=1,
            // queued under the tag "get_vod_url".
            Helper.showLoadingIfNeeded(this);
            final List<String> info = (List<String>) v.getTag();
            IdcTvRequest request = new IdcTvRequest<>(getMovieUrl(), ChannelUrl.class, new HashMap<String, String>() {{
                put("fileid", info.get(0));
                put("ad", "1");
            }}, new IdcTvRequest.Listener<ChannelUrl>() {
                @Override
                public void onResponse(ChannelUrl response, IdcTvRequest request) {
                    // A successful reply goes to processUrl; network errors go to ErrorHelper
                    // instead.
                    processUrl(response, request);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    ErrorHelper.requestError(DetailsActivity.this, error);
                }
            });
            IdcApp.getInstance().addToRequestQueue(request, "get_vod_url");
        }
    }

    /**
     * The three URL getters are protected so a subclass can reuse this screen against other
     * endpoints.
     */
    protected String getMovieUrl() {
        return ConnectionHelper.getMovieUrl();
    }

    protected String getVodFavAddUrl() {
        return ConnectionHelper.getVodFavAddUrl();
    }

    protected String getVodFavRemoveUrl() {
        return ConnectionHelper.getVodFavRemoveUrl();
    }

    private void processUrl(ChannelUrl response, Request request) {
        // Hands the stream-URL reply and the originating request to PlayerController, with the
        // film name used for playback.
        PlayerController.processVodUrl(this, response, request, mMovieInfo.getFilm().getName());
    }

    protected int getTitleRes() {
        // The default toolbar title; subclasses override it to label other content.
        return R.string.movies_tab;
    }
}
