/*
 * Supplies one shared parser for SRT and WebVTT subtitles, and null for any other format. The
 * parser reads the stream as UTF-8 line by line and skips lines until one contains a timing. It
 * then joins the following non-blank lines with newlines into the cue text and converts both
 * timestamps with toMs. An IOException is logged and yields null instead of partial cues.
 */
package ru.valvonex.player.timedtext;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ru.valvonex.logging.L;
import ru.valvonex.models.format.Subtitles;

/** The parser of a subtitles format: SRT and WebVTT cues ("start --> end" then text lines). */
public final class TimedTextParserFactory {
    /**
     * The hours are optional and the milliseconds follow a comma or a dot; find() also accepts
     * text after the timing on the same line.
     */
    private static final Pattern TIMING = Pattern.compile(
            "(?:(\\d+):)?(\\d{1,2}):(\\d{2})[,.](\\d{3})\\s*-->\\s*(?:(\\d+):)?(\\d{1,2}):(\\d{2})[,.](\\d{3})");

    private static final TimedTextParser CUE_PARSER = input -> {
        final TimedText timedText = new TimedText();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(input, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                final Matcher m = TIMING.matcher(line);
                if (!m.find()) continue;
                final StringBuilder text = new StringBuilder();
                // The blank line that ends a cue is consumed here; the end of the stream also ends
                // the cue.
                while ((line = reader.readLine()) != null && !line.trim().isEmpty()) {
                    if (text.length() > 0) text.append('\n');
                    text.append(line);
                }
                timedText.add(toMs(m, 1), toMs(m, 5), text.toString());
            }
        } catch (IOException e) {
            L.e(e);
            return null;
        }
        return timedText;
    };

    private TimedTextParserFactory() {
    }

    private static long toMs(Matcher m, int group) {
        final long hours = m.group(group) == null ? 0 : Long.parseLong(m.group(group));
        // Each timestamp spans four groups: 1 to 4 for the start and 5 to 8 for the end. Example:
        // "01:02:03,456" gives ((1*60+2)*60+3)*1000+456 = 3723456 ms.
        return ((hours * 60 + Long.parseLong(m.group(group + 1))) * 60 + Long.parseLong(m.group(group + 2))) * 1000
                + Long.parseLong(m.group(group + 3));
    }

    public static TimedTextParser getParser(Subtitles subtitles) {
        return subtitles == Subtitles.SRT || subtitles == Subtitles.VTT ? CUE_PARSER : null;
    }
}
