/*
 * Click and similar events on recommended content, named by the caller. The props record the
 * collection, the item id and where the item sat.
 */
package ru.valvonex.models.groot;

/**
 * События для Groot о различных кликах на рекомендованном контенте и т.п.
 */
public final class GrootRecommendedContentData extends BaseGrootTrackData {

    private static final int INVALID_POSITION = -1;

    /**
     * Section position used by the eight-argument constructor, which does not take one.
     */
    private static final int DEFAULT_SECTION_POSITION = 1;

    public GrootRecommendedContentData(String name,
                                       int subsiteId,
                                       int iviId,
                                       int collectionId,
                                       boolean isCompilation,
                                       int id,
                                       int position,
                                       int contentPosition) {
        this(name, subsiteId, iviId, collectionId, isCompilation, id, position, contentPosition, DEFAULT_SECTION_POSITION);
    }

    public GrootRecommendedContentData(String name,
                                       int subsiteId,
                                       int iviId,
                                       int collectionId,
                                       boolean isCompilation,
                                       int id,
                                       int position,
                                       int contentPosition,
                                       int sectionPosition) {
        super(name, subsiteId, iviId);
        putPropsParam("collection_id", collectionId);
        final String compilation_id_name = "compilation_id";
        final String content_id_name = "content_id";
        // The id goes under one of two keys: isCompilation true with id 77 gives
        // compilation_id=77, while false gives content_id=77.
        putPropsParam(isCompilation ? compilation_id_name : content_id_name, id);
        // Only position can be left out, by passing -1; content_position and section_position are
        // always written, whatever their value.
        if (position != INVALID_POSITION) {
            putPropsParam("position", position);
        }
        putPropsParam("content_position", contentPosition);
        putPropsParam("section_position", sectionPosition);
    }
}
