package ru.valvonex.tools.secure;

import android.content.Context;
import android.content.SharedPreferences;
import androidx.annotation.NonNull;

import ru.valvonex.tools.secure.core.KeyStoreKeyGenerator;
import ru.valvonex.tools.secure.core.ObscuredPreferencesBuilder;
import ru.valvonex.utils.Assert;
import ru.valvonex.utils.StringUtils;

public final class CryptTools {

    public static SharedPreferences getSharedPreferences(@NonNull final Context context, final String preferencesName) {
        SharedPreferences pref = null;
        try {
            final KeyStoreKeyGenerator keyGenerator = KeyStoreKeyGenerator.get(context, context.getPackageName());
            final String secret = keyGenerator.loadOrGenerateKeys();
            Assert.assertNotNull(secret);
            pref = new ObscuredPreferencesBuilder()
                    .setContext(context)
                    .obfuscateValue(true)
                    .obfuscateKey(true)
                    .setSecret(secret)
                    .createSharedPrefs();
        } catch (Throwable ignore) {
            // Catching Throwable means errors as well as exceptions end here and fall through to
            // the plain preferences rather than propagating.
            Assert.nonFatal(new Exception("could not obtain crypto shared prefs", ignore));
        }
        // pref is still null only when something above threw before the builder result was
        // assigned.
        if (pref == null) {
            pref = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
        }
        return pref;
    }

    public static byte[] readPrefBytes(@NonNull final SharedPreferences pref, final String key) {
        byte[] result = null;
        try {
            // A missing key reads as the empty string before conversion. Any exception during
            // reading or conversion leaves the result null.
            result = StringUtils.getBytes(pref.getString(key, ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    public static void writePrefBytes(@NonNull final SharedPreferences pref, final String key, final byte[] value) {
        try {
            // apply() commits asynchronously. Exceptions are only printed, so the caller cannot
            // tell whether the write happened.
            pref.edit().putString(key, StringUtils.wrapBytes(value)).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
