package ru.valvonex.tools.persisttask;

/**
 * A job PersistTasksManager runs and, when it fails, keeps in a PersistTaskStorage (as Jsoner
 * JSON) to run again later.
 */
public interface PersistTask {
    /** Runs the job; true when it is done. */
    boolean execute() throws Exception;

    /** The key the stored copy is kept under. */
    String getKey();

    void onAddedToDatabase();
}
