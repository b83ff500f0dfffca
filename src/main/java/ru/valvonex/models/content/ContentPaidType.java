/*
 * Enumerates the four paid types with their string tokens and offers static helpers that parse
 * tokens and test arrays of types. The has* checks scan the array linearly through
 * ArrayUtils.indexOf. hasFree, hasPaid and hasBlockbuster group the types into wider categories.
 */
package ru.valvonex.models.content;

import java.util.Collection;
import java.util.HashSet;

import ru.valvonex.mapping.value.TokenizedEnum;
import ru.valvonex.utils.ArrayUtils;
import ru.valvonex.utils.Assert;

public enum ContentPaidType implements TokenizedEnum<ContentPaidType> {
    AVOD("AVOD"),
    EST("EST"),
    TVOD("TVOD"),
    SVOD("SVOD");

    public final String Token;

    ContentPaidType(String s) {
        Token = s;
    }

    private static final String TOKEN_AVOD = "AVOD";
    private static final String TOKEN_EST = "EST";
    private static final String TOKEN_TVOD = "TVOD";
    private static final String TOKEN_SVOD = "SVOD";

    @Override
    public String toString() {
        return Token;
    }


    @Override
    public String getToken() {
        return Token;
    }

    @Override
    public ContentPaidType getDefault() {
        return AVOD;
    }

    /**
     * Compares the exact, case-sensitive token against each constant. A null or unknown token
     * yields null.
     */
    public static ContentPaidType fromToken(String token) {
        if (token != null) {
            final ContentPaidType[] values = ContentPaidType.values();
            for (ContentPaidType value : values) {
                if (value.Token.equals(token)) return value;
            }
        }
        return null;
    }

    /**
     * Parses the tokens and drops null and unknown ones. The HashSet removes duplicates but does
     * not keep input order, so ["SVOD", "x", "SVOD"] gives [SVOD]. Null or empty input gives an
     * empty array, never null.
     */
    public static ContentPaidType[] fromTokens(String[] tokens) {
        final Collection<ContentPaidType> list = new HashSet<ContentPaidType>();
        if (tokens != null && tokens.length > 0) {
            for (String n : tokens) {
                ContentPaidType paidType = ContentPaidType.fromToken(n);
                if (paidType != null) list.add(paidType);
            }
        }
        return list.toArray(new ContentPaidType[list.size()]);
    }

    private static boolean hasPaidType(ContentPaidType[] paidTypes, final ContentPaidType paidType) {
        Assert.assertNotNull(paidType);
        return ArrayUtils.indexOf(paidTypes, paidType) >= 0;
    }

    /**
     * Returns true if any needle occurs in haystack. The needle list must be non-empty, and an
     * empty haystack yields false.
     */
    private static boolean hasPaidTypes(ContentPaidType[] haystack, final ContentPaidType... needers) {
        Assert.assertFalse(ArrayUtils.isEmpty(needers));

        if (!ArrayUtils.isEmpty(haystack)) {
            for (ContentPaidType needle : needers) {
                if (ArrayUtils.indexOf(haystack, needle) >= 0) return true;
            }
        }

        return false;
    }

    public static boolean hasAvod(ContentPaidType[] paidTypes) {
        return hasPaidType(paidTypes, AVOD);
    }

    public static boolean hasEst(ContentPaidType[] paidTypes) {
        return hasPaidType(paidTypes, EST);
    }

    public static boolean hasTvod(ContentPaidType[] paidTypes) {
        return hasPaidType(paidTypes, TVOD);
    }

    public static boolean hasSvod(ContentPaidType[] paidTypes) {
        return hasPaidType(paidTypes, SVOD);
    }

    /**
     * An empty paid-type array counts as free, and so does any array that contains AVOD.
     */
    public static boolean hasFree(ContentPaidType[] paidTypes) {
        return ArrayUtils.isEmpty(paidTypes) || hasAvod(paidTypes);
    }

    public static boolean hasPaid(ContentPaidType[] paidTypes) {
        return hasPaidTypes(paidTypes, EST, TVOD, SVOD);
    }

    /**
     * Only EST or TVOD qualify here, so [AVOD, SVOD] counts as paid but not as a blockbuster.
     */
    public static boolean hasBlockbuster(ContentPaidType[] paidTypes) {
        return hasPaidTypes(paidTypes, EST, TVOD);
    }
}
