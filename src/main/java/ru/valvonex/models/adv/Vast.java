/*
 * Holds a parsed VAST response and turns it into an Adv. createAdvFromVastAdv rejects empty or
 * wrapper responses and copies identifiers, phone and click pixel from the original Adv. Three
 * helpers then write the media files, the MRAID file and the tracking pixels from vastAdv into the
 * new Adv. isEmpty decides whether a response has anything playable, and the nested classes are
 * plain holders for creatives, media files, tracking events and extension settings.
 */
package ru.valvonex.models.adv;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import ru.valvonex.models.files.MediaFile;
import ru.valvonex.models.format.Mp4;
import ru.valvonex.utils.ArrayUtils;

public final class Vast {
    public VastAdv vastAdv;
    public String adId;
    public int innerLevel = 0;
    public ExtensionUrl extUrl;
    public ExtensionTracks extensionTracks = new ExtensionTracks();
    public String[] impressions;
    public String innerVastLink;
    /**
     * A wrapper response is never turned into an Adv; createAdvFromVastAdv returns null for it.
     */
    public boolean wrapper = false;

    /**
     * Sorts tracking URLs by event: start and creativeView, plus every non-empty impression, go to
     * pxVastAudit, the quartile and complete events go to px_audits_25 through px_audits_100, and
     * other events such as mute or pause are dropped. Results are appended to whatever the Adv
     * already holds via ArrayUtils.concat; when trackings is null nothing is copied, impressions
     * included.
     */
    private static void copyPxAudits(Vast vast, VastAdv vastAdv, Adv advFromVast) {
        if (vastAdv.trackings != null) {
            final List<String> pxAudits = new ArrayList<>();

            final List<String> pxAudit25 = new ArrayList<>();
            final List<String> pxAudit50 = new ArrayList<>();
            final List<String> pxAudit75 = new ArrayList<>();
            final List<String> pxAudit100 = new ArrayList<>();

            for (int i = 0; i < vastAdv.trackings.size(); i++) {
                if ("start".equals(vastAdv.trackings.get(i).event) || "creativeView".equals(vastAdv.trackings.get(i).event)) {
                    pxAudits.add(vastAdv.trackings.get(i).url);
                } else if ("firstQuartile".equals(vastAdv.trackings.get(i).event)) {
                    pxAudit25.add(vastAdv.trackings.get(i).url);
                } else if ("midpoint".equals(vastAdv.trackings.get(i).event)) {
                    pxAudit50.add(vastAdv.trackings.get(i).url);
                } else if ("thirdQuartile".equals(vastAdv.trackings.get(i).event)) {
                    pxAudit75.add(vastAdv.trackings.get(i).url);
                } else if ("complete".equals(vastAdv.trackings.get(i).event)) {
                    pxAudit100.add(vastAdv.trackings.get(i).url);
                }
            }

            if (!ArrayUtils.isEmpty(vast.impressions)) {
                for (int i = 0; i < vast.impressions.length; i++) {
                    if (!TextUtils.isEmpty(vast.impressions[i])) {
                        pxAudits.add(vast.impressions[i]);
                    }
                }
            }

            advFromVast.px_audits_25 = ArrayUtils.concat(advFromVast.px_audits_25, pxAudit25.toArray(new String[pxAudit25.size()]));
            advFromVast.px_audits_50 = ArrayUtils.concat(advFromVast.px_audits_50, pxAudit50.toArray(new String[pxAudit50.size()]));
            advFromVast.px_audits_75 = ArrayUtils.concat(advFromVast.px_audits_75, pxAudit75.toArray(new String[pxAudit75.size()]));
            advFromVast.px_audits_100 = ArrayUtils.concat(advFromVast.px_audits_100, pxAudit100.toArray(new String[pxAudit100.size()]));
            advFromVast.pxVastAudit = ArrayUtils.concat(advFromVast.pxVastAudit, pxAudits.toArray(new String[pxAudits.size()]));
        }
    }

    private static void copyMraidFile(VastAdv vastAdv, Adv advFromVast) {
        if (vastAdv.mraidFile != null) {
            advFromVast.setMraidFile(vastAdv.mraidFile);
        }
    }

    private static void copyMediaFiles(VastAdv vastAdv, Adv advFromVast) {
        if (!ArrayUtils.isEmpty(vastAdv.mediaFiles)) {
            advFromVast.files = new MediaFile[vastAdv.mediaFiles.length];

            // Formats are handed out from the last Mp4 value backwards, and the first value
            // repeats once the list runs out, so with three values and four files the formats are
            // values[2], values[1], values[0], values[0].
            final Mp4[] values = Mp4.Values.toArray(new Mp4[Mp4.Values.size()]);

            int index = values.length - 1;
            for (int i = 0; i < vastAdv.mediaFiles.length; i++) {
                advFromVast.files[i] = new MediaFile();
                advFromVast.files[i].url = vastAdv.mediaFiles[i].url;
                advFromVast.files[i].content_format = values[index].Name;
                if (index > 0) index--;
            }
            // Duration comes from the last media file only; with no media files it stays unchanged
            // and may be filled from the source Adv afterwards.
            advFromVast.duration = vastAdv.mediaFiles[vastAdv.mediaFiles.length - 1].duration;
        } else {
            advFromVast.files = new MediaFile[0];
        }
    }

