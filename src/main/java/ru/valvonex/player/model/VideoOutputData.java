/*
 * Extends BaseVideoData with results gathered for a video: version info, the full video record and
 * its property list. needToShowWarningText scans those properties for one fixed pair of property
 * and value ids and reports whether that pair is present.
 */
package ru.valvonex.player.model;

import ru.valvonex.models.OfflineFile;
import ru.valvonex.models.Property;
import ru.valvonex.models.VersionInfo;
import ru.valvonex.models.content.ShortContentInfo;
import ru.valvonex.models.content.Video;
import ru.valvonex.models.content.VideoFull;
import ru.valvonex.models.format.MediaFormat;
import ru.valvonex.models.rpc.RpcContext;
import ru.valvonex.utils.ArrayUtils;

public class VideoOutputData extends BaseVideoData {

    public final VersionInfo VersionInfo;
    public final VideoFull VideoFull;
    public final Property[] Properties;
    /**
     * The pair only counts when both ids match on the same Property entry.
     */
    private static final int NEED_TO_SHOW_WARNING_TEXT_PROPERTY_ID = 27;
    private static final int NEED_TO_SHOW_WARNING_TEXT_VALUE_ID = 928;


    public VideoOutputData(RpcContext rpcContext,
                           VersionInfo versionInfo,
                           ShortContentInfo contentInfo,
                           OfflineFile offlineFile,
                           int baseAppVersion,
                           VideoFull video,
                           Video[] collectionVideos,
                           Class<? extends MediaFormat>[] preferredFormatGroupsForPreview,
                           Property[] properties) {
        super(rpcContext, contentInfo, offlineFile, baseAppVersion, collectionVideos, preferredFormatGroupsForPreview);
        VersionInfo = versionInfo;
        VideoFull = video;
        Properties = properties;
    }

    public boolean needToShowWarningText() {
        // If ArrayUtils.isEmpty reports the list as empty, the loop is skipped and false is
        // returned. Otherwise an entry with property_id 27 and value_id 928 returns true at once,
        // while one with property_id 27 and value_id 5 is passed over and the scan continues.
        if (!ArrayUtils.isEmpty(Properties)) {
            for (Property property : Properties) {
                if (property.property_id == NEED_TO_SHOW_WARNING_TEXT_PROPERTY_ID
                        && property.value_id == NEED_TO_SHOW_WARNING_TEXT_VALUE_ID) {
                    return true;
                }
            }
        }
        return false;
    }
}
