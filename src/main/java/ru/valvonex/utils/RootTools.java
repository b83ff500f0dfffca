package ru.valvonex.utils;

import android.os.Build;
import android.util.Pair;

import java.io.File;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public enum RootTools {
    INSTANCE;

    /** The checks for root: an su binary on the usual paths, and test-keys in the build tags. */
    public enum RootTest {
        SU_BINARY, TEST_KEYS
    }

    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sd/xbin/su", "/data/local/xbin/su", "/data/local/bin/su"};

    public boolean isRooted() {
        for (Pair<Boolean, String[]> result : getRootTestResults().values()) {
            if (result.first) {
                return true;
            }
        }
        return false;
    }

    /** Each check: whether it found root, and what it found. */
    public Map<RootTest, Pair<Boolean, String[]>> getRootTestResults() {
        final Map<RootTest, Pair<Boolean, String[]>> results = new EnumMap<>(RootTest.class);
        final List<String> found = new ArrayList<>();
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                found.add(path);
            }
        }
        results.put(RootTest.SU_BINARY, new Pair<>(!found.isEmpty(), found.toArray(new String[0])));
        final String tags = Build.TAGS;
        final boolean testKeys = tags != null && tags.contains("test-keys");
        results.put(RootTest.TEST_KEYS, new Pair<>(testKeys, new String[]{String.valueOf(tags)}));
        return results;
    }
}
