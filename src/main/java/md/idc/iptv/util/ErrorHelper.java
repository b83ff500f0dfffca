/*
 * Turns failed network requests into toast messages and clears progress indicators. Fragment
 * overloads check that the fragment is attached and then forward to the Activity overloads, which
 * return early if the activity is null or finishing. requestError reports transport failures from
 * Volley. The boolean methods handle an Error entity parsed from a response: true tells the caller
 * to stop, either because the screen is gone or because an error was shown, and false means no
 * error and processing can go on. IVI messages come from an XML resource that getHashMapResource
 * turns into a map keyed by error code.
 */
package md.idc.iptv.util;

import android.app.Activity;
import android.app.Fragment;
import android.content.res.XmlResourceParser;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.text.TextUtils;

import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.VolleyError;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import md.idc.iptv.IdcApp;
import md.idc.iptv.R;
import md.idc.iptv.entities.Error;

/**
 * Class used to show request error messages
 */
public class ErrorHelper {

    public static void requestError(Fragment fragment, VolleyError volleyError){
        // Both fragment types are supported, and a detached fragment gets no toast.
        if (fragment != null && fragment.isAdded())
            requestError(fragment.getActivity(), volleyError);
    }

    public static void requestError(androidx.fragment.app.Fragment fragment, VolleyError volleyError){
        if (fragment != null && fragment.isAdded())
            requestError(fragment.getActivity(), volleyError);
    }

    public static void requestError(androidx.fragment.app.Fragment fragment, VolleyError volleyError, SwipeRefreshLayout swipe){
        if (fragment != null && fragment.isAdded())
            requestError(fragment.getActivity(), volleyError, swipe);
    }

    public static void requestError(Activity activity, VolleyError volleyError){
        requestError(activity, volleyError, null);
    }

    public static void requestError(Activity activity, VolleyError volleyError, SwipeRefreshLayout swipe){
        if(activity != null && !activity.isFinishing()) {
            hideProgress(activity, swipe);
            // A ParseError means the server replied but its body could not be parsed, so it gets a
            // different message from timeouts and connection failures.
            String err = activity.getString(volleyError instanceof ParseError ?
                    R.string.server_response_corr :
                    R.string.not_resp);
            IdcApp.showToast(activity, err);
        }
    }

    public static boolean requestKartinaError(Fragment fragment, Error error, Request request){
        // A missing or detached fragment returns true, so the caller stops as if an error had been
        // handled.
        if (fragment == null || !fragment.isAdded())
            return true;
        else
            return requestKartinaError(fragment.getActivity(), error, request);
    }

    public static boolean requestKartinaError(androidx.fragment.app.Fragment fragment, Error error, Request request){
        if (fragment == null || !fragment.isAdded())
            return true;
        else
            return requestKartinaError(fragment.getActivity(), error, request);
    }

    public static boolean requestKartinaError(androidx.fragment.app.Fragment fragment, Error error, Request request, SwipeRefreshLayout refreshLayout){
        if (fragment == null || !fragment.isAdded())
            return true;
        else
            return requestKartinaError(fragment.getActivity(), error, request, refreshLayout);
    }

    public static boolean requestKartinaError(Activity activity, Error error, Request request){
        return requestKartinaError(activity, error, request, null);
    }

    public static boolean requestKartinaError(Activity activity, Error error, Request request, SwipeRefreshLayout refreshLayout){
        // The activity checks come before any UI work, because a finishing activity cannot safely
        // show a toast.
        if(activity == null || activity.isFinishing())
            return true;

        // Progress is hidden even when no error follows, so a successful response also clears the
        // spinners.
        hideProgress(activity, refreshLayout);

        if(error != null) {
            // The message text and any extra handling come from Helper.checkError, which also
            // receives the request.
            String errMsg = Helper.checkError(error, activity, request);
            IdcApp.showToast(activity, errMsg);
            return true;
        }
        return false;
    }

