package ru.valvonex.statistics.tasks;

import java.util.UUID;

import ru.valvonex.logging.L;
import ru.valvonex.processor.Value;
import ru.valvonex.tools.persisttask.PersistTask;

/**
 * A statistics report run by PersistTasksManager: send() posts it, and a send that throws leaves
 * the report in the database (under its own key) to be sent again later.
 */
public abstract class BaseStatSendAction implements PersistTask {

    @Value
    public String mKey = getClass().getSimpleName() + "_" + UUID.randomUUID();

    public abstract void send() throws Exception;

    @Override
    public boolean execute() throws Exception {
        send();
        return true;
    }

    @Override
    public String getKey() {
        return mKey;
    }

    @Override
    public void onAddedToDatabase() {
        L.dTag("<statistics>", "saved for a later send: ", mKey);
    }
}
