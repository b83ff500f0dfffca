/*
 * An image by path; the one-argument constructor sets path, the empty one leaves it null.
 */
package ru.valvonex.models.content;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public final class Image extends BaseValue {
    @Value(jsonKey = "path")
    public String path;

    public Image() {
    }

    public Image(String path) {
        this.path = path;
    }
}
