/*
 * Wraps one Cast session's remote media client so that every command and listener change runs on
 * the main-looper handler. prepare stores the play-state, progress and error listeners and queues
 * loading of the media; play, pause, seekTo and setVolume go through executeCommand, which runs
 * the command on the main thread and posts its success or failure back there. Status updates from
 * the client reach the play-state listener through mRemoteMediaClientListener. releaseMedia drops
 * the listeners, release clears the client and sets mReleased so queued prepare and command tasks
 * do nothing, and destroy reports an error first and then does both.
 */
package ru.valvonex.player.cast;

import android.os.Handler;
import android.os.Looper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallbacks;
import com.google.android.gms.common.api.Status;

import ru.valvonex.utils.Assert;

public class RemoteDevice {

    /**
     * Passed to addProgressListener in prepare, so the progress listener is called about twice a
     * second while media plays.
     */
    private static final long PROGRESS_LISTENER_INTERVAL_MS = 500;

    /**
     * Handler для вызова всех коллбеков
     */
    private final Handler mCallbackHandler = new Handler(Looper.getMainLooper());

    private final CastSession mCastSession;

    /**
     * Volatile because public methods may read it on any thread while prepare replaces it on the
     * main thread; null after release, which turns pending commands and status updates into
     * no-ops.
     */
    private volatile RemoteMediaClient mRemoteMediaClient;

    /**
     * Set by release, so a prepare task still in the queue does not fetch the client again.
     */
    private volatile boolean mReleased;

    /**
     * The three listeners are set together by prepare and cleared together by releaseMedia;
     * callbacks copy them into locals first so a concurrent clear cannot null them between check
     * and call.
     */
    private volatile PlayStateListener mPlayStateListener;
    private volatile RemoteMediaClient.ProgressListener mProgressListener;
    private volatile RemoteDeviceErrorListener mErrorListener;

    private final CastDevice mCastDevice;

    private final String mFriendlyName;

    /**
     * The client returned by the session is dereferenced directly, so the session must already
     * have one. The status listener is registered here, before prepare, so status updates can
     * reach mPlayStateListener as soon as prepare sets it.
     */
    public RemoteDevice(final CastSession castSession) {
        mCastSession = castSession;

        mRemoteMediaClient = mCastSession.getRemoteMediaClient();
        mRemoteMediaClient.addListener(mRemoteMediaClientListener);

        mCastDevice = mCastSession.getCastDevice();

        mFriendlyName = mCastDevice.getFriendlyName();
    }

    public CastSession getCastSession() {
        return mCastSession;
    }

    /**
     * Unlike getFriendlyName, which returns the raw cached name, this builds the display name with
     * model and version through makeDeviceName.
     */
    public String getDeviceName() {
        return makeDeviceName(getConnectedDevice());
    }

    public static boolean hasVolumeControl() {
        return false;
    }

    /**
     * Runs only while a client exists; execute returns null, so no result callback follows, and an
     * exception from setVolume goes to onFailure and on to the error listener.
     */
    public void setVolume(final float volume) {
        executeCommand(new ErrorHandlerCommand() {
            @Override
            public PendingResult<RemoteMediaClient.MediaChannelResult> execute(
                    final RemoteMediaClient remoteMediaClient) throws Exception {
                // noinspection deprecation
                mCastSession.setVolume(volume);
                return null;
            }
        });
    }

    public void setVolumeChangedListener(final OnVolumeChangedListener listener) {

    }

