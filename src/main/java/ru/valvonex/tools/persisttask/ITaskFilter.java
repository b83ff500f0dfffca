package ru.valvonex.tools.persisttask;

import java.util.Collection;

/** Chooses, in place, which of the stored tasks PersistTasksManager runs again. */
public interface ITaskFilter {
    void filter(Collection<PersistTask> tasks);
}
