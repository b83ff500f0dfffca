/*
 * Plays a media item on a connected cast receiver through RemoteDevice and turns the receiver's
 * status callbacks into the base adapter's lifecycle events. initPlayer builds a buffered
 * MediaInfo from the stream URL plus an optional title and poster images, and prepare hands it to
 * the device with this object registered for play-state, error and progress callbacks.
 * onPlayStateChange compares each new player state with the previous one held in mPlayStateStatus
 * to decide which transition to report, while progress updates feed position and duration queries.
 * Start and seek requests are checked against the last known and last requested positions so
 * duplicate seeks are not sent.
 */
package ru.valvonex.player.adapter;

import android.content.Context;
import android.net.Uri;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.widget.ImageView;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.images.WebImage;

import md.idc.iptv.R;
import ru.valvonex.player.adapter.drm.DrmInitializer;
import ru.valvonex.player.cast.RemoteDevice;
import ru.valvonex.player.error.MediaPlayerError;
import ru.valvonex.player.error.PlayerError;

/**
 * Wrapper for RemoteMediaPlayer. Provide control and monitoring for it.
 */
public class RemotePlayerAdapter extends BaseMediaAdapter implements RemoteDevice.PlayStateListener,
        RemoteDevice.RemoteDeviceErrorListener, RemoteMediaClient.ProgressListener {

    private static final String TAG = RemotePlayerAdapter.class.getSimpleName();
    /**
     * The content type is fixed, so every item sent from this adapter is declared as MP4 whatever
     * the URL points to.
     */
    private static final String URL_MIME_TYPE = "video/mp4";
    private final RemoteDevice mRemoteDevice;
    /**
     * Shown in place of video, since the picture is rendered on the receiver; it holds only a
     * static cast icon centered in the view.
     */
    private final ImageView mImageView;
    /**
     * Last MediaStatus player state seen in onPlayStateChange, starting at 0; each new state is
     * compared with it to detect transitions such as paused to playing.
     */
    private int mPlayStateStatus;
    /**
     * last known playerPosition. Used to perform the seek check $seekToInner.
     */
    private volatile int mLastKnownPosition;
    /**
     * last requested start or seek position. Used to perform the seek check $seekToInner.
     */
    private volatile int mCurrentSeekingPosition;
    private MediaInfo mSelectedMedia;
    /**
     * Raw progress from the latest onProgressUpdated call, kept as a long and narrowed to int only
     * when the position is read.
     */
    private long mProgress;

    public RemotePlayerAdapter(@NonNull Context context, @NonNull RemoteDevice remoteDevice) {
        super(context);
        mRemoteDevice = remoteDevice;
        mImageView = new ImageView(context);
        mImageView.setImageResource(R.drawable.cast_ic_notification_on);
        mImageView.setScaleType(ImageView.ScaleType.CENTER);
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected boolean initInner(Context context) {
        // -1 marks that no start or seek has been requested yet, so the first request for any
        // non-negative position is sent.
        mCurrentSeekingPosition = -1;
        return true;
    }

    @Override
    protected void doneInner() {
        // Clearing mSelectedMedia is what makes isReleased report true after this call.
        mLastKnownPosition = -1;
        mCurrentSeekingPosition = -1;
        mSelectedMedia = null;
        mRemoteDevice.releaseMedia();
    }

    @Override
    protected void uninitInner() {
        // release from memory
        mTitle = null;
    }

    @Override
    protected boolean initPlayer(Context context) {
        final MediaMetadata movieMetadata = new MediaMetadata();
        // Title and each poster are added only when non-empty; both posters are attached as
        // separate images, the small one first.
        if (!TextUtils.isEmpty(mTitle)) {
            movieMetadata.putString(MediaMetadata.KEY_TITLE, mTitle);
        }
        if (!TextUtils.isEmpty(mPosterUrl)) {
            movieMetadata.addImage(new WebImage(Uri.parse(mPosterUrl)));
        }
        if (!TextUtils.isEmpty(mPosterBigUrl)) {
            movieMetadata.addImage(new WebImage(Uri.parse(mPosterBigUrl)));
        }
        mSelectedMedia = new MediaInfo.Builder(getVideoUrl().url)
                .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                .setMetadata(movieMetadata)
                .setContentType(URL_MIME_TYPE)
                .build();
        return true;
    }

    @Override
    public void setSurfaceView(SurfaceView surfaceView) {
        // do nothing
    }

    @Override
    protected PlayerError prepare(Context context) throws Exception {
        // The same instance is passed three times, once for each listener interface it implements;
        // the prepared event is raised later from onPlayStateChange, not here.
        mRemoteDevice.prepare(mSelectedMedia, this, this, this);
        return null;
    }

    @Override
    protected void afterPrepare() {
        resetPositionToSeekAfterPrepare();
    }

    @Override
    protected boolean getNeedToStartAfterPrepare() {
        // Always false, and the setter below discards its argument, so the base adapter's
        // start-after-prepare flag has no effect for this adapter.
        return false;
    }

    @Override
    protected void setNeedToStartAfterPrepare(boolean newValue) {

    }

    @Override
    public boolean isRemote() {
        return true;
    }

    @Override
    protected boolean isPlayingInner() {
        return mPlayStateStatus == MediaStatus.PLAYER_STATE_PLAYING;
    }

    @Override
    protected int getCurrentPositionInner() {
        // A negative progress does not overwrite the cached value, so the previous non-negative
        // position, or -1 after doneInner, is returned instead.
        final int progress = (int) mProgress;
        if (progress >= 0) {
            mLastKnownPosition = progress;
        }
        return mLastKnownPosition;
    }

    @Override
    protected DrmInitializer getDrmInitializer(Context context) {
        return null;
    }

    @Override
    public int getVideoHeight() {
        return 0;
    }

    @Override
    public int getVideoWidth() {
        return 0;
    }

    @Override
    public boolean isReleased() {
        // True before initPlayer has built the MediaInfo and again after doneInner clears it.
        return mSelectedMedia == null;
    }

    @Override
    protected void startInner() {
        startInner(0);
    }

    @Override
    protected void startInner(int startPos) {
        // When paused, play resumes at startPos; in any other state a seek is sent only if
        // startPos differs from the pending request, so calling startInner(0) twice while playing
        // sends at most one seek. Either way startPos becomes the pending position.
        final int state = mPlayStateStatus;
        if (state == MediaStatus.PLAYER_STATE_PAUSED) {
            mRemoteDevice.play(startPos);
        } else {
            if (mCurrentSeekingPosition != startPos) {
                mRemoteDevice.seekTo(startPos);
            }
        }
        mCurrentSeekingPosition = startPos;
    }

    @Override
    protected void stopInner() {

    }

    @Override
    protected void pauseInner() {
        mRemoteDevice.pause();
    }

    @Override
    protected boolean seekToInner(int pos) {
        // A seek is sent only when pos differs from both the last reported and the pending
        // position; with both at 5000, seekToInner(5000) sends nothing and returns false.
        if (mLastKnownPosition != pos && mCurrentSeekingPosition != pos) {
            mRemoteDevice.seekTo(pos);
            mCurrentSeekingPosition = pos;
            return true;
        }
        return false;
    }

    @Override
    public void onPlayStateChange(MediaStatus mediaStatus) {
        // Runs under the shared base lock, and mPlayStateStatus is updated only after the switch
        // so every branch compares against the previous state.
        synchronized (mLock) {
            final int playerState = mediaStatus.getPlayerState();
            switch (playerState) {
                case MediaStatus.PLAYER_STATE_PLAYING:
                    // The first playing or buffering status counts as preparation done when no
                    // prepared event has been raised yet.
                    if (!mIsPrepared) {
                        processPrepared();
                    }
                    if (mPlayStateStatus == MediaStatus.PLAYER_STATE_BUFFERING) {
                        processBufferingEnd();
                    }
                    // Playing after paused is reported as a resume; playing from any other state,
                    // including straight after buffering, is reported as play with -1.
                    if (mPlayStateStatus == MediaStatus.PLAYER_STATE_PAUSED) {
                        processResume();
                    } else {
                        processPlay(-1);
                    }
                    break;
                case MediaStatus.PLAYER_STATE_PAUSED:
                    processPause();
                    break;
                case MediaStatus.PLAYER_STATE_BUFFERING:
                    if (!mIsPrepared) {
                        processPrepared();
                    }
                    processBufferingStart();
                    break;
                case MediaStatus.PLAYER_STATE_IDLE:
                    final int idleReason = mediaStatus.getIdleReason();
                    switch (idleReason) {
                        case MediaStatus.IDLE_REASON_NONE:
                            // Idle with no reason raises processPrepared without the mIsPrepared
                            // check used in the playing and buffering branches.
                            processPrepared();
                            break;
                        case MediaStatus.IDLE_REASON_FINISHED:
                            // Completion is reported only when the previous state was playing, so
                            // a finished status after pause or buffering raises no completion
                            // event.
                            if (mPlayStateStatus == MediaStatus.PLAYER_STATE_PLAYING) {
                                processCompletion();
                            }
                            break;
                        case MediaStatus.IDLE_REASON_ERROR:
                            // The error is reported only on the transition into idle, so a
                            // repeated error status does not report it again.
                            if (mPlayStateStatus != MediaStatus.PLAYER_STATE_IDLE) {
                                notifyError(MediaPlayerError.UNKNOWN, createErrorEventCustomParams());
                            }
                            break;
                    }
                    break;
            }
            mPlayStateStatus = playerState;
        }
    }

    @Override
    public void onError(RemoteMediaClient remoteMediaClient) {
        // Any error from the remote media client is reported as an unknown player error with the
        // base adapter's custom parameters.
        notifyError(MediaPlayerError.UNKNOWN, createErrorEventCustomParams());
    }

    @Override
    public void onProgressUpdated(long progress, long duration) {
        // Duration is narrowed to int at once; progress is stored as received and narrowed when
        // read.
        mDuration = (int) duration;
        mProgress = progress;
    }

}
