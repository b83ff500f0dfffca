package ru.valvonex.player.adapter.factory;

import java.util.List;
import java.util.Map;

import ru.valvonex.models.format.ContentFormatBased;
import ru.valvonex.models.format.ContentQuality;
import ru.valvonex.models.format.MediaFormat;
import ru.valvonex.models.player.settings.PlayerSettings;

/** Groups the playable formats (or files) by quality, best first within each quality. */
public interface MediaFilter<F extends ContentFormatBased> {
    Map<ContentQuality, List<F>> filter(PlayerSettings playerSettings, F[] formats, Class<? extends MediaFormat>... excludeFormatClasses);
}