    public static boolean requestIviError(Fragment fragment, Error error){
        if(fragment == null || !fragment.isAdded())
            return true;
        else
            return requestIviError(fragment.getActivity(), error, null);
    }

    public static boolean requestIviError(androidx.fragment.app.Fragment fragment, Error error){
        if(fragment == null || !fragment.isAdded())
            return true;
        else
            return requestIviError(fragment.getActivity(), error, null);
    }

    public static boolean requestIviError(androidx.fragment.app.Fragment fragment, Error error, SwipeRefreshLayout refreshLayout){
        if(fragment == null || !fragment.isAdded())
            return true;
        else
            return requestIviError(fragment.getActivity(), error, refreshLayout);
    }

    public static boolean requestIviError(Activity activity, Error IviEntry){
        return requestIviError(activity,IviEntry, null);
    }

    public static boolean requestIviError(Activity activity, Error error, SwipeRefreshLayout refreshLayout){
        // The lifecycle rules are the same as the other error path, and only the message source
        // differs.
        if(activity == null || activity.isFinishing())
            return true;

        hideProgress(activity, refreshLayout);

        if(error != null){
            IdcApp.showToast(activity, getIviError(error));
            return true;
        }
        return false;
    }

    //------------Generic methods----------------//

    private static void hideProgress(Activity activity, SwipeRefreshLayout refreshLayout){
        // The swipe layout is optional, but both progress helpers below are called every time.
        if(refreshLayout != null){
            refreshLayout.setRefreshing(false);
        }

        Helper.hideTVProgress(activity);
        Helper.hidePhoneProgress(activity);
    }

    //----------------IVI--------------------------//

    private static String getIviError(Error error){
        // The XML resource is parsed again on every call, and a parse failure gives an empty
        // message instead of a crash.
        Map<String, String> map = getHashMapResource(R.xml.ivi_errors);
        if (map == null)
            return "";
        // The numeric code is turned into its decimal string to match the entry keys, so code 5
        // looks up key "5"; an unknown code gives an empty toast text.
        String errorMsg = map.get(String.valueOf(error.getCode()));
        return TextUtils.isEmpty(errorMsg) ? "" : errorMsg;
    }


    @Nullable
    public static Map<String, String> getHashMapResource(int hashMapResId) {
        Map<String, String> map = null;
        XmlResourceParser parser = IdcApp.getInstance().getResources().getXml(hashMapResId);
        String key = null, value = null;
        try {
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
         if (eventType == XmlPullParser.START_DOCUMENT) {
                    MyLog.d("utils", "Start document");
            } else if (eventType == XmlPullParser.START_TAG) {
                if (parser.getName().equals("map")) {
                            // A linked="true" attribute keeps the entries in file order with a
                            // LinkedHashMap, and otherwise the order is unspecified.
                            map = parser.getAttributeBooleanValue(null, "linked", false) ? new LinkedHashMap<String, String>() : new HashMap<String, String>();
                }
                else if (parser.getName().equals("entry")) {
                            key = parser.getAttributeValue(null, "key");
                            // An entry missing its key attribute rejects the whole resource.
                            if (null == key) {
                                parser.close();
                        return null;
                    }
                }
            } else if (eventType == XmlPullParser.END_TAG) {
                if (parser.getName().equals("entry")) {
                            // The entry is stored when its end tag is read, then key and value are
                            // reset; an entry with no text is stored with a null value.
                            map.put(key, value);
                    key = null;
                    value = null;
                }
            } else if (eventType == XmlPullParser.TEXT) {
                        // Text is only read between an entry's start and end tags, so whitespace
                        // outside entries is ignored.
                        if (key != null) {
                    value = parser.getText();
                }
            }
            eventType = parser.next();
        }
        } catch (Exception ex) {
            // Any exception, including from a malformed document, makes the method return null.
            ex.printStackTrace();
            return null;
        } finally {
            // The finally block closes the parser on every path out of the try, including the
            // early return inside the loop.
            parser.close();
        }
        // This is null if no map element was found.
        return map;
    }
}
