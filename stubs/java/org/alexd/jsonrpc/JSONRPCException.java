// Stand-in for the android-json-rpc library (org.alexd.jsonrpc, not served by the registry): the members the SDK calls.
package org.alexd.jsonrpc;

/** android-json-rpc: a failed call; for a server error the message is the error object's JSON. */
public class JSONRPCException extends Exception {
    public JSONRPCException(String message) {
        super(message);
    }

    public JSONRPCException(String message, Throwable cause) {
        super(message, cause);
    }
}
