package ru.valvonex.models;

import ru.valvonex.models.files.MediaFile;
import ru.valvonex.processor.Value;

public final class AdditionalData extends BaseValue {
    @Value
    public int duration;

    @Value
    public MediaFile[] files;

    @Value
    public String title;

    @Value
    public String watchid;
}
