/*
 * Implemented by things that can name and return their ContentFormat.
 */
package ru.valvonex.models.format;

public interface ContentFormatBased {
    String getContentFormatName();

    ContentFormat getContentFormat();
}
