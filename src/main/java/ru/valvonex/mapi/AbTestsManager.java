/*
 * Stores the user's A/B bucket from a WhoAmI response in preferences and in memory, then handles
 * each valid test it carries. For each test, the listener is told first, and then any handler
 * registered under the lower-cased test code. getUserAbBucket reads the bucket lazily from
 * preferences once and serves the cached value afterwards.
 */
package ru.valvonex.mapi;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import ru.valvonex.models.AbTest;
import ru.valvonex.models.WhoAmI;
import ru.valvonex.tools.PreferencesManager;
import ru.valvonex.utils.ArrayUtils;

public class AbTestsManager {

    public static void applyTestsIfNeeded(WhoAmI whoAmI, final AbtestLoadedListener listener) {
        // Tests are processed only when a bucket is present; a WhoAmI with a null bucket leaves
        // both the bucket and its tests untouched.
        if (whoAmI.user_ab_bucket != null) {
            // Uses the same lock as getUserAbBucket, so a concurrent lazy load cannot overwrite
            // the fresh value with the stored one.
            synchronized (sUserAbBucketLock) {
                PreferencesManager.getInst().put(KEY_USER_AB_BUCKET, whoAmI.user_ab_bucket);
                sUserAbBucket = whoAmI.user_ab_bucket;
                sUserAbBucketDefined = true;
            }

            if (!ArrayUtils.isEmpty(whoAmI.user_ab_tests)) {
                for (AbTest abTest : whoAmI.user_ab_tests) {
                    if (abTest != null && !TextUtils.isEmpty(abTest.test_code)) {
                        if (listener != null) {
                            listener.onLoaded(abTest);
                        }
                        // Lookup uses the lower-cased code, so keys in TEST_HANDLERS must be lower
                        // case; for example "AB_New_Content" matches only a handler stored as
                        // "ab_new_content".
                        AbTestHandler abTestHandler = TEST_HANDLERS.get(abTest.test_code.toLowerCase());
                        if (abTestHandler != null) {
                            abTestHandler.handleTest(abTest.value);
                        }
                    }
                }
            }
        }
    }

    private static final String AB_VALUE_A = "0";
    private static final String AB_VALUE_B = "1";
    private static final String AB_VALUE_AA = "2";
    private static final String AB_NEW_CONTENT = "ab_new_content";

    private interface AbTestHandler {
        void handleTest(String test);
    }

    private static final Map<String, AbTestHandler> TEST_HANDLERS = new HashMap<String, AbTestHandler>() {};

    /**
     * Здесь лежит A или B для измерения эффективности и аудитории
     */
    public static final String KEY_USER_AB_BUCKET = "user_ab_bucket";
    private static final Object sUserAbBucketLock = new Object();
    private volatile static String sUserAbBucket = null;
    /**
     * A separate flag is needed because null is a valid loaded result (no bucket stored), so a
     * null value cannot mean "not loaded yet".
     */
    private volatile static boolean sUserAbBucketDefined = false;

    /**
     * Double-checked load: after the first call, the cached value is returned even when it is
     * null, and preferences are not read again until applyTestsIfNeeded replaces it.
     */
    public static String getUserAbBucket() {
        if (!sUserAbBucketDefined) {
            synchronized (sUserAbBucketLock) {
                if (!sUserAbBucketDefined) {
                    sUserAbBucket = PreferencesManager.getInst().get(KEY_USER_AB_BUCKET, null);
                    sUserAbBucketDefined = true;
                }
            }
        }
        return sUserAbBucket;
    }

    public interface AbtestLoadedListener {
        void onLoaded(AbTest abTest);
    }
}
