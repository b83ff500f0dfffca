package ru.valvonex.models.content;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public class BaseRecommendationInfo extends BaseValue {
    @Value
    public String recommendationId;

    @Value
    public String scenarioId;

    /** The recommendation logic the content came from; not mapped. */
    public String logic;

    public BaseRecommendationInfo() {
    }

    public BaseRecommendationInfo(String logic) {
        this.logic = logic;
    }

    /** The recommended content; none here. */
    public ShortContentInfo[] getContent() {
        return null;
    }
}
