/*
 * Report model that decides sending and app-log building from its own state: it is sent while
 * isNeedToSent is true, the default, and asks for an app log only while appLog is still null.
 */
package ru.valvonex.models.report;

import ru.valvonex.processor.Value;

public final class PlainReport extends BaseReport {

    @Value
    public boolean isNeedToSent = true;

    public PlainReport() {
        super();
    }

    /**
     * Marks the report for database writing but leaves isNeedToSent at its default true.
     */
    public PlainReport(int version, String name, String email, int uid) {
        appVersion = version;
        this.name = name;
        this.email = email;
        writeToDatabase = true;
        this.uid = String.valueOf(uid);
    }

    public PlainReport(int version, boolean waitForApprove, boolean needToSend, int uid) {
        appVersion = version;
        this.waitForApprove = waitForApprove;
        this.isNeedToSent = needToSend;
        this.uid = String.valueOf(uid);
    }

    @Override
    public boolean needToBuildAppLog() {
        return appLog == null;
    }

    @Override
    public boolean needToSend() {
        return isNeedToSent;
    }
}
