/*
 * Process-wide singleton that tracks the current Cast session and the RemoteDevice wrapping it.
 * initInner builds the CastContext state on its first call and counts later calls, while doneInner
 * counts down and calls clear when the count reaches zero; both run under mDiscoveryManagerLock.
 * SessionManager events replace mConnectedDevice, notify the registered OnDeviceEventsListeners
 * with the previous and current device, and release the old wrapper. The button and
 * mini-controller helpers act only when mAppContext or mIsInited is set.
 */
package ru.valvonex.player.cast;

import android.content.Context;
import androidx.fragment.app.FragmentManager;
import androidx.mediarouter.app.MediaRouteButton;
import android.view.Menu;

import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.widget.MiniControllerFragment;

import java.util.Collection;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicBoolean;

import ru.valvonex.logging.L;
import ru.valvonex.utils.Assert;

public enum RemoteDeviceController {
    INSTANCE;

    private final Object mDiscoveryManagerLock = new Object();
    private SessionManager mSessionManager;
    private volatile RemoteDevice mConnectedDevice;
    private CastContext mCastContext;
    /**
     * Application context for Cast functionality
     */
    private Context mAppContext;

    /**
     * A copy-on-write set ignores duplicate listeners and lets session callbacks iterate safely
     * while listeners are added or removed.
     */
    private final Collection<OnDeviceEventsListener> mOnDeviceEventsListeners
            = new CopyOnWriteArraySet<>();
    /**
     * done calls doneInner only on a true-to-false transition, so repeated done calls count down
     * at most once.
     */
    private final AtomicBoolean mIsInited = new AtomicBoolean(false);
    /**
     * Counts successful initInner calls. For example, two inits followed by one doneInner leave it
     * at 1 and keep the Cast state.
     */
    private volatile int mDiscoveryManagerInitCount = 0;

    private CastSession mCastSession;

    public void init(final Context context) {
        Assert.assertNotNull(context);
    }

    public void done() {
        if (mIsInited.compareAndSet(true, false)) {
            doneInner();
        }
    }

    /**
     * Only the call that finds the count at zero fetches the shared CastContext, keeps the
     * application context, picks up any session that is already current and registers the session
     * listener. The increment is the last step in the try block, so a call that throws logs the
     * error, resets mIsInited and clears the state without being counted.
     */
    protected void initInner(final Context context) {
        synchronized (mDiscoveryManagerLock) {
            try {
                if (mDiscoveryManagerInitCount == 0) {
                    Assert.assertNull(mCastContext);
                    mCastContext = CastContext.getSharedInstance(context);
                    mAppContext = context.getApplicationContext();
                    mSessionManager = mCastContext.getSessionManager();

                    mCastSession = mSessionManager.getCurrentCastSession();

                    mSessionManager.addSessionManagerListener(mSessionListener);
                }
                mDiscoveryManagerInitCount++;
            } catch (final Exception e) {
                L.e(e);
                mIsInited.set(false);
                clear();
            }
        }
    }

    /**
     * Does nothing when no context exists or the count is already zero, so unmatched calls cannot
     * drive the count negative.
     */
    protected void doneInner() {
        synchronized (mDiscoveryManagerLock) {
            if (mCastContext != null) {
                if (mDiscoveryManagerInitCount > 0) {
                    mDiscoveryManagerInitCount--;
                    if (mDiscoveryManagerInitCount == 0) {
                        Assert.assertNotNull(mCastContext);
                        clear();
                    }
                }
            }

        }

    }

    /**
     * The listener is removed before mSessionManager is nulled, because the manager reference is
     * needed to unregister it.
     */
    private void clear() {
        if (mSessionManager != null) {
            mSessionManager.removeSessionManagerListener(mSessionListener);
        }
        mCastContext = null;
        mAppContext = null;
        mSessionManager = null;
        mCastSession = null;
    }

    public void addOnDeviceEventsListener(final OnDeviceEventsListener onDeviceEventsListener) {
        if (onDeviceEventsListener != null) {
            mOnDeviceEventsListeners.add(onDeviceEventsListener);
        }
    }

