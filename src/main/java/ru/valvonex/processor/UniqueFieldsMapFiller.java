/*
 * Registers, for five model classes, how to turn an instance into a string key by joining chosen
 * field values and ending with the class's simple name. fill makes one addUniqueKey call per
 * class, each with a UniqueKey whose getUniqueKey builds that string.
 */
package ru.valvonex.processor;

import ru.valvonex.models.BaseValue;
import ru.valvonex.models.content.BaseContent;
import ru.valvonex.models.content.BaseContentInfo;
import ru.valvonex.models.content.FullContentInfo;
import ru.valvonex.models.content.ShortContentInfo;

public final class UniqueFieldsMapFiller extends ru.valvonex.mapping.value.UniqueFieldsMap {

    @Override
    public void fill() {
        addUniqueKey(BaseValue.class, new ru.valvonex.mapping.value.UniqueKey<BaseValue>() {

            @Override
            public String getUniqueKey(BaseValue object) {
                // String concatenation turns copyIndex into text before the class-name suffix, so
                // a copyIndex of 3 gives "3BaseValue", and a null value would show as "null".
                return object.copyIndex + "BaseValue";
            }
        });
        addUniqueKey(BaseContentInfo.class, new ru.valvonex.mapping.value.UniqueKey<BaseContentInfo>() {

            @Override
            public String getUniqueKey(BaseContentInfo object) {
                // Only videoForPlayer feeds this key, so instances that differ only in other
                // fields get the same key.
                return object.videoForPlayer + "BaseContentInfo";
            }
        });
        addUniqueKey(FullContentInfo.class, new ru.valvonex.mapping.value.UniqueKey<FullContentInfo>() {

            @Override
            public String getUniqueKey(FullContentInfo object) {
                return object.id + "FullContentInfo";
            }
        });
        addUniqueKey(ShortContentInfo.class, new ru.valvonex.mapping.value.UniqueKey<ShortContentInfo>() {

            @Override
            public String getUniqueKey(ShortContentInfo object) {
                // Four fields are joined with no separator, so different value splits that run
                // together into the same text give the same key.
                return object.episode + object.hru + object.season + object.videoCompilationId + "ShortContentInfo";
            }
        });
        addUniqueKey(BaseContent.class, new ru.valvonex.mapping.value.UniqueKey<BaseContent>() {

            @Override
            public String getUniqueKey(BaseContent object) {
                // The class-name suffix keeps this key apart from a FullContentInfo key, even when
                // the joined field values are the same.
                return object.id + object.kind + object.title + "BaseContent";
            }
        });
    }
}
