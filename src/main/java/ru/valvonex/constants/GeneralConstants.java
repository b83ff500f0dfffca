package ru.valvonex.constants;

public final class GeneralConstants {
    /** Sent as partner_id with every JSON-RPC context when set. */
    public static String PARTNER_ID;

    private GeneralConstants() {
    }
}
