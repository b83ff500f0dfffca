/*
 * Holds one user notification as a set of JSON-keyed fields, together with static helpers that
 * work over a batch of them. Identity is the id alone: equals and hashCode use nothing else, and
 * deleteDuplicates relies on that through List.indexOf to merge a fresh batch into an existing
 * list in place. The optional action_params object is read only through null-tolerant accessors,
 * so callers get 0, null or false when it is absent. The nested ACTIONS class lists the action
 * paths a notification may carry and collects them into one set for membership checks.
 */
package ru.valvonex.models.notifications;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public final class Notification extends BaseValue {
    public static final String BLOCK_ID = "notifications";
    private static final String ID = "id";
    private static final String START_DATETIME = "start_datetime";
    private static final String VALID_UNTIL = "valid_until";
    private static final String MESSAGE_TYPE = "message_type";
    private static final String DELIVERY_TYPES = "delivery_types";
    private static final String READ = "read";
    private static final String TEXT = "text";
    private static final String IMG = "img";
    private static final String URL = "url";
    private static final String ACTION = "action";
    private static final String ACTION_PARAMS = "action_params";

    /**
     * Sole key for equality and hashing, so two notifications with the same id count as the same
     * one even if their read state or text differ.
     */
    @Value(jsonKey = ID)
    public String id;
    @Value(jsonKey = START_DATETIME)
    public long start_datetime;
    @Value(jsonKey = VALID_UNTIL)
    public long valid_until;
    @Value(jsonKey = MESSAGE_TYPE)
    public int message_type;
    @Value(jsonKey = DELIVERY_TYPES)
    public int[] delivery_types;
    @Value(jsonKey = READ)
    public boolean read;
    @Value(jsonKey = TEXT)
    public String text;
    @Value(jsonKey = IMG)
    public String img;
    @Value(jsonKey = URL)
    public String url;
    @Value(jsonKey = ACTION)
    public String action;
    @Value(jsonKey = ACTION_PARAMS)
    public NotificationsParams action_params;

    @Override
    public boolean equals(final Object o) {
        // The instanceof test already rejects null, so the explicit null check only makes the
        // intent visible; the comparison dereferences this object's id.
        return (null != o) && (o instanceof Notification) && ((Notification) o).id.equals(id);
    }

    @Override
    public int hashCode() {
        // Kept consistent with equals, which lets notifications be used in hash-based sets and
        // maps keyed by id.
        return id.hashCode();
    }

    public boolean isRead() {
        return read;
    }

    /**
     * Returns the ids of unread notifications in iteration order; an empty input gives an empty
     * list, and duplicate entries yield duplicate ids.
     */
    public static Collection<String> getUnReadNotifications(final Iterable<Notification> notifications) {
        final Collection<String> unReadNotificationIds = new ArrayList<>();
        for (Notification notification : notifications) {
            if (!notification.isRead()) {
                unReadNotificationIds.add(notification.id);
            }
        }
        return unReadNotificationIds;
    }

    /**
     * Merges newNotifications into oldNotificationsList in place. Each new item is looked up by id
     * via equals: a match is overwritten at its index, otherwise the item is appended. For
     * example, old [1 read, 2] with new [1 unread, 3] becomes [1 unread, 2, 3], so order is kept
     * and newer data wins. Each lookup is a linear scan, and a repeated id inside the new batch
     * ends with its last occurrence.
     */
    public static void deleteDuplicates(final List<Notification> oldNotificationsList, final Iterable<Notification> newNotifications) {
        for (Notification notification : newNotifications) {
            final int duplicateIndex = oldNotificationsList.indexOf(notification);
            if(duplicateIndex < 0) {
                oldNotificationsList.add(notification);
            } else {
                oldNotificationsList.set(duplicateIndex, notification);
            }
        }
    }

    /**
     * Counts the same entries that getUnReadNotifications collects, without building a list.
     */
    public static int unReadNotificationsCount(final Iterable<Notification> notifications) {
        int unReadNotificationCount = 0;
        for (Notification notification : notifications) {
            if (!notification.isRead()) {
                unReadNotificationCount++;
            }
        }
        return unReadNotificationCount;
    }

    /**
     * The getters from here on read action_params and fall back to 0, null or false when it was
     * not supplied.
     */
    public int getParamId() {
        return action_params == null ? 0 : action_params.id;
    }

    public String getAction() {
        return action;
    }

    public String getUrlParam() {
        return action_params == null ? null : action_params.url;
    }

    public int getSeasonParam() {
        return action_params == null ? 0 : action_params.season;
    }

    public int getTrailerId() {
        return action_params == null ? 0 : action_params.trailer_id;
    }

    public String getQualityParam() {
        return action_params == null ? null : action_params.quality;
    }

    public String getOwnershipParam() {
        return action_params == null ? null : action_params.ownership_type;
    }

    public String getCertificateParam() {
        return action_params == null ? null : action_params.certificate_key;
    }

    public boolean hasRateParam() {
        return (action_params != null) && action_params.rate;
    }

    public boolean hasPlayParam() {
        return (action_params != null) && action_params.play;
    }

    public boolean hasBuyParam() {
        return (action_params != null) && action_params.buy;
    }

    public boolean hasAutoParam() {
        return (action_params != null) && action_params.auto;
    }

    public boolean hasPurchaseOptionsParam() {
        return (action_params != null) && action_params.purchase_options;
    }

    public boolean hasTrailerParam() {
        return (action_params != null) && action_params.trailer;
    }

    /**
     * Path-like action values a notification may name in its action field.
     */
    public static final class ACTIONS {
        public static final String INDEX = "/index";
        public static final String COLLECTION_OPEN = "/collection/open";
        public static final String MOVIE_FAVOURITE = "/movie/favourite";
        public static final String COMPILATION_FAVOURITE = "/compilation/favourite";
        public static final String MOVIE_OPEN = "/movie/open";
        public static final String COMPILATION_OPEN = "/compilation/open";
        public static final String URL_OPEN = "/url/open";
        public static final String USER_OPEN = "/user";
        public static final String USER_BALANCE = "/user/balance";
        public static final String USER_SUBSCRIPTION = "/user/subscription";
        public static final String USER_CERTIFICATE = "/user/certificate";

        /**
         * Filled by an instance initializer on an anonymous HashSet subclass; it holds all eleven
         * constants above.
         */
        public static final HashSet<String> SUPPORTED_ACTIONS = new HashSet<String>() {
            {
                add(INDEX);
                add(COLLECTION_OPEN);
                add(MOVIE_FAVOURITE);
                add(COMPILATION_FAVOURITE);
                add(MOVIE_OPEN);
                add(COMPILATION_OPEN);
                add(URL_OPEN);

                add(USER_OPEN);
                add(USER_BALANCE);
                add(USER_SUBSCRIPTION);
                add(USER_CERTIFICATE);
            }
        };
    }
}
