/*
 * Keeps a single process-wide binding between an activity and a player service, and passes the
 * service's player controller to registered view presenters. `bind` starts a bound connection to
 * the service class set by `initialize`. On connection, the binder is wrapped as `IPlayerService`,
 * the instance subscribes to `EventBus`, and the service is initialized with the listener stub and
 * the bound activity's class name. The player controller itself arrives separately through
 * `handleMessage`, which stores it and calls every attached presenter's listener; a lost
 * connection or a removal message calls `onControllerDisconnected` on them instead. Call
 * `initialize` before `bind`, so the intent has a service class.
 */
package ru.valvonex.player.client;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import androidx.annotation.NonNull;
import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ru.valvonex.logging.L;
import ru.valvonex.player.IPlayerService;
import ru.valvonex.player.IviPlayerListenerService;
import ru.valvonex.player.controller.IPlayerController;
import ru.valvonex.player.service.BasePlayerService;
import ru.valvonex.player.view.PlayerViewPresenter;
import ru.valvonex.tools.EventBus;

public final class PlayerController implements Handler.Callback {

    /**
     * Callback pair handed to `attachView`; connect may fire at attach time or later when a
     * controller arrives, and disconnect fires on detach, on controller removal or when the
     * service connection drops.
     */
    public interface ControllerConnectedListener {
        void onControllerConnected(IPlayerController controller);
        void onControllerDisconnected();
    }

    /**
     * One remote call on the service, run through `executeCommand` so a `RemoteException` is
     * logged rather than propagated.
     */
    interface Command {
        void execute(@NonNull IPlayerService service) throws RemoteException;
    }

    /**
     * Holder idiom: `INSTANCE` is created on the first `getInstance` call, and JVM class
     * initialization makes that creation happen once.
     */
    private static class InstanceHolder {
        @SuppressLint("StaticFieldLeak")
        public static final PlayerController INSTANCE = new PlayerController();
    }

    /**
     * Volatile because it is written from connection callbacks and read in `executeCommand`; null
     * means no live connection.
     */
    private volatile IPlayerService mPlayerService;
    /**
     * Set and cleared only by `handleMessage`; null means presenters cannot be connected yet.
     */
    private volatile IPlayerController mPlayerController;

    private final IviPlayerListenerService mListenerService = new IviPlayerListenerService.Stub() {

    };

    private Class<? extends BasePlayerService> mServiceClass;
    private String mActivityClassName;
    private Activity mLastBoundActivity;

