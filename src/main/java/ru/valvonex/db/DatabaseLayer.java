/*
 * Routes event-bus messages to write calls on the Database singleton. Each known msg.what code
 * expects its own payload type in msg.obj, which it casts and hands to Database before returning
 * true. Any other code returns false.
 */
package ru.valvonex.db;

import android.content.Context;
import android.os.Message;
import android.util.Pair;

import java.io.UnsupportedEncodingException;

import ru.valvonex.logging.L;
import ru.valvonex.models.IviAppLog;
import ru.valvonex.models.Trinity;
import ru.valvonex.models.adv.Adv;
import ru.valvonex.tools.EventBus;

public class DatabaseLayer implements EventBus.ModelLayerInterface {

    @Override
    public void init(Context context) {
    }

    @Override
    public boolean handleMessage(Message msg) {
        // The casts are unchecked, so a sender must pair each code with the payload type its case
        // reads, or a ClassCastException is thrown here.
        switch (msg.what) {
            // write bytes
            case 163527:{
                Trinity<String, String, byte[]> inputData = (Trinity<String, String, byte[]>) msg.obj;
                Database.getInstance().writeBytes(inputData.First, inputData.Second, inputData.Third);
                return true;
            }
            // update adv sync time
            case 163526: {
                Pair<Adv, Long> inputData = (Pair<Adv, Long>) msg.obj;
                Database.getInstance().updateAdvTimeSyncInner(inputData.first, inputData.second);
                return true;
            }
            // insert app log
            case 163525:
                IviAppLog appLog = (IviAppLog) msg.obj;
                Database.getInstance().insertAppLogInner(appLog);
                return true;
            // write string value as utf-8 bytes
            case 163524:{
                final Trinity<String, String, String> inputData = (Trinity<String, String, String>) msg.obj;
                // Write exactly as is, even if value is null.
                try {
                    final String str = inputData.Third;
                    // A null value is passed on as a null array rather than an empty one, so
                    // writeBytes receives null as it is.
                    byte[] b = str != null ? str.getBytes("utf-8") : null;
                    Database.getInstance().writeBytes(inputData.First, inputData.Second, b);
                } catch (UnsupportedEncodingException ioe) {
                    L.e(ioe);
                }
                return true;
            }
            default:
                break;
        }
        return false;
    }
}
