// Stand-in for the android-json-rpc library (org.alexd.jsonrpc, not served by the registry): the members the SDK calls.
package org.alexd.jsonrpc;

/** android-json-rpc: protocol options. */
public class JSONRPCParams {
    public enum Versions {
        VERSION_1, VERSION_2
    }
}
