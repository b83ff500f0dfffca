/*
 * Declares the operations of a playback control overlay. It is bound to an ExoPlayer and a control
 * dispatcher, handles media keys, exposes the source length, current time and a restored time, and
 * can seek. It shows and hides on a timeout and receives channel load results through onSuccess
 * and onError.
 */
package exo.ui;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.exoplayer2.ExoPlayer;

import md.idc.iptv.entities.Channel;

interface PlaybackControlView {
    boolean isVisible();
    View getView();
    boolean dispatchMediaKeyEvent(KeyEvent event);
    /**
     * Pairs with getRestoredTime, which returns the time this stores.
     */
    void saveRestoredTime();
    int getShowTimeoutMs();
    long getSourceLength();
    long getSourceTime();
    long getRestoredTime();
    boolean isSeekable();
    void seek(long time);
    void setPlayer(ExoPlayer player);
    void setControlDispatcher(PlaybackChannelControlView.ControlDispatcher controlDispatcher);
    void setFastForwardIncrementMs(int fastForwardMs);
    void setLayoutParams(ViewGroup.LayoutParams params);
    /**
     * Reports a loaded channel together with a time, as opposed to onError, which carries no
     * details.
     */
    void onSuccess(Channel channel, long time);
    void onError();

    void block(boolean isBlocked);

    void setRewindIncrementMs(int rewindMs);
    void setShowTimeoutMs(int showTimeoutMs);
    void setShowMultiWindowTimeBar(boolean showMultiWindowTimeBar);
    void setVisibilityListener(PlaybackChannelControlView.VisibilityListener listener);
    void setInfoVisibilityListener(PlaybackChannelControlView.InfoVisibilityListener listener);
    void show();
    void hide();

}
