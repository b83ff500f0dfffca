/*
 * Pairs a VersionInfo with a WhoAmI, both mapped without JSON keys.
 */
package ru.valvonex.models;

import ru.valvonex.processor.Value;

public final class VersionContext extends BaseValue {
    @Value
    public VersionInfo VersionInfo;

    @Value
    public WhoAmI WhoAmI;
}
