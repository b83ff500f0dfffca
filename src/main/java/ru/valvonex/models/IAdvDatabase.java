package ru.valvonex.models;

import ru.valvonex.models.adv.Adv;

/** The ads shown (db.Database). */
public interface IAdvDatabase {
    void addAdv(Adv adv, String wached_id, String site);

    void updateAdvTime(Adv adv, long time);

    /** Time of the last ad, 0 when none. */
    long lastAdv();

    long lastAdv(String advType);

    PreviousData getPrevious(String ID);

    interface Factory {
        IAdvDatabase create();
    }
}
