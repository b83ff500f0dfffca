package exo.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.exoplayer2.ui.StyledPlayerControlView;

/**
 * The channel player's control view, on ExoPlayer's StyledPlayerControlView (whose nested
 * VisibilityListener it keeps). PlaybackControlView, its contract, names the types nested here.
 */
public class PlaybackChannelControlView extends StyledPlayerControlView {

    /** Carries out the player commands of a control view. */
    public interface ControlDispatcher {
    }

    /** Told when the channel info part of a control view shows or hides. */
    public interface InfoVisibilityListener {
    }

    public PlaybackChannelControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
