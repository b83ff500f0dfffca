package ru.valvonex.logging.applog;

import ru.valvonex.models.AppLog;

/** Where the request log is kept. */
public interface ILogDatabase {
    AppLog[] getAppLog();
}
