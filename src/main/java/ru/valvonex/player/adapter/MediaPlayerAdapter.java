/*
 * Runs playback on android.media.MediaPlayer inside the BaseSurfacedMediaAdapter lifecycle.
 * initPlayer creates the player and routes each of its callbacks into the base class's process
 * methods. prepare sets the URL and surface and starts asynchronous preparation, and the Inner
 * methods carry out the base class's transport calls on the player. The player field is the shared
 * state: null means released, and doneInner clears it before releasing.
 */
package ru.valvonex.player.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.SurfaceView;

import ru.valvonex.logging.L;
import ru.valvonex.player.adapter.drm.DrmInitializer;
import ru.valvonex.player.error.MediaPlayerError;
import ru.valvonex.player.error.PlayerError;

/** The platform player (android.media.MediaPlayer) behind the adapter interface. */
public class MediaPlayerAdapter extends BaseSurfacedMediaAdapter {
    private static final String TAG = "MediaPlayerAdapter";

    private final DrmInitializer mDrmInitializer;
    /**
     * Null before initPlayer and after doneInner; isReleased reports exactly this.
     */
    private volatile MediaPlayer mPlayer;

    public MediaPlayerAdapter(Context context, DrmInitializer drmInitializer) {
        super(context);
        mDrmInitializer = drmInitializer;
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected DrmInitializer getDrmInitializer(Context context) {
        return mDrmInitializer;
    }

    @Override
    protected boolean initPlayer(Context context) {
        // The base class decides first whether a player may be made; when it refuses, no
        // MediaPlayer is created.
        if (!super.initPlayer(context)) {
            return false;
        }
        final MediaPlayer player = new MediaPlayer();
        player.setOnPreparedListener(mp -> processPrepared());
        player.setOnCompletionListener(mp -> processCompletion());
        player.setOnBufferingUpdateListener((mp, percent) -> processBufferingUpdate(percent));
        player.setOnVideoSizeChangedListener((mp, width, height) -> updateVideoSize(width, height));
        player.setOnInfoListener((mp, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                processBufferingStart();
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                processBufferingEnd();
            }
            // Returning false leaves the info unhandled; only buffering start and end are
            // forwarded.
            return false;
        });
        player.setOnErrorListener((mp, what, extra) -> {
            processPlayerError(new MediaPlayerError(what), createErrorEventCustomParams());
            // Returning true marks the error handled, so MediaPlayer does not also call the
            // completion listener.
            return true;
        });
        mPlayer = player;
        return true;
    }

    @Override
    protected PlayerError prepare(Context context) throws Exception {
        final MediaPlayer player = mPlayer;
        player.setDataSource(getVideoUrl().url);
        // The surface is attached before prepareAsync, so the video has a display once prepared;
        // the result arrives later through the prepared listener set in initPlayer.
        updateSurface(mSurfaceView);
        player.prepareAsync();
        // Null means no error at this stage; later failures come through the error listener.
        return null;
    }

    @Override
    protected void afterPrepare() {
        // The duration is only known once prepared, so it is read before the base class continues.
        mDuration = mPlayer.getDuration();
        super.afterPrepare();
    }

    @Override
    public boolean isReleased() {
        return mPlayer == null;
    }

    @Override
    protected boolean isPlayingInner() {
        return mPlayer.isPlaying();
    }

    @Override
    protected int getCurrentPositionInner() {
        return mPlayer.getCurrentPosition();
    }

    @Override
    protected void startInner() {
        startInner(-1);
    }

    @Override
    protected void startInnerInner() {
        mPlayer.start();
    }

    @Override
    protected void pauseInnerInner() {
        mPlayer.pause();
    }

    @Override
    protected void seekToInnerInner(int msec) {
        mPlayer.seekTo(msec);
    }

    @Override
    protected void stopInner() {
        mPlayer.stop();
    }

    @Override
    protected void doneInner() {
        final MediaPlayer player = mPlayer;
        // Cleared before release, so isReleased turns true at once and a second call finds null
        // and releases nothing.
        mPlayer = null;
        if (player != null) {
            player.release();
        }
    }

    @Override
    protected void setPlayerAwaitSurface() {
        final MediaPlayer player = mPlayer;
        if (player != null) {
            // Detaches the display while the player waits for a new surface.
            player.setDisplay(null);
        }
    }

    @Override
    protected void updateSurface(SurfaceView surface) {
        final MediaPlayer player = mPlayer;
        L.l6(surface);
        if (player != null) {
            player.setDisplay(surface == null ? null : surface.getHolder());
        }
    }
}
