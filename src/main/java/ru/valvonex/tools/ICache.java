package ru.valvonex.tools;

import android.util.Pair;

/**
 * The cache of server answers by URL (db.Database): in memory and stored. Each read gives the
 * object and whether it is out of date (older than timeOfLife ms), or null when absent.
 */
public interface ICache {
    <T> Pair<T, Boolean> getMemCachedObject(String url);

    <T> Pair<T, Boolean> getMemCachedObject(String url, long timeOfLife);

    <T> Pair<T, Boolean> getObject(String url, Class<T> clazz);

    <T> Pair<T, Boolean> getObject(String url, long timeOfLife, Class<T> clazz);

    <T> Pair<T[], Boolean> getObjectArray(String url, Class<T> clazz);

    <T> Pair<T[], Boolean> getObjectArray(String url, long timeOfLife, Class<T> clazz);

    void saveObject(String url, String recId, Object object, Class<?> clazz);

    void saveObject(String url, Object object, Class<?> clazz);

    void saveObjectToMemCache(String url, Object object);
}
