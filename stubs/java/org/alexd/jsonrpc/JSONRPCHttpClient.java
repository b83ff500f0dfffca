// Stand-in for the android-json-rpc library (org.alexd.jsonrpc, not served by the registry): the members the SDK calls.
package org.alexd.jsonrpc;

import org.apache.http.HttpEntity;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/** android-json-rpc's HTTP transport: POSTs the request JSON and reads the answer. */
public class JSONRPCHttpClient extends JSONRPCClient {

    /** Sees every request before it is sent (headers). */
    public interface RequestHandler {
        void preprocess(HttpRequest request);
    }

    /** Sees every exchange after it ends (logging). */
    public interface ResponseHandler {
        void handle(String url, HttpPost post, JSONObject json, HttpResponse response, String atomResponse, long timeStart, long timeEnd);
    }

    private final String mUri;
    private final RequestHandler mRequestHandler;
    private final ResponseHandler mResponseHandler;
    private final DefaultHttpClient mHttpClient = new DefaultHttpClient();

    public JSONRPCHttpClient(String uri, JSONRPCParams.Versions version, RequestHandler requestHandler, ResponseHandler responseHandler) {
        super(version);
        mUri = uri;
        mRequestHandler = requestHandler;
        mResponseHandler = responseHandler;
    }

    @Override
    public void setConnectionTimeout(int connectionTimeout) {
        HttpConnectionParams.setConnectionTimeout(mHttpClient.getParams(), connectionTimeout);
    }

    @Override
    public void setSoTimeout(int soTimeout) {
        HttpConnectionParams.setSoTimeout(mHttpClient.getParams(), soTimeout);
    }

    @Override
    protected JSONObject doJSONRequest(JSONObject jsonRequest) throws JSONRPCException {
        final HttpPost request = new HttpPost(mUri);
        try {
            request.setEntity(new StringEntity(jsonRequest.toString(), "UTF-8"));
            request.setHeader("Content-Type", "application/json");
            if (mRequestHandler != null) {
                mRequestHandler.preprocess(request);
            }
            final long timeStart = System.currentTimeMillis();
            final HttpResponse response = mHttpClient.execute(request);
            final HttpEntity entity = response.getEntity();
            final String responseString = entity == null ? "" : EntityUtils.toString(entity, "UTF-8").trim();
            final long timeEnd = System.currentTimeMillis();
            if (mResponseHandler != null) {
                mResponseHandler.handle(mUri, request, jsonRequest, response, responseString, timeStart, timeEnd);
            }
            final JSONObject jsonResponse = new JSONObject(responseString);
            if (jsonResponse.has("error") && !jsonResponse.isNull("error")) {
                throw new JSONRPCException(String.valueOf(jsonResponse.get("error")));
            }
            return jsonResponse;
        } catch (JSONException e) {
            throw new JSONRPCException("Invalid JSON response", e);
        } catch (java.io.IOException e) {
            throw new JSONRPCException("IO error", e);
        }
    }
}
