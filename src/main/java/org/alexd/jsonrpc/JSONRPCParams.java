package org.alexd.jsonrpc;

/** android-json-rpc: protocol options. */
public class JSONRPCParams {
    public enum Versions {
        VERSION_1, VERSION_2
    }
}
