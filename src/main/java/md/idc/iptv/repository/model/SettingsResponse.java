/*
 * Reply carrying one Settings object on top of the BaseResponse fields.
 */
package md.idc.iptv.repository.model;

public final class SettingsResponse extends BaseResponse {
    private Settings settings;

    public final Settings getSettings() {
        return settings;
    }
}
