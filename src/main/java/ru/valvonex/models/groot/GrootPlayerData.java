package ru.valvonex.models.groot;

import java.util.Map;

/** A player event for Groot (the SDK's event tracker): its name and parameters. */
public class GrootPlayerData extends BaseGrootTrackData {
    public GrootPlayerData(String eventName, Map<String, Object> params) {
        super(eventName, params);
    }
}
