/*
 * Result of a billing operation; only OK counts as successful.
 */
package ru.valvonex.models.billing;

public enum BillingObjectStatus {
    OK,
    FAIL;

    public boolean isSuccessful() {
        return this == OK;
    }
}
