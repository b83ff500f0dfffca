package ru.valvonex.models.files;

import ru.valvonex.processor.Value;

public final class MediaFile extends ContentFile {
    @Value
    public boolean isLocal;

    @Value(jsonKey = "mdrm_asset_id")
    public String mdrm_asset_id;

    @Value
    public String sessionId;
}
