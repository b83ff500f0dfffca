/*
 * Adds signed content calls (content get, download and watched) to the base JSON-RPC client. For
 * each signed request, a server timestamp is fetched and cached for up to eight minutes. The
 * timestamp plus the request JSON text is hashed with Blowfish CMAC using the given keys. The hex
 * result goes into the URL with app_version and ts. A cast flag chooses the cast app version and
 * subsite instead of the regular ones. Content responses are parsed into VideoFull, and their
 * watchid is copied into the RpcContext.
 */
package ru.valvonex.mapi.light;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import java.io.IOException;

import org.alexd.jsonrpc.JSONRPCClient;
import org.alexd.jsonrpc.JSONRPCException;
import org.json.JSONException;
import org.json.JSONObject;

import ru.valvonex.constants.AppConfiguration;
import ru.valvonex.constants.GeneralConstants;
import ru.valvonex.logging.L;
import ru.valvonex.mapi.Requester;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.models.IAdvDatabase;
import ru.valvonex.models.content.VideoFull;
import ru.valvonex.models.files.MediaFile;
import ru.valvonex.models.response.ErrorObject;
import ru.valvonex.models.rpc.RpcContext;
import ru.valvonex.tools.BlowfishCmac;
import ru.valvonex.tools.RequestSignatureKeys;
import ru.valvonex.utils.Assert;
import ru.valvonex.utils.HexUtils;

public class IviJsonRpc extends BaseIviJsonRpc {

    /**
     * 1000 * 60 * 8 = 480000 ms, that is eight minutes.
     */
    private static final long TIMESTAMP_LIFETIME_MILLIS = 1000 * 60 * 8;

    private static final String METHOD_CONTENT_GET = "da.content.get";
    private static final String METHOD_CONTENT_DOWNLOAD = "da.content.download";
    private static final String METHOD_CONTENT_WATCHED = "da.content.watched";
    private static final String METHOD_TIMESTAMP_GET = "da.timestamp.get";
    /**
     * Static, so one cached timestamp and expiry are shared by every instance.
     */
    private static String sTimestamp;
    private static long sTimestampLifetime;

    @NonNull
    private String timestampGet() throws JSONRPCException {
        // Refetched when missing or expired; a value fetched at time t is reused until t + 480000
        // ms.
        if (TextUtils.isEmpty(sTimestamp) || sTimestampLifetime < System.currentTimeMillis()) {
            JSONRPCClient rpcClient = createClient(JSON_RPC_URL);
            L.dTag("JSONRPC", "Request: ", METHOD_TIMESTAMP_GET);
            sTimestamp = rpcClient.callString(METHOD_TIMESTAMP_GET);
            Assert.assertNotNull(sTimestamp);
            L.dTag("JSONRPC", "Answer: ", sTimestamp);
            sTimestampLifetime = System.currentTimeMillis() + TIMESTAMP_LIFETIME_MILLIS;
        }
        return sTimestamp;
    }

    protected JSONRPCClient tryToCreateSignedClient(@NonNull final String url, final int appVersion,
                                                    @NonNull final JSONObject requestJson, final RequestSignatureKeys keys)
            throws JSONRPCException {
        final String modifiedUrl = GeneralConstants.DevelopOptions.applyUrlReplacement(url);
        if (keys == null) {
            L.dTag("JSONRPC", "Keys not found");
            // Throws Error rather than a declared JSONRPCException, so callers catching only the
            // declared exceptions do not catch it.
            throw new Error("where is the key?");
        }

        final String timestamp = timestampGet();
        // The sign covers exactly requestJson.toString(), so the object must not change between
        // signing and sending. The URL has the form base + "?app_version=N&ts=T&sign=hex" with
        // lower-case hex.
        final String shaUrl = modifiedUrl + "?app_version=" + appVersion + "&ts=" + timestamp + "&sign="
                + calcSignWithTimestamp(timestamp, requestJson.toString(), keys).toLowerCase();
        return createClient(shaUrl);
    }

    public VideoFull contentGetForCastAfterCheck(final RpcContext rpcContext, final IAdvDatabase advDatabase, final int contentId,
                                                 final String userID, final RequestSignatureKeys keys)
            throws JSONRPCException, JSONException, IOException {
        // Same as contentGet with cast on and checkCast off.
        return contentGet(rpcContext, advDatabase, contentId, true, false, userID, keys);
    }

    public VideoFull contentGet(final RpcContext rpcContext, final IAdvDatabase advDatabase, final int contentId, final boolean cast,
                                final String userID, final RequestSignatureKeys keys)
            throws JSONException, JSONRPCException, IOException {
        return contentGet(rpcContext, advDatabase, contentId, cast, false, userID, keys);
    }

    public VideoFull contentGet(final RpcContext rpcContext, final IAdvDatabase advDatabase, final int contentId, final boolean cast,
                                final boolean checkCast, final String userID, final RequestSignatureKeys keys)
            throws JSONException, JSONRPCException, IOException {
        return getContentInfo(METHOD_CONTENT_GET, rpcContext, advDatabase, contentId, cast, checkCast, userID, keys);
    }

