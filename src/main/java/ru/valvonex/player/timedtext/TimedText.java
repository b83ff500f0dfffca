package ru.valvonex.player.timedtext;

import java.util.ArrayList;
import java.util.List;

/** Subtitle cues: the text to show at each stream position. */
public class TimedText {
    private final List<long[]> mTimes = new ArrayList<>();
    private final List<CharSequence> mTexts = new ArrayList<>();

    void add(long startMs, long endMs, CharSequence text) {
        mTimes.add(new long[]{startMs, endMs});
        mTexts.add(text);
    }

    /** The text shown at positionMs, or null between cues. */
    public CharSequence getAt(long positionMs) {
        for (int i = 0; i < mTimes.size(); i++) {
            final long[] time = mTimes.get(i);
            if (positionMs >= time[0] && positionMs < time[1]) {
                return mTexts.get(i);
            }
        }
        return null;
    }
}
