/*
 * Converts [b] and [i] BBCode tags into HTML b and i tags with two regular-expression passes.
 */
package ru.valvonex.utils;

import androidx.annotation.NonNull;

import java.util.regex.Pattern;

public final class BBCodeUtils {

    //****************************************************
    // *** constants ***
    //****************************************************
    private static final Pattern patternTagB = Pattern.compile("\\[b\\](.*?)\\[/b\\]");
    private static final String replacerTagB = "<b>$1</b>";

    private static final Pattern patternTagI = Pattern.compile("\\[i\\](.*?)\\[/i\\]");
    private static final String replacerTagI = "<i>$1</i>";

    //****************************************************
    // *** public methods ***
    //****************************************************
    @NonNull
    public static String bbCodeToHtml(@NonNull final String src) {
        // The b pass runs before the i pass, so nesting converts correctly: "[b][i]x[/i][/b]"
        // becomes "<b><i>x</i></b>". The non-greedy groups pair each open tag with the nearest
        // close tag. Unclosed tags and tags spanning line breaks stay as they were.
        return patternTagI.matcher(patternTagB.matcher(src).replaceAll(replacerTagB)).replaceAll(replacerTagI);
    }
}
