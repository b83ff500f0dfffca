package ru.valvonex.models.adv;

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

    @Value
    public int campaign_id;

    @Value
    public boolean can_skip;

    @Value
    public String[] clickTracking;

    @Value
    public boolean clicked;

    @Value
    public boolean closeAct;

    @Value
    public String close_px_audit;

    @Value
    public String content_type;

    @Value
    public int duration;

    @Value
    public MediaFile[] files;

    @Value
    public String fiveSecondPoint;

    @Value
    public int id;

    @Value
    public String link;

    @Value
    public String linkText;

    @Value
    public Vast.AdvMediaFile mraidFile;

    @Value
    public String mraidUrl;

    @Value
    public int order_id;

    @Value
    public int percent_to_mark;

    @Value
    public String phone;

    @Value
    public String[] pxVastAudit;

    @Value
    public String[] px_audit;

    @Value
    public String px_audit_100;

    @Value
    public String px_audit_25;

    @Value
    public String px_audit_50;

    @Value
    public String px_audit_75;

    @Value
    public String px_audit_click;

    @Value
    public String[] px_audits_100;

    @Value
    public String[] px_audits_25;

    @Value
    public String[] px_audits_50;

    @Value
    public String[] px_audits_75;

    @Value
    public RpcAdvContext rpcAdvContext;

    @Value
    public boolean save_show;

    @Value
    public int sec_to_mark;

    @Value
    public boolean show_move_adv_site;

    @Value
    public String skipAdd;

    @Value
    public int skipTime;

    @Value
    public int startTime;

    @Value
    public String third_party_adv_xml_link;

    @Value
    public String title;

    @Value
    public String type;

    /** The code of a block type in ad requests and in Adv.type: its name in lower case. */
    public static String getAdvType(AdvBlockType blockType) {
        return blockType == null ? null : blockType.name().toLowerCase(Locale.US);
    }

    public void setMraidFile(Vast.AdvMediaFile mraidFile) {
        this.mraidFile = mraidFile;
        this.mraidUrl = mraidFile.url;
    }
}
