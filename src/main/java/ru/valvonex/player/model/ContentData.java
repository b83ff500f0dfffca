/*
 * Holds what is known of one piece of content as public @Value fields on a BaseValue: ids, title
 * and posters, serial and collection flags, the collection's title and videos, the episode number
 * and its Video, and the content's ShortContentInfo.
 */
package ru.valvonex.player.model;

import ru.valvonex.models.BaseValue;
import ru.valvonex.models.content.ShortContentInfo;
import ru.valvonex.models.content.Video;
import ru.valvonex.processor.Value;

public final class ContentData extends BaseValue {
    @Value
    public int Id;

    @Value
    public boolean IsSerial;

    @Value
    public String Poster;

    @Value
    public String PosterBig;

    @Value
    public String Title;

    @Value
    public String collectionTitle;

    @Value
    public Video[] collectionVideos;

    @Value
    public ShortContentInfo contentInfo;

    @Value
    public int episode;

    @Value
    public boolean isCollection;

    @Value
    public int rotatorId;

    @Value
    public int trailerId;

    @Value
    public Video videoEpisode;
}
