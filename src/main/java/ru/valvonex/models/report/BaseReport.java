/*
 * A report to send: sender name, email and uid, subject and body, app version and log, and flags
 * for waiting for approval, cancelling and writing to a database.
 */
package ru.valvonex.models.report;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public class BaseReport extends BaseValue {
    @Value
    public String appLog;

    @Value
    public int appVersion;

    @Value
    public String body;

    @Value
    public String email;

    @Value
    public boolean isCancelled;

    @Value
    public String name;

    @Value
    public String subject;

    @Value
    public String uid;

    @Value
    public boolean waitForApprove;

    @Value
    public boolean writeToDatabase;

    /** Whether the app log must be collected before sending. */
    public boolean needToBuildAppLog() {
        return false;
    }

    /**
     * A base report is always sent; subclasses may override this.
     */
    public boolean needToSend() {
        return true;
    }
}
