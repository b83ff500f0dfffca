package ru.valvonex.tools.persisttask;

import java.util.Collection;

/** Keeps the tasks that failed, to run them again later. */
public interface PersistTaskStorage {
    Collection<PersistTask> loadPersistTasks();

    void savePersistTask(PersistTask task);

    void deletePersistTask(PersistTask task);
}
