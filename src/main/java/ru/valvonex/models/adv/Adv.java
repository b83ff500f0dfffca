/*
 * One ad, mapped from JSON, plus fields with no JSON key such as the MRAID file, statistics and
 * tracking lists. It also has helpers that choose how the ad is played and build rows of the
 * shown-ads table. getType picks MRAID, video or none from mraidUrl and files, and setMraidFile
 * keeps mraidFile and mraidUrl in step. getContentValues(long) gives only the time column; the
 * four-argument form adds this ad's ids plus the caller's watched id, site and type.
 */
package ru.valvonex.models.adv;

import android.content.ContentValues;

import java.util.Locale;

import ru.valvonex.models.BaseValue;
import ru.valvonex.models.files.MediaFile;
import ru.valvonex.models.rpc.RpcAdvContext;
import ru.valvonex.processor.Value;

public final class Adv extends BaseValue {
    @Value
    public String adId;

    @Value
    public String addClick;

    @Value
    public String adriverPixel;

    @Value
    public IAdvStatistics advStatistics;

    @Value(jsonKey = "campaign_id")
    public int campaign_id;

    @Value(jsonKey = "can_skip")
    public boolean can_skip;

    @Value
    public String[] clickTracking;

    @Value(jsonKey = "clicked")
    public boolean clicked;

    @Value
    public boolean closeAct;

    @Value(jsonKey = "close_px_audit")
    public String close_px_audit;

    @Value(jsonKey = "content_type")
    public String content_type;

    @Value(jsonKey = "duration")
    public int duration;

    @Value(jsonKey = "files")
    public MediaFile[] files;

    @Value
    public String fiveSecondPoint;

    @Value(jsonKey = "id")
    public int id;

    @Value(jsonKey = "link")
    public String link;

    @Value
    public String linkText;

    @Value
    public Vast.AdvMediaFile mraidFile;

    @Value
    public String mraidUrl;

    @Value(jsonKey = "order_id")
    public int order_id;

    @Value(jsonKey = "percent_to_mark")
    public int percent_to_mark;

    @Value(jsonKey = "phone")
    public String phone;

    @Value
    public String[] pxVastAudit;

    @Value(jsonKey = "px_audit")
    public String[] px_audit;

    @Value(jsonKey = "px_audit_100")
    public String px_audit_100;

    @Value(jsonKey = "px_audit_25")
    public String px_audit_25;

    @Value(jsonKey = "px_audit_50")
    public String px_audit_50;

    @Value(jsonKey = "px_audit_75")
    public String px_audit_75;

    @Value(jsonKey = "px_audit_click")
    public String px_audit_click;

    @Value(jsonKey = "px_audits_100")
    public String[] px_audits_100;

    @Value(jsonKey = "px_audits_25")
    public String[] px_audits_25;

    @Value(jsonKey = "px_audits_50")
    public String[] px_audits_50;

    @Value(jsonKey = "px_audits_75")
    public String[] px_audits_75;

    @Value
    public RpcAdvContext rpcAdvContext;

    @Value(jsonKey = "save_show")
    public boolean save_show;

    @Value(jsonKey = "sec_to_mark")
    public int sec_to_mark;

    @Value(jsonKey = "show_move_adv_site")
    public boolean show_move_adv_site;

    @Value
    public String skipAdd;

    @Value
    public int skipTime;

    @Value
    public int startTime;

    @Value(jsonKey = "third_party_adv_xml_link")
    public String third_party_adv_xml_link;

    @Value(jsonKey = "title")
    public String title;

    @Value(jsonKey = "type")
    public String type;

    /** How an ad is played: nothing, a video file, or an MRAID page. */
    public enum AdvType {
        /**
         * NONE means the ad has neither an MRAID URL nor any video file.
         */
        NONE, VIDEO, MRAID
    }

    public AdvType getType() {
        // MRAID takes priority over files: an ad with both an mraidUrl and video files is MRAID.
        // Any non-null mraidUrl counts, even an empty one.
        if (mraidUrl != null) return AdvType.MRAID;
        // A null or empty files array gives NONE; for example, two files and no mraidUrl give
        // VIDEO.
        return files != null && files.length > 0 ? AdvType.VIDEO : AdvType.NONE;
    }

    /** The code of a block type in ad requests and in Adv.type: its name in lower case. */
    public static String getAdvType(AdvBlockType blockType) {
        // Locale.US keeps lower-casing independent of the device locale; POSTROLL_PAUSE becomes
        // "postroll_pause", and null gives null.
        return blockType == null ? null : blockType.name().toLowerCase(Locale.US);
    }

    public void setMraidFile(Vast.AdvMediaFile mraidFile) {
        this.mraidFile = mraidFile;
        // mraidFile must not be null. Its url is copied, so whenever that url is not null, getType
        // returns MRAID afterwards.
        this.mraidUrl = mraidFile.url;
    }

    /** Set once its MRAID page has loaded. */
    public boolean mraidLoaded;

    public int getDuration() {
        return duration;
    }

    /** A row of the shown-ads table ("avd"). */
    public ContentValues getContentValues(String watchedId, long time, String site, String type) {
        // Starts from the linux_time row so both forms share that column. The type column gets the
        // caller's argument, not this ad's own type field.
        final ContentValues values = getContentValues(time);
        values.put("id", id);
        values.put("campaign_id", campaign_id);
        values.put("order_id", order_id);
        values.put("watched_id", watchedId);
        values.put("site", site);
        values.put("type", type);
        return values;
    }

    /** The shown-time column of the shown-ads table. */
    public static ContentValues getContentValues(long time) {
        final ContentValues values = new ContentValues();
        // Holds only linux_time, so the result can update a row's shown time without touching
        // other columns.
        values.put("linux_time", time);
        return values;
    }
}
