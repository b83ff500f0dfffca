package ru.valvonex.tools;

/** The keys JSON-RPC requests are signed with: the cipher key and the two CMAC subkeys. */
public class RequestSignatureKeys {
    public final byte[] Key;
    public final byte[] K1;
    public final byte[] K2;

    public RequestSignatureKeys(byte[] key, byte[] k1, byte[] k2) {
        Key = key;
        K1 = k1;
        K2 = k2;
    }
}
