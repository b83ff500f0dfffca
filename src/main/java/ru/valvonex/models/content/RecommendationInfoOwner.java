/*
 * Implemented by objects that take a BaseRecommendationInfo through a single setter.
 */
package ru.valvonex.models.content;

public interface RecommendationInfoOwner {
    void setRecommendationInfo(BaseRecommendationInfo recommendationInfo);
}
