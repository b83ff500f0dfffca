/*
 * A persisted task that forwards one ad problem context unchanged to loggerProblemAdv. That
 * context is its single @Value field.
 */
package ru.valvonex.statistics.tasks;

import ru.valvonex.logging.L;
import ru.valvonex.models.adv.AdvProblemContext;
import ru.valvonex.processor.Value;
import ru.valvonex.statistics.ExtStatisticMethods;

/**
 * Ad problem report built from message 6141.
 */
public class ProblemAdvSendAction extends BaseStatSendAction {

    @Value
    public AdvProblemContext mContext;

    /**
     * Leaves mContext null until it is set.
     */
    public ProblemAdvSendAction() {
    }

    public ProblemAdvSendAction(AdvProblemContext context) {
        mContext = context;
    }

    @Override
    public void send() throws Exception {
        ExtStatisticMethods.loggerProblemAdv(mContext);
        L.dTag("<statistics>", "sending problem adv");
    }
}
