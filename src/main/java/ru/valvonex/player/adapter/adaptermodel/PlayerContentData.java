/*
 * Immutable holder bundling a media file, its video URL, a token, content id, title and two poster
 * URLs, all set once in the constructor and exposed as public final fields.
 */
package ru.valvonex.player.adapter.adaptermodel;

import ru.valvonex.models.files.MediaFile;
import ru.valvonex.models.files.VideoUrl;

public class PlayerContentData {
    public final VideoUrl VUrl;
    public final int Token;
    public final MediaFile MFile;
    public final int ContentId;
    public final String Title;
    public final String PosterUrl;
    public final String PosterBigUrl;

    public PlayerContentData(MediaFile mfile, VideoUrl vurl, int token, int contentId, String title, String posterUrl, String posterBigUrl) {
        MFile = mfile;
        VUrl = vurl;
        Token = token;
        ContentId = contentId;
        Title = title;
        PosterUrl = posterUrl;
        PosterBigUrl = posterBigUrl;
    }
}
