package ru.valvonex.player.timedtext;

import java.io.InputStream;

/** Reads one subtitles format. */
public interface TimedTextParser {
    /** The cues of the stream, or null when it can't be read. */
    TimedText parse(InputStream input);
}
