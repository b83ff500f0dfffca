/*
 * Specializes the movie info screen for megogo: request URLs come from ConnectionHelper's megogo
 * getters, and favourite state is kept in the local database, keyed by the film id in mMovieInfo.
 */
package md.idc.iptv.tv;

import md.idc.iptv.controlles.DB;
import md.idc.iptv.entities.FavoriteMggVideo;
import md.idc.iptv.service.ConnectionHelper;

public class MegogoInfoTVFragment extends InfoTVFragment {

    @Override
    protected String getMovieInfoUrl() {
        return ConnectionHelper.getMegogoInfoUrl();
    }

    @Override
    protected String getMovieUrl() {
        return ConnectionHelper.getMegogoMovieUrl();
    }

    @Override
    protected boolean isFavorite() {
        // A stored record for the film id counts as a favourite.
        return DB.getFavoriteMggVideo(mMovieInfo.getFilm().getId()) != null;
    }

    @Override
    protected void storeFavorite(boolean add) {
        // Looks up the existing record first; adding passes it, possibly null, with the film id to
        // updateFavoriteMggVideo, and removing deletes that same record.
        FavoriteMggVideo video = DB.getFavoriteMggVideo(mMovieInfo.getFilm().getId());
        if (add) DB.updateFavoriteMggVideo(mMovieInfo.getFilm().getId(), video);
        else DB.removeFavoriteMggVideo(video);
    }

    @Override
    protected String getVodFavAddUrl() {
        return ConnectionHelper.getMegogoFavAddUrl();
    }

    @Override
    protected String getVodFavRemoveUrl() {
        return ConnectionHelper.getMegogoFavRemoveUrl();
    }
}
