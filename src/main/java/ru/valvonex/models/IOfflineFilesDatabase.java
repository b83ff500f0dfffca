/*
 * Stores offline files: add or replace one, remove one by key, list all.
 */
package ru.valvonex.models;

import java.util.List;

/** Keeps the downloaded (offline) files. */
public interface IOfflineFilesDatabase {
    void putOrUpdateOfflineFile(OfflineFile offlineFile);

    void removeOfflineFile(String offlineFileKey);

    List<OfflineFile> getAllOfflineFiles();
}
