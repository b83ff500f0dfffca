package ru.valvonex.tools.secure.core;

import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.PublicKey;

/**
 * The secret of the obscured preferences, bound to an RSA key pair kept in the AndroidKeyStore
 * under an alias: made once, then the same secret every time (a digest of the public key).
 */
public class KeyStoreKeyGenerator {
    private static final String KEY_STORE = "AndroidKeyStore";

    private final Context mContext;
    private final String mAlias;

    private KeyStoreKeyGenerator(Context context, String alias) {
        mContext = context.getApplicationContext();
        mAlias = alias;
    }

    public static KeyStoreKeyGenerator get(Context context, String alias) {
        return new KeyStoreKeyGenerator(context, alias);
    }

    public String loadOrGenerateKeys() throws Exception {
        final KeyStore keyStore = KeyStore.getInstance(KEY_STORE);
        keyStore.load(null);
        if (!keyStore.containsAlias(mAlias)) {
            final KeyPairGenerator generator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, KEY_STORE);
            generator.initialize(new KeyGenParameterSpec.Builder(mAlias, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                    .build());
            generator.generateKeyPair();
        }
        final PublicKey publicKey = keyStore.getCertificate(mAlias).getPublicKey();
        final byte[] digest = MessageDigest.getInstance("SHA-256").digest(publicKey.getEncoded());
        return Base64.encodeToString(digest, Base64.NO_WRAP);
    }
}
