/*
 * A fab tap event that stores refPage as the ref_page prop unless it is null; this map entry
 * replaces any ref_page set from base-class state.
 */
package ru.valvonex.models.groot;

public final class GrootFabTapData extends BaseGrootTrackData {

    public GrootFabTapData(final int appVersion, final int iviId, final String refPage) {
        super("fab_tap", appVersion, iviId);
        putPropsParam("ref_page", refPage);
    }

}