    /**
     * Two wrappers are equal when their Cast devices have the same id, even if they wrap different
     * sessions; hashCode uses the same id to stay consistent.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RemoteDevice that = (RemoteDevice) o;

        return getConnectedDevice().getDeviceId().equals(that.getConnectedDevice().getDeviceId());
    }

    @Override
    public int hashCode() {
        return getConnectedDevice().getDeviceId().hashCode();
    }

    @NonNull
    private CastDevice getConnectedDevice() {
        return mCastDevice;
    }

    /**
     * The listeners are stored at once on the caller's thread, while fetching the client and
     * loading are deferred to the main thread. The load starts playback at position 0. If release
     * runs before the task, the task returns and nothing is loaded.
     */
    public void prepare(final MediaInfo selectedMedia, final PlayStateListener playStateListener,
            final RemoteMediaClient.ProgressListener progressListener, final RemoteDeviceErrorListener errorListener) {
        mPlayStateListener = playStateListener;
        mProgressListener = progressListener;
        mErrorListener = errorListener;
        mCallbackHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mReleased) {
                    return;
                }
                mRemoteMediaClient = mCastSession.getRemoteMediaClient();
                if (mRemoteMediaClient != null) {
                    mRemoteMediaClient.addProgressListener(mProgressListener, PROGRESS_LISTENER_INTERVAL_MS);
                    mRemoteMediaClient.load(selectedMedia, true, 0);
                }
            }
        });
    }

    /**
     * The client and progress listener are captured before the fields are nulled, so the posted
     * removal still targets the right objects. Nulling the listeners right away stops pending
     * status updates and command failures from reaching them.
     */
    public void releaseMedia() {
        final RemoteMediaClient remoteMediaClient = mRemoteMediaClient;
        if (remoteMediaClient != null) {
            final RemoteMediaClient.ProgressListener progressListener = mProgressListener;
            if (progressListener != null) {
                mCallbackHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        remoteMediaClient.removeProgressListener(progressListener);
                    }
                });
            }
        }


        mPlayStateListener = null;
        mProgressListener = null;
        mErrorListener = null;
    }

    /**
     * Освобождаю все слушатели
     */
    public void destroy() {
        // The error listener is captured before releaseMedia clears it, so the posted onError
        // still runs. Handler order then gives onError, progress-listener removal and
        // status-listener removal, in that sequence.
        final RemoteDeviceErrorListener errorListener = mErrorListener;
        final RemoteMediaClient remoteMediaClient =  mRemoteMediaClient;
        if (errorListener != null && remoteMediaClient != null) {
            mCallbackHandler.post(new Runnable() {
                @Override
                public void run() {
                    errorListener.onError(remoteMediaClient);
                }
            });
        }
        releaseMedia();
        release();
    }

    /**
     * The field is nulled synchronously so any task already queued by executeCommand, and any
     * status update, sees null and does nothing; only the listener removal waits for the main
     * thread.
     */
    public void release() {
        final RemoteMediaClient remoteMediaClient = mRemoteMediaClient;
        mRemoteMediaClient = null;
        mReleased = true;
        mCallbackHandler.post(new Runnable() {
            @Override
            public void run() {
                if (remoteMediaClient == null) {
                    return;
                }
                remoteMediaClient.removeListener(mRemoteMediaClientListener);
            }
        });
    }

    /**
     * The client is checked twice: before posting, to skip the post, and again on the main thread,
     * because release may run in between. Result callbacks are posted to the handler again and
     * dropped if the client has been cleared by then. A failed result passes its Status with a
     * null exception, while an exception thrown by execute passes a null Status.
     */
    private void executeCommand(final Command command) {
        if (mRemoteMediaClient != null) {
            mCallbackHandler.post(new Runnable() {
                @Override
                public void run() {
                    final RemoteMediaClient remoteMediaClient = mRemoteMediaClient;
                    if (remoteMediaClient != null) {
                        try {
                            PendingResult<RemoteMediaClient.MediaChannelResult> result
                                    = command.execute(remoteMediaClient);
                            if (result != null) {
                                result.setResultCallback(
                                        new ResultCallbacks<RemoteMediaClient.MediaChannelResult>() {
                                            @Override
                                            public void onSuccess(
                                                    @NonNull final RemoteMediaClient.MediaChannelResult mediaChannelResult) {

                                                mCallbackHandler.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        final RemoteMediaClient client
                                                                = mRemoteMediaClient;
                                                        if (client != null) {
                                                            command.onSuccess(client);
                                                        }
                                                    }
                                                });
                                            }

                                            @Override
                                            public void onFailure(
                                                    @NonNull final Status status) {
                                                mCallbackHandler.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        final RemoteMediaClient client
                                                                = mRemoteMediaClient;
                                                        if (client != null) {
                                                            command.onFailure(status, null);
                                                        }
                                                    }
                                                });
                                            }
                                        });
                            }
                        } catch (Exception e) {
                            final RemoteMediaClient client = mRemoteMediaClient;
                            if (client != null) {
                                command.onFailure(null, e);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * With msec above 0 the seek is issued only after play succeeds, as a second command from
     * onSuccess. For example, play(5000) sends play, then seek to 5000 ms. With 0 or a negative
     * value, play is sent alone.
     */
    public void play(final int msec) {
        if (msec > 0) {
            executeCommand(new ErrorHandlerCommand() {
                @Override
                public void onSuccess(final RemoteMediaClient remoteMediaClient) {
                    seekTo(msec);
                }

                @Override
                public PendingResult<RemoteMediaClient.MediaChannelResult> execute(
                        final RemoteMediaClient remoteMediaClient) {
                    return remoteMediaClient.play();
                }
            });
        } else {
            executeCommand(new ErrorHandlerCommand() {
                @Override
                public PendingResult<RemoteMediaClient.MediaChannelResult> execute(
                        final RemoteMediaClient remoteMediaClient) {
                    return remoteMediaClient.play();
                }
            });
        }
    }

    public void pause() {
        executeCommand(new ErrorHandlerCommand() {
            @Override
            public PendingResult<RemoteMediaClient.MediaChannelResult> execute(
                    final RemoteMediaClient remoteMediaClient) {
                return remoteMediaClient.pause();
            }
        });
    }

    public void seekTo(final int msec) {
        executeCommand(new ErrorHandlerCommand() {
            @Override
            public PendingResult<RemoteMediaClient.MediaChannelResult> execute(
                    final RemoteMediaClient remoteMediaClient) {
                return remoteMediaClient.seek(msec);
            }
        });
    }

    public String getFriendlyName() {
        return mFriendlyName;
    }

    public interface OnVolumeChangedListener {

        void onRemoteDeviceVolumeChanged(final float volume);
    }

    /**
     * Appends model and version in parentheses to the trimmed friendly name. For example, name
     * "Living Room ", model "M1", version "2" gives "Living Room (M1 2)". A null name with an
     * empty model and version "3" gives "(3)", and when all three are null or empty the result is
     * "".
     */
    private static String makeDeviceName(final CastDevice castDevice) {
        final String friendlyName = castDevice.getFriendlyName();
        final String modelName = castDevice.getModelName();
        final String deviceVersion = castDevice.getDeviceVersion();
        final StringBuilder name;

        if (friendlyName != null) {
            name = new StringBuilder(friendlyName.trim());
        } else {
            name = new StringBuilder();
        }

        // The space before the parenthesis is added only when a friendly name is present, so the
        // result never starts with a space.
        if (!TextUtils.isEmpty(modelName) || !TextUtils.isEmpty(deviceVersion)) {
            if (name.length() > 0) {
                name.append(" ");
            }

            name.append("(");

            if (!TextUtils.isEmpty(modelName)) {
                name.append(modelName.trim());
                if (!TextUtils.isEmpty(deviceVersion)) {
                    name.append(" ");
                    name.append(deviceVersion.trim());
                }
            } else {
                // This branch runs only when modelName is empty, so the outer condition guarantees
                // that deviceVersion is not.
                Assert.assertFalse(TextUtils.isEmpty(deviceVersion));
                name.append(deviceVersion.trim());
            }

            name.append(")");
        }

        return name.toString();
    }

    public interface RemoteDeviceErrorListener {

        void onError(RemoteMediaClient remoteMediaClient);
    }

    /**
     * Success does nothing by default. Any failure, whether a Status or an exception, is reported
     * to the current error listener together with the current client, and is dropped once
     * releaseMedia or release has cleared either one.
     */
    private abstract class ErrorHandlerCommand implements Command {

        @Override
        public void onSuccess(final RemoteMediaClient remoteMediaClient) {
        }

        @Override
        public void onFailure(@Nullable final Status status, @Nullable final Exception e) {
            final RemoteDeviceErrorListener errorListener = mErrorListener;
            final RemoteMediaClient client = mRemoteMediaClient;
            if (errorListener != null && client != null) {
                errorListener.onError(client);
            }
        }
    }

    /**
     * execute is always called on the main thread from executeCommand; returning null means
     * neither onSuccess nor onFailure is called for that command.
     */
    interface Command {
        PendingResult<RemoteMediaClient.MediaChannelResult> execute(final RemoteMediaClient remoteMediaClient)
                throws Exception;

        void onSuccess(final RemoteMediaClient remoteMediaClient);

        void onFailure(@Nullable final Status status, @Nullable final Exception e);
    }

    /**
     * Only status updates are used: each one hands the client's current MediaStatus to the
     * play-state listener, and all other client events are ignored.
     */
    private final RemoteMediaClient.Listener mRemoteMediaClientListener = new RemoteMediaClient.Listener() {
        @Override
        public void onStatusUpdated() {
            final RemoteMediaClient remoteMediaClient = mRemoteMediaClient;
            if (remoteMediaClient != null) {
                final MediaStatus mediaStatus = remoteMediaClient.getMediaStatus();
                final PlayStateListener listener = mPlayStateListener;
                if (listener != null) {
                    listener.onPlayStateChange(mediaStatus);
                }
            }
        }

        @Override
        public void onMetadataUpdated() {

        }

        @Override
        public void onQueueStatusUpdated() {

        }

        @Override
        public void onPreloadStatusUpdated() {

        }

        @Override
        public void onSendingRemoteMediaRequest() {

        }

        @Override
        public void onAdBreakStatusUpdated() {

        }
    };

    public interface PlayStateListener {

        void onPlayStateChange(MediaStatus mediaStatus);
    }
}
