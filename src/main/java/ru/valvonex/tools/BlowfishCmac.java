package ru.valvonex.tools;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * CMAC (NIST SP 800-38B) over Blowfish (64-bit blocks), with the subkeys K1 and K2 given in the
 * RequestSignatureKeys rather than derived.
 */
public final class BlowfishCmac {
    private static final int BLOCK = 8;

    private BlowfishCmac() {
    }

    public static byte[] calculateHash(byte[] data, RequestSignatureKeys keys) {
        try {
            final Cipher cipher = Cipher.getInstance("Blowfish/ECB/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keys.Key, "Blowfish"));
            final int blocks = Math.max(1, (data.length + BLOCK - 1) / BLOCK);
            final boolean complete = data.length > 0 && data.length % BLOCK == 0;
            byte[] x = new byte[BLOCK];
            for (int i = 0; i < blocks; i++) {
                final byte[] m = new byte[BLOCK];
                final int off = i * BLOCK;
                final int len = Math.min(BLOCK, data.length - off);
                if (len > 0) {
                    System.arraycopy(data, off, m, 0, len);
                }
                if (i == blocks - 1) {
                    if (!complete) {
                        m[Math.max(len, 0)] = (byte) 0x80;
                    }
                    final byte[] sub = complete ? keys.K1 : keys.K2;
                    for (int j = 0; j < BLOCK; j++) {
                        m[j] ^= sub[j];
                    }
                }
                for (int j = 0; j < BLOCK; j++) {
                    m[j] ^= x[j];
                }
                x = cipher.doFinal(m);
            }
            return x;
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
