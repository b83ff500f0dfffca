/*
 * Download event that, for a non-null offline file, records its ids, whether it is stored on the
 * SD card, and a coarse quality label. A null file adds nothing beyond the base event.
 */
package ru.valvonex.models.groot.download;

import ru.valvonex.models.OfflineFile;
import ru.valvonex.models.format.ContentQuality;
import ru.valvonex.models.groot.BaseGrootTrackData;
import ru.valvonex.utils.ArrayUtils;

public class GrootDownloadData extends BaseGrootTrackData {

    private static final String DOWNLOAD_PLACE_EXTERNAL = "sd";
    private static final String DOWNLOAD_PLACE_INTERNAL = "inner";

    private static final String QUALITY_HD = "HD";
    private static final String QUALITY_SHQ = "SHQ";

    public GrootDownloadData(String name,
                             OfflineFile offlineFile,
                             int subsiteId,
                             int iviId) {
        super(name, subsiteId, iviId);

        if (offlineFile != null) {
            // Ids are written only when positive, so an id of 0 or below leaves that prop out.
            if (offlineFile.id > 0) {
                putPropsParam("content_id", offlineFile.id);
            }
            if (offlineFile.compilation > 0) {
                putPropsParam("compilation_id", offlineFile.compilation);
            }
            putPropsParam("download_place", offlineFile.isOnSdCard ? DOWNLOAD_PLACE_EXTERNAL : DOWNLOAD_PLACE_INTERNAL);
            if (!ArrayUtils.isEmpty(offlineFile.files)) {
                // Quality is judged from the first file only: HD_720 maps to "HD" and any other
                // format to "SHQ". With no files, no quality prop is written.
                putPropsParam("quality", ContentQuality.fromFormatName(offlineFile.files[0].content_format) == ContentQuality.HD_720 ? QUALITY_HD : QUALITY_SHQ);
            }
        }
    }
}
