/*
 * Reply listing genres under the genres key.
 */
package md.idc.iptv.repository.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public final class GenreResponse extends BaseResponse {
    @SerializedName("genres")
    private List<Genre> _genres;

    /**
     * Returns a new empty list when genres was missing, so changes to that list are not stored
     * here.
     */
    public final List<Genre> getGenres() {
        List<Genre> genres = _genres;
        return genres == null ? new ArrayList<>() : genres;
    }
}
