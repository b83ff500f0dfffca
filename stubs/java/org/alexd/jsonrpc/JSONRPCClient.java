// Stand-in for the android-json-rpc library (org.alexd.jsonrpc, not served by the registry): the members the SDK calls.
package org.alexd.jsonrpc;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * android-json-rpc's client, in the form the SDK calls it (a fork with request/response hooks,
 * a static request builder and calls with a ready request object).
 */
public abstract class JSONRPCClient {
    protected final JSONRPCParams.Versions mVersion;

    protected JSONRPCClient(JSONRPCParams.Versions version) {
        mVersion = version;
    }

    public static JSONRPCClient create(String uri, JSONRPCParams.Versions version,
                                       JSONRPCHttpClient.RequestHandler requestHandler,
                                       JSONRPCHttpClient.ResponseHandler responseHandler) {
        return new JSONRPCHttpClient(uri, version, requestHandler, responseHandler);
    }

    /** {"jsonrpc":"2.0","id":..,"method":..,"params":[..]} */
    public static JSONObject createJsonRequestObject(String method, Object... params) throws JSONRPCException {
        try {
            final JSONArray jsonParams = new JSONArray();
            if (params != null) {
                for (Object param : params) {
                    jsonParams.put(param);
                }
            }
            // The request always carries "jsonrpc":"2.0", whatever version the client was made
            // with, whereas the library's own client adds that field only for version 2.
            return new JSONObject()
                    .put("jsonrpc", "2.0")
                    .put("id", UUID.randomUUID().hashCode())
                    .put("method", method)
                    .put("params", jsonParams);
        } catch (JSONException e) {
            throw new JSONRPCException("Invalid JSON request", e);
        }
    }

    /** Sends the request and gives the answer's "result"; a server "error" is thrown. */
    protected abstract JSONObject doJSONRequest(JSONObject request) throws JSONRPCException;

    public abstract void setConnectionTimeout(int connectionTimeout);

    public abstract void setSoTimeout(int soTimeout);

    private Object doRequest(String method, Object... params) throws JSONRPCException {
        try {
            return doJSONRequest(createJsonRequestObject(method, params)).get("result");
        } catch (JSONException e) {
            throw new JSONRPCException("No result in the answer", e);
        }
    }

    public String callString(String method, Object... params) throws JSONRPCException {
        final Object result = doRequest(method, params);
        return result == JSONObject.NULL ? null : String.valueOf(result);
    }

    public JSONArray callJSONArray(String method, Object... params) throws JSONRPCException {
        final Object result = doRequest(method, params);
        if (result instanceof JSONArray) {
            return (JSONArray) result;
        }
        throw new JSONRPCException("Cannot convert result to JSONArray");
    }

    public JSONObject callJSONObject(JSONObject request) throws JSONRPCException {
        try {
            final Object result = doJSONRequest(request).get("result");
            return result == JSONObject.NULL ? null : (JSONObject) result;
        } catch (JSONException | ClassCastException e) {
            throw new JSONRPCException("Cannot convert result to JSONObject", e);
        }
    }
}
