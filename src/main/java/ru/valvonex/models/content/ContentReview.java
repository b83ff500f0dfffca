package ru.valvonex.models.content;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public final class ContentReview extends BaseValue {
    @Value
    public String added;

    @Value(jsonKey = "approved")
    public int appreved;

    @Value
    public String avatar;

    @Value
    public boolean canchange;

    @Value
    public boolean candislike;

    @Value
    public boolean canlike;

    @Value
    public int comments_count;

    @Value
    public String full_user_rate;

    @Value
    public int id;

    @Value
    public String likes;

    @Value
    public String moderate_preview;

    @Value
    public String preview;

    @Value
    public String text;

    @Value
    public String title;

    @Value
    public String url;

    @Value
    public int user_id;

    @Value
    public String user_rate;

    @Value
    public String username;
}
