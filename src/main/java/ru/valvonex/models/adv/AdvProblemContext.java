/*
 * Collects the details of an ad failure in @Value fields. The constructor takes an error type plus
 * an optional message, and the chainable setters, each returning the same instance, fill in the
 * remaining identifiers.
 */
package ru.valvonex.models.adv;

import android.text.TextUtils;

import ru.valvonex.processor.Value;

public final class AdvProblemContext {
    @Value
    public int AppVersion;
    @Value
    public String AdvUrl;
    @Value
    public int AdvErrorId;
    @Value
    public String ErrorType;
    @Value
    public int contentId;
    @Value
    public String watchId;
    @Value
    public int advVideoId;
    @Value
    public int orderId;
    @Value
    public String creativeId;
    @Value
    public int subsiteId;

    /**
     * Declaration order matters: the constructor stores the ordinal as AdvErrorId, so inserting or
     * reordering constants changes the reported numbers.
     */
    public enum AdvErrorType {
        PLAYER_ERROR,
        VAST_LOAD_ERROR,
        MRAID_PLAY_ERROR,
        VAST_BLOCK_RECEIVE_ERROR,
        VIDEO_NOFILES,
        CONNECTED_MRAID_SKIP,
    }

    public AdvProblemContext() {
    }

    /**
     * ErrorType joins the constant name and the message, e.g. VAST_LOAD_ERROR with message timeout
     * gives "VAST_LOAD_ERROR : timeout", while an empty or null message leaves just the name;
     * errorType must be non-null.
     */
    public AdvProblemContext(int appVersion, String url, AdvErrorType errorType, String message) {
        this.AppVersion = appVersion;
        this.AdvUrl = url;
        this.AdvErrorId = errorType.ordinal();
        this.ErrorType = errorType.name() + (TextUtils.isEmpty(message) ? "" : " : " + message);
    }

    public AdvProblemContext setCreativeId(String creativeId) {
        this.creativeId = creativeId;
        return this;
    }

    public AdvProblemContext setAdvVideoId(int advVideoId) {
        this.advVideoId = advVideoId;
        return this;
    }

    public AdvProblemContext setOrderId(int orderId) {
        this.orderId = orderId;
        return this;
    }

    public AdvProblemContext setWatchId(String watchId) {
        this.watchId = watchId;
        return this;
    }

    public AdvProblemContext setContentId(int contentId) {
        this.contentId = contentId;
        return this;
    }

    public AdvProblemContext setSubsiteId(int subsiteId) {
        this.subsiteId = subsiteId;
        return this;
    }

    /**
     * Callback that reports an ad failure with its error type, message, URL and the identifiers of
     * the content and the ad.
     */
    public interface AdvErrorListener {
        void onAdvError(AdvErrorType errorType, String errorMessage, String advUrl, int contentId, int adId, String adType);
    }
}
