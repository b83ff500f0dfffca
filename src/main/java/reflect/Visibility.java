/*
 * Lists four Kotlin visibility levels and caches them once as an EnumEntries list.
 */
package reflect;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum Visibility {
    PUBLIC, PROTECTED, INTERNAL, PRIVATE;

    private static final EnumEntries<Visibility> visibilityInfo = EnumEntriesKt.enumEntries(values());
}
