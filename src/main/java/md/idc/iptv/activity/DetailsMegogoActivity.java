/*
 * Plugs Megogo into DetailsActivity by supplying the movie URL, the favourite add and remove URLs
 * and the title resource. It keeps favourites in the local DB store, keyed by the film id of
 * mMovieInfo. An item counts as a favourite when a stored record exists for that id.
 */
package md.idc.iptv.activity;

import io.realm.RealmObject;

import md.idc.iptv.R;
import md.idc.iptv.controlles.DB;
import md.idc.iptv.entities.FavoriteMggVideo;
import md.idc.iptv.service.ConnectionHelper;

public class DetailsMegogoActivity extends DetailsActivity {

    @Override
    protected String getMovieUrl() {
        return ConnectionHelper.getMegogoMovieUrl();
    }

    @Override
    protected boolean isFavorite() {
        return getVideo() != null;
    }

    @Override
    protected RealmObject getVideo() {
        // Returns the stored record for this film id, or null when there is none; isFavorite
        // relies on that null.
        return DB.getFavoriteMggVideo(mMovieInfo.getFilm().getId());
    }

    @Override
    protected void updateFavorite(RealmObject obj) {
        // Writes the given record under the current film id; the cast requires a FavoriteMggVideo.
        DB.updateFavoriteMggVideo(mMovieInfo.getFilm().getId(), (FavoriteMggVideo) obj);
    }

    @Override
    protected void removeFavorite(RealmObject fav) {
        DB.removeFavoriteMggVideo((FavoriteMggVideo) fav);
    }

    @Override
    protected String getVodFavAddUrl() {
        return ConnectionHelper.getMegogoFavAddUrl();
    }

    @Override
    protected String getVodFavRemoveUrl() {
        return ConnectionHelper.getMegogoFavRemoveUrl();
    }

    @Override
    protected int getTitleRes() {
        return R.string.mgg_movies_tab;
    }

}
