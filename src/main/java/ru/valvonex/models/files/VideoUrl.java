package ru.valvonex.models.files;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public final class VideoUrl extends BaseValue {
    @Value
    public String contentFormat;

    @Value
    public String contentLanguage;

    @Value
    public boolean isExpired;

    @Value
    public byte[] ivBytes;

    @Value(jsonKey = "offset")
    public int offset;

    @Value(jsonKey = "url")
    public String url;
}
