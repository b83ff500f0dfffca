/*
 * Holds a process-wide JSON-RPC client object, set through setInstance, and creates version 2
 * clients for the light endpoint. Every client it creates shares one request handler that sets the
 * User-Agent and one response handler that writes each exchange to AppLogger. getAdvList fetches
 * an ad list either by order id, when the static flag is on, or with JSON built from the ad
 * context and database. An error response is passed to Requester.checkErrors and gives null.
 */
package ru.valvonex.mapi.light;

import java.io.IOException;

import org.alexd.jsonrpc.JSONRPCClient;
import org.alexd.jsonrpc.JSONRPCException;
import org.alexd.jsonrpc.JSONRPCHttpClient;
import org.alexd.jsonrpc.JSONRPCParams;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.valvonex.constants.AndroidConstants;
import ru.valvonex.constants.AppConfiguration;
import ru.valvonex.constants.GeneralConstants;
import ru.valvonex.logging.L;
import ru.valvonex.logging.applog.AppLogger;
import ru.valvonex.mapi.Requester;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.models.AppLog;
import ru.valvonex.models.IAdvDatabase;
import ru.valvonex.models.adv.Adv;
import ru.valvonex.models.adv.AdvBlockType;
import ru.valvonex.models.adv.AdvList;
import ru.valvonex.models.response.ErrorObject;
import ru.valvonex.models.rpc.RpcAdvContext;
import ru.valvonex.utils.Assert;

public abstract class BaseIviJsonRpc {

    /**
     * Not volatile and not set lazily: getInstance returns null until setInstance has been called.
     */
    private static BaseIviJsonRpc sInstance;

    protected static final String JSON_RPC_URL = "https://api.video-service.example/light/";

    private static final String METHOD_ADV_GET = "da.adv.get";
    private static final String METHOD_ADV_GET_ORDER = "da.adv.get_order";

    public static boolean sUseGetOrder = false;
    public static String sAdrOrderId;

    private static final int DEFAULT_TIMEOUT = 10000;

    public static void setInstance(BaseIviJsonRpc instance) {
        sInstance = instance;
    }

    public static BaseIviJsonRpc getInstance() {
        return sInstance;
    }

    /**
     * The cast is unchecked; a wrong type only fails with ClassCastException where the caller uses
     * the result.
     */
    @SuppressWarnings(value = "unchecked")
    public static <T> T getInstance(Class<T> cls) {
        return (T) sInstance;
    }

    private final JSONRPCHttpClient.RequestHandler mRequestHandler = new JsonRpcRequestHandler();
    private final JSONRPCHttpClient.ResponseHandler mResponseHandler = new JsonRpcResponseHandler();


    public AdvList getAdvList(final RpcAdvContext advContext, final IAdvDatabase advDatabase, final int devId, final AdvBlockType blockType,
                              final int timeout, final String userID)
            throws JSONException, JSONRPCException, IOException {
        Assert.assertNotNull(advDatabase);
        // A timeout of zero or less falls back to DEFAULT_TIMEOUT, so 0 becomes 10000 ms.
        final JSONRPCClient requester = createClient(JSON_RPC_URL, timeout > 0 ? timeout : DEFAULT_TIMEOUT);
        String blockTypeCode = Adv.getAdvType(blockType);
        JSONArray json;
        // Static flags shared by every instance. The get_order branch sends only devId, order id,
        // site and block type, yet advDatabase is still required by the assertion above.
        if (sUseGetOrder) {
            json = requester.callJSONArray(METHOD_ADV_GET_ORDER, devId, sAdrOrderId,
                    new JSONObject().put("site", AppConfiguration.getSubsite(advContext.actualSubsiteId)), blockTypeCode);
        } else {
            final JSONObject requestJson = advContext.createJson(advDatabase, userID, advContext.getAppVersion(),
                    AppConfiguration.getSubsite(advContext.actualSubsiteId));
            json = requester.callJSONArray(METHOD_ADV_GET, devId, requestJson, blockTypeCode);
        }

        // A null array becomes "", which passes the error check, so AdvList is then built from
        // null.
        final String response = (json == null) ? "" : json.toString();
        if (response.startsWith("{error")) {
            // The error is reported under METHOD_ADV_GET even when the get_order method was
            // called.
            Requester.checkErrors(JacksonJsoner.read(response, ErrorObject.class), METHOD_ADV_GET);
            return null;
        }

        L.d("Advertisement requested..");
        L.d(response);
        return new AdvList(blockType, json);
    }

    // create JSONRPCClient for the given url with the default timeout
    protected JSONRPCClient createClient(final String url) {
        return createClient(url, DEFAULT_TIMEOUT);
    }

    /**
     * Develop options may rewrite the URL first; the same timeout applies to both connecting and
     * reading the socket.
     */
    protected JSONRPCClient createClient(final String url, final int timeout) {
        final String modifiedUrl = GeneralConstants.DevelopOptions.applyUrlReplacement(url);
        JSONRPCClient rpcClient = JSONRPCClient.create(modifiedUrl, JSONRPCParams.Versions.VERSION_2, mRequestHandler, mResponseHandler);
        rpcClient.setConnectionTimeout(timeout);
        rpcClient.setSoTimeout(timeout);
        L.d("JSONRPC url: ", modifiedUrl);
        return rpcClient;
    }

    private static class JsonRpcResponseHandler implements JSONRPCHttpClient.ResponseHandler {

        /**
         * timeStart is stored as the request date, and timeEnd is both printed as the execution
         * time in milliseconds and stored as the response time.
         */
        private static void logRequest(String url, HttpPost post, JSONObject json, HttpResponse response, String atomResponse, long timeStart, long timeEnd) {
            L.d("Request was executed in ", timeEnd, " milliseconds");
            final AppLog log = new AppLog();
            log.setRequestDate(timeStart);
            log.setRequestType("light_server");
            log.setHttpMethod(post.getMethod());
            log.setRequestUrl(url);
            log.setParams(json.toString());
            log.setResponseCode(response.getStatusLine().getStatusCode());
            log.setResponseMessage(atomResponse);
            log.setResponseTime(timeEnd);

            AppLogger.getInstance().log(log);
        }

        @Override
        public void handle(String url, HttpPost post, JSONObject json, HttpResponse response, String atomResponse, long timeStart, long timeEnd) {
            logRequest(url, post, json, response, atomResponse, timeStart, timeEnd);
        }
    }

    private static class JsonRpcRequestHandler implements JSONRPCHttpClient.RequestHandler {
        @Override
        public void preprocess(HttpRequest request) {
            // Runs before every request made by clients from createClient, so all calls carry the
            // app's User-Agent.
            request.setHeader("User-Agent", AndroidConstants.USER_AGENT);
        }
    }
}
