package ru.valvonex.tools;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The SDK's message bus. Model layers (data work) get the "model" messages on the bus's own
 * thread; subscribers (the view side) get the "view" messages on the main thread.
 */
public final class EventBus {

    /** A layer of the model side: it handles model messages off the main thread. */
    public interface ModelLayerInterface {
        void init(Context context);

        boolean handleMessage(Message msg);
    }

    private static final List<ModelLayerInterface> sPendingLayers = new ArrayList<>();
    private static volatile EventBus sInstance;

    private final Context mContext;
    private final List<ModelLayerInterface> mLayers = new CopyOnWriteArrayList<>();
    private final List<Handler.Callback> mSubscribers = new CopyOnWriteArrayList<>();
    private final Handler mModelHandler;
    private final Handler mViewHandler;

    private EventBus(Context context) {
        mContext = context;
        final HandlerThread thread = new HandlerThread("EventBus-model");
        thread.start();
        mModelHandler = new Handler(thread.getLooper(), msg -> {
            for (ModelLayerInterface layer : mLayers) {
                layer.handleMessage(msg);
            }
            return true;
        });
        mViewHandler = new Handler(Looper.getMainLooper(), msg -> {
            for (Handler.Callback subscriber : mSubscribers) {
                subscriber.handleMessage(msg);
            }
            return true;
        });
    }

    /** Creates the bus once, and inits the layers registered so far. */
    public static synchronized void init(Context context) {
        if (sInstance == null) {
            sInstance = new EventBus(context.getApplicationContext());
            synchronized (sPendingLayers) {
                for (ModelLayerInterface layer : sPendingLayers) {
                    sInstance.addLayer(layer);
                }
                sPendingLayers.clear();
            }
        }
    }

    /** Adds a model layer now, or when the bus is made. */
    public static synchronized void registerModelLayer(ModelLayerInterface layer) {
        if (sInstance == null) {
            synchronized (sPendingLayers) {
                sPendingLayers.add(layer);
            }
        } else {
            sInstance.addLayer(layer);
        }
    }

    private void addLayer(ModelLayerInterface layer) {
        layer.init(mContext);
        mLayers.add(layer);
    }

    public static EventBus getInst() {
        return sInstance;
    }

    public Context getApplicationContext() {
        return mContext;
    }

    public void subscribe(Handler.Callback subscriber) {
        if (!mSubscribers.contains(subscriber)) {
            mSubscribers.add(subscriber);
        }
    }

    public void unsubscribe(Handler.Callback subscriber) {
        mSubscribers.remove(subscriber);
    }

    public void sendModelMessage(int what) {
        sendModelMessage(what, 0, 0, null, null);
    }

    public void sendModelMessage(int what, Object obj) {
        sendModelMessage(what, 0, 0, obj, null);
    }

    public void sendModelMessage(int what, int arg1, int arg2, Object obj) {
        sendModelMessage(what, arg1, arg2, obj, null);
    }

    public void sendModelMessage(int what, int arg1, int arg2, Object obj, Bundle data) {
        final Message msg = mModelHandler.obtainMessage(what, arg1, arg2, obj);
        if (data != null) {
            msg.setData(data);
        }
        mModelHandler.sendMessage(msg);
    }

    public void sendViewMessage(int what) {
        sendViewMessage(what, 0, 0, null);
    }

    public void sendViewMessage(int what, Object obj) {
        sendViewMessage(what, 0, 0, obj);
    }

    public void sendViewMessage(int what, int arg1, int arg2, Object obj) {
        mViewHandler.sendMessage(mViewHandler.obtainMessage(what, arg1, arg2, obj));
    }
}
