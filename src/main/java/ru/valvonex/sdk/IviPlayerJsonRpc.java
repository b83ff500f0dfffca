/*
 * Adds to the shared JSON-RPC client one call that fetches an additional data entry by id. The
 * request params are the context JSON built from the ad database, the app version and the subsite.
 * The request goes through tryToCreateSignedClient, is logged and sent, and the JSON answer is
 * mapped to AdditionalData.
 */
package ru.valvonex.sdk;

import org.alexd.jsonrpc.JSONRPCClient;
import org.alexd.jsonrpc.JSONRPCException;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import ru.valvonex.constants.AppConfiguration;
import ru.valvonex.logging.L;
import ru.valvonex.mapi.light.IviJsonRpc;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.models.AdditionalData;
import ru.valvonex.models.IAdvDatabase;
import ru.valvonex.models.rpc.RpcContext;
import ru.valvonex.tools.RequestSignatureKeys;

/** The SDK's JSON-RPC client: the content calls plus the additional data (trailers) call. */
class IviPlayerJsonRpc extends IviJsonRpc {
    private static final String METHOD_ADDITIONAL_DATA_GET = "da.additional_data.get";

    /** The files, duration and title of an additional data entry (a trailer); signed like content.get. */
    AdditionalData getAdditionalData(RpcContext rpcContext, IAdvDatabase advDatabase, int additionalDataId,
                                     RequestSignatureKeys keys) throws JSONException, JSONRPCException, IOException {
        final JSONObject requestJson = rpcContext.createJson(advDatabase, null, rpcContext.getAppVersion(),
                AppConfiguration.getSubsite(rpcContext.actualSubsiteId), false);
        // The id goes in the request's second argument, next to the method name and the context
        // params.
        final JSONObject request = JSONRPCClient.createJsonRequestObject(METHOD_ADDITIONAL_DATA_GET, additionalDataId, requestJson);
        final JSONRPCClient client = tryToCreateSignedClient(JSON_RPC_URL, rpcContext.getAppVersion(), request, keys);
        L.dTag("JSONRPC", "Request: ", request);
        final JSONObject answer = client.callJSONObject(request);
        L.dTag("JSONRPC", "Answer: ", answer);
        // A null answer gives null; nothing is caught here, so the network and protocol failures
        // reach the caller as the declared exceptions.
        return answer == null ? null : JacksonJsoner.read(answer.toString(), AdditionalData.class);
    }
}
