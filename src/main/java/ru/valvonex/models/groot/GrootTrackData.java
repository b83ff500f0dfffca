/*
 * Plain track event that takes its name from the caller and adds no props of its own. One
 * constructor also passes a page on to BaseGrootTrackData.
 */
package ru.valvonex.models.groot;

public final class GrootTrackData extends BaseGrootTrackData {

    public GrootTrackData(String name,
                          int subsiteId,
                          int iviId,
                          String page) {
        super(name, subsiteId, iviId, page);
    }

    public GrootTrackData(String name,
                          int subsiteId,
                          int iviId) {
        super(name, subsiteId, iviId);
    }
}
