/*
 * A named group of films; MainVod holds a list of these, and the film list starts empty rather
 * than null.
 */
package md.idc.iptv.repository.model;

import java.util.ArrayList;
import java.util.List;

public final class GroupVod {
    private final List<Vod> films = new ArrayList<>();
    private String name;

    public final List<Vod> getFilms() {
        return films;
    }

    public final String getName() {
        return name;
    }
}
