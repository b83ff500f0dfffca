package ru.valvonex.db;

import ru.valvonex.models.IviWatchHistory;
import ru.valvonex.models.WatchHistory;

/** The SDK's general data: session data, ids and the local watch history. */
public interface IDatabase {
    void clearSessionData();

    String[] getIds(String id, String watchedId);

    IviWatchHistory[] getWatchHistories();

    void addWatchHistories(WatchHistory[] watchHistories);

    int updateWatchHistory(WatchHistory watchHistory);
}
