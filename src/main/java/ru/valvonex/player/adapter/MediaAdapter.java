/*
 * The operations one player engine offers its controller: setup with content data, transport
 * (start, optionally at a position, pause, seek, stop), teardown, video size and surface, and one
 * setter per listener type from MediaPlayerProxy. Position and duration come from the two extended
 * interfaces.
 */
package ru.valvonex.player.adapter;

import android.view.SurfaceView;

import ru.valvonex.player.adapter.adaptermodel.PlayerContentData;

/** One player engine behind MediaAdapterController (ExoPlayer, MediaPlayer, a cast device). */
public interface MediaAdapter extends MediaPlayerProxy, MediaPositionProvider {

    void init(PlayerContentData contentData);

    void start();

    void start(int seekPosition);

    void pause();

    void seekTo(int msec);

    void stop();

    void destroy();

    boolean isRemote();

    int getVideoWidth();

    int getVideoHeight();

    void setSurfaceView(SurfaceView surfaceView);

    void setOnStartPreparingListener(OnStartPreparingListener listener);

    void setOnPreparedListener(OnPreparedListener listener);

    void setOnBufferingUpdateListener(OnBufferingUpdateListener listener);

    void setOnCompletionListener(OnCompletionListener listener);

    void setOnErrorListener(OnErrorListener listener);

    void setOnEventErrorListener(OnEventErrorListener listener);

    void setBufferingListener(BufferingListener listener);

    void setPlaybackListener(PlaybackListener listener);

    void setSeekListener(SeekListener listener);
}
