package ru.valvonex.logging.applog;

import java.util.ArrayDeque;
import java.util.Deque;

import ru.valvonex.logging.L;
import ru.valvonex.models.AppLog;

/** The request log: the last MAX_RECORDS requests, kept in memory and written to the debug log. */
public final class AppLogger {
    private static final int MAX_RECORDS = 100;
    private static final AppLogger INSTANCE = new AppLogger();

    private final Deque<AppLog> mRecords = new ArrayDeque<>();

    private AppLogger() {
    }

    public static AppLogger getInstance() {
        return INSTANCE;
    }

    public synchronized void log(AppLog log) {
        if (mRecords.size() == MAX_RECORDS) {
            mRecords.removeFirst();
        }
        mRecords.addLast(log);
        L.d("AppLog: ", log);
    }
}
