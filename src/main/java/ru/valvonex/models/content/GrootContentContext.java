/*
 * Carries one content item together with its rotator id, its item and section positions, and an
 * object id with an accompanying property name. Values are set through the full constructor or by
 * direct field assignment.
 */
package ru.valvonex.models.content;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public final class GrootContentContext extends BaseValue {

    @Value
    public ShortContentInfo contentInfo;

    @Value
    public int rotatorId;

    @Value
    public int position;

    @Value
    public int sectionPosition;

    @Value
    public String objectIdPropName;

    @Value
    public int objectId;

    public GrootContentContext() {
    }

    public GrootContentContext(final ShortContentInfo contentInfo, final int rotatorId, final int position, final int sectionPosition, final String objectIdPropName, final int objectId) {
        this.contentInfo = contentInfo;
        this.rotatorId = rotatorId;
        this.position = position;
        this.sectionPosition = sectionPosition;
        this.objectIdPropName = objectIdPropName;
        this.objectId = objectId;
    }
}
