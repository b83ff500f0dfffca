/*
 * Converts between the two quality enums by constant name, so both enums must keep matching
 * constant names. A null input gives null.
 */
package ru.valvonex.sdk;

import ru.valvonex.models.format.ContentQuality;

/** Maps the player's ContentQuality to the SDK's IviPlayerQuality (same names) and back. */
class IviPlayerQualityConverter {

    static IviPlayerQuality[] fromContent(ContentQuality[] qualities) {
        if (qualities == null) {
            return null;
        }
        final IviPlayerQuality[] result = new IviPlayerQuality[qualities.length];
        for (int i = 0; i < qualities.length; i++) {
            // Keeps the positions of the input, and a null entry stays null.
            result[i] = fromContent(qualities[i]);
        }
        return result;
    }

    static IviPlayerQuality fromContent(ContentQuality quality) {
        // valueOf throws IllegalArgumentException for a name missing from the other enum.
        return quality == null ? null : IviPlayerQuality.valueOf(quality.name());
    }

    static ContentQuality fromSdk(IviPlayerQuality quality) {
        return quality == null ? null : ContentQuality.valueOf(quality.name());
    }
}
