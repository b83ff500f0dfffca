/*
 * Wraps and unwraps AES secret keys with an RSA key pair kept in the Android key store under the
 * given alias. The constructor creates that pair the first time the alias is absent, then holds
 * its public and private halves. wrap encrypts with the public key and unwrap decrypts with the
 * private key. Both re-initialise the one shared Cipher before each use, so the mode always
 * matches the call being made.
 */
package ru.valvonex.tools.secure.vault;

import android.content.Context;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;

import java.io.IOException;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.security.auth.x500.X500Principal;

import ru.valvonex.utils.Assert;

public class SecretKeyWrapper {
    private final Cipher mCipher;
    private final KeyPair mPair;

    public SecretKeyWrapper(final Context ctx, final String alias) throws GeneralSecurityException, IOException {
        mCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");

        final KeyStore ks;
        ks = KeyStore.getInstance("AndroidKeyStore");
        // AndroidKeyStore takes no input stream, but it must be loaded before aliases and entries
        // can be queried.
        ks.load(null);
        if (!ks.containsAlias(alias))
            generateKeyPair(ctx, alias);
        // The public key comes from the entry's certificate, because the private key entry exposes
        // only the private half directly.
        final KeyStore.PrivateKeyEntry key = (KeyStore.PrivateKeyEntry) ks.getEntry(alias, null);
        final PublicKey publicKey = key.getCertificate().getPublicKey();
        final PrivateKey privateKey = key.getPrivateKey();
        mPair = new KeyPair(publicKey, privateKey);
    }

    /**
     * Generation runs on a new thread while the caller waits at most 2000 ms on the latch. The
     * latch is counted down only after a successful generateKeyPair. A failure, a timeout, or an
     * SDK below JELLY_BEAN_MR2 (where nothing is generated) therefore ends in the RuntimeException
     * below.
     */
    private static void generateKeyPair(final Context ctx, final String alias) throws GeneralSecurityException {
        final CountDownLatch cDown = new CountDownLatch(1);
        final Thread t = new Thread(() -> {
            final Calendar start = new GregorianCalendar();
            final Calendar end = new GregorianCalendar();
            // The certificate is valid from now for 100 years.
            end.add(Calendar.YEAR, 100);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                final KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(ctx)
                        .setAlias(alias)
                        .setSubject(new X500Principal("CN=" + alias))
                        .setSerialNumber(BigInteger.ONE)
                        .setStartDate(start.getTime())
                        .setEndDate(end.getTime())
                        .build();
                try {

                    final KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");
                    gen.initialize(spec);
                    // The returned pair is discarded because generation through AndroidKeyStore
                    // stores it under the alias, where the constructor reads it back.
                    gen.generateKeyPair();
                    cDown.countDown();
                } catch (Throwable e) {
                    e.printStackTrace();
                    Assert.nonFatal(new java.lang.Error("Secret key wrapper key gen failed:", e));
                }
            }
        });
        t.start();
        try {
            // await returns after the timeout even if the worker is still running. An interrupt is
            // printed and falls through to the same count check.
            cDown.await(2000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (cDown.getCount() > 0)
            throw new RuntimeException("could now generate key pair");
    }

    public byte[] wrap(final Key key) throws GeneralSecurityException {
        mCipher.init(Cipher.WRAP_MODE, mPair.getPublic());
        return mCipher.wrap(key);
    }

    public SecretKey unwrap(final byte[] wrappedKey) throws GeneralSecurityException {
        mCipher.init(Cipher.UNWRAP_MODE, mPair.getPrivate());
        // The unwrapped bytes are rebuilt as an AES secret key, so only AES keys should be passed
        // to wrap.
        return (SecretKey) mCipher.unwrap(wrappedKey, "AES", Cipher.SECRET_KEY);
    }
}
