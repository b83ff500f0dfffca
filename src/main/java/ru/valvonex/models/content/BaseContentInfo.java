/*
 * Content info that adds two reload flags and two Video values, a general one and one kept apart
 * for the player.
 */
package ru.valvonex.models.content;

import ru.valvonex.processor.Value;

public class BaseContentInfo extends BaseContent {
    @Value
    public boolean needReload;

    @Value
    public boolean needReloadPaidType;

    @Value
    public Video video;

    @Value
    public Video videoForPlayer;

    public void setVideoForPlayer(Video video) {
        videoForPlayer = video;
    }
}
