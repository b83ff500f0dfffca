/*
 * Recommendation result whose items are mapped from the JSON key "result" and returned by
 * getContent. The constructor passes logic to BaseRecommendationInfo.
 */
package ru.valvonex.models.content;

import ru.valvonex.processor.Value;

public final class HydraMovieRecommendationInfo extends BaseRecommendationInfo {

    @Value(jsonKey = "result")
    public ShortContentInfo[] content;

    public HydraMovieRecommendationInfo(){}

    public HydraMovieRecommendationInfo(final String logic, final ShortContentInfo[] content) {
        super(logic);
        this.content = content;
    }

    @Override
    public ShortContentInfo[] getContent() {
        return content;
    }
}
