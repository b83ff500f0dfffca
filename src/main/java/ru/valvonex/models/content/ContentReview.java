/*
 * A review as the JSON gives it: ids of the review and its user, username and avatar, title, text
 * and two previews, a url, rates and likes kept as strings, a comments count, and the canchange,
 * canlike and candislike flags.
 */
package ru.valvonex.models.content;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public final class ContentReview extends BaseValue {
    @Value(jsonKey = "added")
    public String added;

    /**
     * The field appreved takes the integer stored under the key approved; the Java name and the
     * JSON key do not match.
     */
    @Value(jsonKey = "approved")
    public int appreved;

    @Value(jsonKey = "avatar")
    public String avatar;

    @Value(jsonKey = "canchange")
    public boolean canchange;

    @Value(jsonKey = "candislike")
    public boolean candislike;

    @Value(jsonKey = "canlike")
    public boolean canlike;

    @Value(jsonKey = "comments_count")
    public int comments_count;

    @Value(jsonKey = "full_user_rate")
    public String full_user_rate;

    @Value(jsonKey = "id")
    public int id;

    @Value(jsonKey = "likes")
    public String likes;

    @Value(jsonKey = "moderate_preview")
    public String moderate_preview;

    @Value(jsonKey = "preview")
    public String preview;

    @Value(jsonKey = "text")
    public String text;

    @Value(jsonKey = "title")
    public String title;

    @Value(jsonKey = "url")
    public String url;

    @Value(jsonKey = "user_id")
    public int user_id;

    @Value(jsonKey = "user_rate")
    public String user_rate;

    @Value(jsonKey = "username")
    public String username;
}