    public void removeOnDeviceEventsListener(final OnDeviceEventsListener onDeviceEventsListener) {
        if (onDeviceEventsListener != null) {
            mOnDeviceEventsListeners.remove(onDeviceEventsListener);
        }
    }

    /**
     * Uses the application context, so it does nothing before initInner or after clear.
     */
    public void setupCastButton(final Menu menu, final int menuItemId) {
        if (mAppContext != null) {
            CastButtonFactory.setUpMediaRouteButton(mAppContext, menu, menuItemId);
        }
    }

    public RemoteDevice getConnectedDevice() {
        return mConnectedDevice;
    }

    public boolean hasConnectedDevice() {
        return getConnectedDevice() != null;
    }

    /**
     * Replaces whatever fragment is in the holder; transaction errors are logged and not rethrown.
     */
    public void addMiniControllerHolder(FragmentManager fm, int holderResId) {
        if (mIsInited.get()) {
            try {
                fm.beginTransaction()
                        .replace(holderResId, new MiniControllerFragment(), null)
                        .commit();
            } catch (Exception e) {
                L.e(e);
            }
        } else {
            L.dTag(getClass().getName(), "Could not add MiniControllerFragment");
        }
    }

    public void setupMediaRouteButton(Context context, MediaRouteButton mediaRouteButton) {
        if (mIsInited.get()) {
            try {
                CastButtonFactory.setUpMediaRouteButton(context, mediaRouteButton);
            } catch (Exception e) {
                L.e(e);
            }
        } else {
            L.dTag(getClass().getName(), "Could not setup mediaRouteButton");
        }
    }

    public interface OnDeviceEventsListener {
        void onDeviceConnected(RemoteDevice previousDevice, RemoteDevice currentDevice);
    }

    private final SessionManagerListener<Session> mSessionListener = new SessionManagerListener<Session>() {
        @Override
        public void onSessionStarting(final Session session) {

        }

        // Listeners are notified before the previous wrapper is released, so they still receive it
        // as previousDevice.
        @Override
        public void onSessionStarted(final Session session, final String s) {
            mCastSession = mSessionManager.getCurrentCastSession();
            final RemoteDevice previousDevice = mConnectedDevice;
            mConnectedDevice = new RemoteDevice(mCastSession);
            for (OnDeviceEventsListener listener : mOnDeviceEventsListeners) {
                listener.onDeviceConnected(previousDevice, mConnectedDevice);
            }
            if (previousDevice != null) {
                previousDevice.release();
            }
        }

        @Override
        public void onSessionStartFailed(final Session session, final int i) {

        }

        @Override
        public void onSessionEnding(final Session session) {

        }

        // The field is nulled before listeners run, so hasConnectedDevice already returns false
        // inside their callbacks.
        @Override
        public void onSessionEnded(final Session session, final int i) {
            final RemoteDevice previousDevice = mConnectedDevice;
            mCastSession = null;
            mConnectedDevice = null;
            for (OnDeviceEventsListener listener : mOnDeviceEventsListeners) {
                listener.onDeviceConnected(previousDevice, null);
            }
            if (previousDevice != null) {
                previousDevice.release();
            }
        }

        @Override
        public void onSessionResuming(final Session session, final String s) {

        }

        // No listeners are notified here. The previous wrapper is destroyed, which reports an
        // error and releases it, only when it wraps a different session object from the resumed
        // one.
        @Override
        public void onSessionResumed(final Session session, final boolean b) {
            final RemoteDevice previousDevice = mConnectedDevice;
            mCastSession = mSessionManager.getCurrentCastSession();
            mConnectedDevice = new RemoteDevice(mCastSession);
            if (previousDevice != null) {
                if (previousDevice.getCastSession() != mCastSession) {
                    previousDevice.destroy();
                }
            }
        }

        @Override
        public void onSessionResumeFailed(final Session session, final int i) {

        }

        @Override
        public void onSessionSuspended(final Session session, final int i) {

        }
    };

}
