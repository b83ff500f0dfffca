/*
 * Recommendation result whose items are mapped from the JSON key "content" and returned by
 * getContent. The logic string is passed to BaseRecommendationInfo.
 */
package ru.valvonex.models.content;

import ru.valvonex.processor.Value;

public final class MovieRecommendationInfo extends BaseRecommendationInfo {

    private static final String CONTENT = "content";

    @Value(jsonKey = CONTENT)
    public ShortContentInfo[] content;

    public MovieRecommendationInfo(){}

    public MovieRecommendationInfo(final String logic, final ShortContentInfo[] content) {
        super(logic);
        this.content = content;
    }

    @Override
    public ShortContentInfo[] getContent() {
        return content;
    }
}