    /**
     * `ConcurrentHashMap` lets the connect/disconnect loops iterate while presenters are attached
     * or detached, without `ConcurrentModificationException`; it also rejects null keys and
     * values.
     */
    private final Map<PlayerViewPresenter, ControllerConnectedListener> mPresenters =
           new ConcurrentHashMap<>();
    private final ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The subscription lasts only while the service is connected and is undone in
            // onServiceDisconnected or unbindForce.
            EventBus.getInst().subscribe(PlayerController.this);
            mPlayerService = IPlayerService.Stub.asInterface(service);
            // Initialization is skipped when `mActivityClassName` is null, which `unbindForce`
            // sets before unbinding.
            executeCommand(new Command() {
                @Override
                public void execute(@NonNull IPlayerService service) throws RemoteException {
                    if (mActivityClassName != null) {
                        service.initialize(mListenerService, mActivityClassName);
                    }
                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Presenters hear about the loss before the service reference is dropped;
            // `mPlayerController` is left as is here.
            disconnectPresenters();
            EventBus.getInst().unsubscribe(PlayerController.this);
            mPlayerService = null;
        }
    };

    private PlayerController() {
    }

    public static PlayerController getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private void executeCommand(Command command) {
        // The volatile field is read once into a local so a concurrent reset to null cannot slip
        // between the check and the call.
        final IPlayerService playerService = mPlayerService;
        if (playerService != null) {
            try {
                command.execute(playerService);
            } catch (RemoteException x) {
                handleException(x);
            }
        } else {
            // With no service the command is dropped, not queued; callers get no signal beyond
            // this debug log.
            Log.d(getClass().getName(), "send command on dead connection");
        }
    }

    private void handleException(RemoteException e) {
        Log.e(getClass().getName(), e.getLocalizedMessage(), e);
    }

    public void initialize(Class<? extends BasePlayerService> serviceClass) {
        mServiceClass = serviceClass;
    }

    public void bind(Activity activity) {
        // A non-null name means an earlier binding is still recorded, so it is released before
        // binding the new activity.
        if (mActivityClassName != null) {
            unbindForce();
        }
        final Intent intent = new Intent(activity, mServiceClass);
        try {
            activity.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
            // These fields are set only if `bindService` did not throw; on failure the object
            // stays unbound.
            mActivityClassName = activity.getClass().getName();
            mLastBoundActivity = activity;
        } catch (Exception ex) {
            L.e(ex);
        }
    }

    public void unbind(Activity activity) {
        // Matching is by class name, so any instance of the bound activity class releases the
        // binding. For example, after binding A then B, calling `unbind(A)` does nothing because
        // the recorded name is B's.
        if (mActivityClassName != null &&
                mActivityClassName.equals(activity.getClass().getName())) {
            unbindForce();
        }
    }

    private void unbindForce() {
        // Cleared first so a late `onServiceConnected` skips service initialization.
        mActivityClassName = null;
        if (mLastBoundActivity != null) {
            try {
                mLastBoundActivity.unbindService(mServiceConnection);
            } catch (Exception e) {
                L.e(e);
            } finally {
                // Cleared in `finally`, so a failing `unbindService` still leaves no stale
                // activity reference.
                mLastBoundActivity = null;
            }
        }
        // The `EventBus` subscription exists only after `onServiceConnected`, so unsubscribing is
        // tied to having a service.
        if (mPlayerService != null) {
            EventBus.getInst().unsubscribe(PlayerController.this);
            mPlayerService = null;
        }
    }

    public void attachView(final PlayerViewPresenter presenter, ControllerConnectedListener listener) {
        // `put` returns the previous listener. The connect callback fires only when the listener
        // object changes, so re-attaching the same pair does not repeat it. The new listener is
        // connected only if a controller is already present.
        final ControllerConnectedListener oldListener = mPresenters.put(presenter, listener);
        if (listener != oldListener) {
            connectPresenter(presenter);
        }
    }

    public void detachView(PlayerViewPresenter presenter) {
        // A presenter that was never attached yields null and no callback.
        final ControllerConnectedListener removed = mPresenters.remove(presenter);
        if (removed != null) {
            removed.onControllerDisconnected();
        }
    }

    private void disconnectPresenter(PlayerViewPresenter presenter) {
        // A listener can be null if the presenter was detached during iteration.
        final ControllerConnectedListener presenterCallback = mPresenters.get(presenter);
        if (presenterCallback != null) {
            presenterCallback.onControllerDisconnected();
        }
    }

    private void disconnectPresenters() {
        for (final PlayerViewPresenter presenter: mPresenters.keySet()) {
            disconnectPresenter(presenter);
        }
    }

    private void connectPresenters() {
        for (final PlayerViewPresenter presenter: mPresenters.keySet()) {
            connectPresenter(presenter);
        }
    }

    private void connectPresenter(PlayerViewPresenter presenter) {
        final IPlayerController playerController = mPlayerController;
        // Without a controller this is a no-op; the presenter is connected later when
        // `handleMessage` receives one.
        if (playerController != null) {
            final ControllerConnectedListener presenterCallback = mPresenters.get(presenter);
            if (presenterCallback != null) {
                presenterCallback.onControllerConnected(playerController);
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // a player controller became available
            case 30015:
                // A new controller replaces any current one, and every attached presenter is
                // connected to it.
                mPlayerController = (IPlayerController) msg.obj;
                connectPresenters();
                break;
            // the current player controller went away
            case 30016:
                // The controller is cleared only if the message names the current one by
                // reference, so removal of an older controller leaves a newer one in place.
                if (mPlayerController == msg.obj) {
                    mPlayerController = null;
                    disconnectPresenters();
                }
                break;
        }
        // Returning false tells the `Handler` the message was not consumed.
        return false;
    }
}
