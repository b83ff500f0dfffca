package reflect;

import enums.EntryList;
import enums.EntryLists;

public enum Visibility {
    PUBLIC, PROTECTED, INTERNAL, PRIVATE;

    /**
     * values() returns the constants in declaration order, so entries run PUBLIC through PRIVATE.
     */
    private static final EntryList visibilityInfo = EntryLists.of(values());
}