    @Nullable
    private VideoFull getContentInfo(final String method, final RpcContext rpcContext, final IAdvDatabase advDatabase,
                                     final int contentId, final boolean cast, final boolean checkCast,
                                     final String userID, final RequestSignatureKeys keys)
            throws JSONException, JSONRPCException, IOException {
        final int appVersion = cast ? rpcContext.castAppVersion : rpcContext.baseAppVersion;
        // With cast, the JSON and the URL use castAppVersion and the cast subsite; otherwise they
        // use getAppVersion() and the actual subsite.
        final JSONObject requestJson = rpcContext.createJson(advDatabase, userID, cast ? rpcContext.castAppVersion : rpcContext.getAppVersion(), cast ?
                AppConfiguration.getSubsite(rpcContext.castSubsiteId) : AppConfiguration.getSubsite(rpcContext.actualSubsiteId), checkCast);
        // The request object is built once, so the same object is both signed and sent.
        final JSONObject src_json = JSONRPCClient.createJsonRequestObject(method, contentId, requestJson);

        final JSONRPCClient requester = tryToCreateSignedClient(JSON_RPC_URL,
                cast ? rpcContext.castAppVersion : rpcContext.getAppVersion(),
                src_json, keys);
        L.dTag("JSONRPC", "Request: ", src_json);

        final JSONObject dst_json = requester.callJSONObject(src_json);
        L.dTag("JSONRPC", "Answer: ", dst_json);
        // A null answer gives null without any error check.
        if (dst_json == null) return null;

        final String response = dst_json.toString();
        if (response == null || response.startsWith("{error")) {
            Requester.checkErrors(JacksonJsoner.read(response, ErrorObject.class), method);
            return null;
        }

        final VideoFull content = JacksonJsoner.read(response, VideoFull.class);
        // The returned watchid is stored on the caller's rpcContext, so the passed context is
        // changed as a side effect.
        rpcContext.watchid = content.watchid;

        L.dTag("VideoFull", "Files(" + method + "):");
        for (MediaFile file : content.files) {
            L.dTag("VideoFull", file.toString());
        }
        return content;
    }

    @Nullable
    public VideoFull contentDownload(final RpcContext rpcContext, final IAdvDatabase advDatabase, final int contentId, final String userID,
                                     final RequestSignatureKeys keys)
            throws JSONException, JSONRPCException, IOException {
        // Download always uses the non-cast app version and subsite, with checkCast off.
        return getContentInfo(METHOD_CONTENT_DOWNLOAD, rpcContext, advDatabase, contentId, false, false, userID, keys);
    }

    @Nullable
    private static String createRequestKey(final int fid, @NonNull final JSONObject params) {
        JSONObject keyJson = null;
        try {
            keyJson = new JSONObject(params.toString());
            keyJson.put("contentid", fid);
            keyJson.remove("watchid");
        } catch (final JSONException ignored) {
        }
        return keyJson != null ? keyJson.toString() : null;
    }

    /**
     * Reports the watched content; the request is signed with the given keys.
     *
     * @param rpcContext
     * @param requestJson
     * @param watchId
     * @param checkCast
     * @throws org.alexd.jsonrpc.JSONRPCException
     * @throws java.io.IOException
     */
    public void contentWatched(final RpcContext rpcContext, final JSONObject requestJson, final long watchId, final boolean checkCast,
                               final RequestSignatureKeys keys)
            throws JSONRPCException, IOException {
        final int appVersion = checkCast ? rpcContext.castAppVersion : rpcContext.baseAppVersion;
        final JSONObject requestObject = JSONRPCClient.createJsonRequestObject(METHOD_CONTENT_WATCHED, watchId, requestJson);

        // checkCast chooses castAppVersion for the signed URL; otherwise getAppVersion() is used.
        JSONRPCClient requester = tryToCreateSignedClient(JSON_RPC_URL, checkCast ? rpcContext.castAppVersion : rpcContext.getAppVersion(), requestObject, keys);
        L.dTag("JSONRPC", "Request: ", requestObject);

        JSONObject dst_json = requester.callJSONObject(requestObject);
        L.dTag("JSONRPC", "Answer: ", dst_json);
        if (dst_json != null) {
            // Unlike getContentInfo, there is no "{error" prefix check: every non-null answer is
            // read as ErrorObject and passed to checkErrors.
            Requester.checkErrors(JacksonJsoner.read(dst_json.toString(), ErrorObject.class), METHOD_CONTENT_WATCHED);
        }
    }

    private static String calcSignWithTimestamp(@NonNull String timestamp, @NonNull final String src, final RequestSignatureKeys keys) {
        Assert.assertNotNull(src);
        // The timestamp goes first; a different order or separator gives a different sign.
        // getBytes uses the platform default charset, which is UTF-8 on Android.
        final String signStr = timestamp + src;
        final byte signBin[] = BlowfishCmac.calculateHash(signStr.getBytes(), keys);
        return HexUtils.toHex(signBin);
    }

}