    /**
     * Returns null for an empty or wrapper response. Otherwise builds a fresh Adv whose id, order,
     * campaign, type, XML link, phone and click pixel come from adv and whose playback data comes
     * from the VAST creative.
     */
    public static Adv createAdvFromVastAdv(Vast vast, Adv adv) {
        if (isEmpty(vast) || vast.wrapper) {
            return null;
        }

        final VastAdv vastAdv = vast.vastAdv;
        Adv advFromVast = new Adv();

        advFromVast.id = adv.id;
        advFromVast.order_id = adv.order_id;
        advFromVast.campaign_id = adv.campaign_id;

        advFromVast.linkText = vastAdv.linkText;
        // A non-clickable creative gets neither a link nor a phone, even if adv has a phone.
        advFromVast.link = vastAdv.isClickable ? vastAdv.link : null;
        advFromVast.phone = vastAdv.isClickable? adv.phone : null;
        advFromVast.third_party_adv_xml_link = adv.third_party_adv_xml_link;
        // Skipping is allowed only for a positive skipTime, so the default 0 means the ad cannot
        // be skipped.
        advFromVast.can_skip = vastAdv.skipTime > 0;
        advFromVast.skipTime = vastAdv.skipTime;
        advFromVast.startTime = vastAdv.startTime;
        advFromVast.fiveSecondPoint = vastAdv.fiveSecondPoint;
        advFromVast.adriverPixel = vastAdv.adriverPixel;
        advFromVast.closeAct = vastAdv.closeAct;

        // With the default empty clickTracking list this yields an empty array.
        advFromVast.clickTracking = vastAdv.clickTracking.toArray(new String[vastAdv.clickTracking.size()]);

        advFromVast.adId = vast.adId;
        advFromVast.type = adv.type;

        copyMediaFiles(vastAdv, advFromVast);
        copyMraidFile(vastAdv, advFromVast);
        copyPxAudits(vast, vastAdv, advFromVast);

        advFromVast.px_audit_click = adv.px_audit_click;

        // The source Adv's duration is used only when no positive duration came from the media
        // files.
        if (advFromVast.duration <= 0 && adv.duration > 0) {
            advFromVast.duration = adv.duration;
        }

        return advFromVast;
    }

    /**
     * Empty means no response, no creative, or a creative with neither an MRAID file nor any media
     * file; && binds tighter than ||, so an MRAID file alone makes the response non-empty.
     */
    public static boolean isEmpty(Vast vast) {
        return vast == null ||
                vast.vastAdv == null ||
                vast.vastAdv.mraidFile == null && (vast.vastAdv.mediaFiles == null || vast.vastAdv.mediaFiles.length == 0);
    }

    public static class VastAdv {
        public AdvMediaFile[] mediaFiles;
        public AdvMediaFile mraidFile;
        public List<Tracking> trackings;
        public List<String> clickTracking = new ArrayList<>();

        public static final String SKIP_AD = "skipAd";
        public static final String ADD_CLICK = "addClick";
        public static final String EXCLUSIVE = "exclusive";
        public static final String IS_CLICKABLE = "isClickable";
        public static final String LINK_TEXT = "linkTxt";
        public static final String SKIP_TIME = "skipTime";
        public static final String START_TIME = "startTime";

        public static final String CLOSE_ACT = "closeAct";
        public static final String FIVE_SECOND_POINT = "fiveSecondPoint";
        public static final String ADRIVER_PIXEL = "adriverPixel";
        public int id = 0;
        public int skipTime = 0;
        public String linkText = "";
        public boolean isClickable = false;
        public String skipAdv = null;
        public String addClick = null;
        public String link = null;
        public int startTime = -1;
        public String fiveSecondPoint = null;
        public String adriverPixel = null;
        public boolean exclusive = false;
        public boolean closeAct = false;
    }

    public static class AdvMediaFile {
        public String url;
        public String type;
        public int duration;
        public Integer bitrate;
    }

    public static class Tracking {
        public static final String CREATIVE_VIEW = "creativeView";
        public static final String START = "start";
        public static final String MUTE = "mute";
        public static final String PAUSE = "pause";
        public static final String FULLSCREEN = "fullscreen";
        public static final String FIRST_QUARTILE = "firstQuartile";
        public static final String MIDPOINT = "midpoint";
        public static final String THIRD_QUARTILE = "thirdQuartile";
        public static final String COMPLETE = "complete";

        public String event;
        public String url;
    }

    public static class ExtensionUrl {
        public static final int SCOPE_SESSION = 0x00;
        public static final int SCOPE_BLOCK = 0x01;

        public static final int METHOD_REPLACE = 0x00;
        public static final int METHOD_APPEND = 0x01;

        /**
         * Both default to -1, which matches none of the SCOPE_ or METHOD_ constants.
         */
        public int scope = -1;
        public int method = -1;
        public String isFinal;
        public String urlPart;
    }

    public static class ExtensionTracks {
        public ArrayList<String> onVastLoad;
        public ArrayList<String> onVastEmpty;
    }
}
