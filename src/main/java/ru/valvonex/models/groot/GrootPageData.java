/*
 * Track event whose only own prop is "page", taken from the constructor argument.
 */
package ru.valvonex.models.groot;

public class GrootPageData extends BaseGrootTrackData {

    public GrootPageData(String name,
                         int subsiteId,
                         int iviId,
                         String page) {
        super(name, subsiteId, iviId);
        putPropsParam("page", page);
    }
}
