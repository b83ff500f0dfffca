package ru.valvonex.utils.translator;

/** Text escapes. */
public final class TranslatorUtils {
    private TranslatorUtils() {
    }

    /** Turns Java escapes (\n, \t, \", \\, \\uXXXX ...) back into the characters. */
    public static String unescapeJava(String s) {
        if (s == null) return null;
        final StringBuilder out = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            final char c = s.charAt(i);
            if (c != '\\' || i + 1 >= s.length()) {
                out.append(c);
                continue;
            }
            final char n = s.charAt(++i);
            switch (n) {
                case 'n': out.append('\n'); break;
                case 't': out.append('\t'); break;
                case 'r': out.append('\r'); break;
                case 'b': out.append('\b'); break;
                case 'f': out.append('\f'); break;
                case 'u':
                    if (i + 4 < s.length() && isHex4(s, i + 1)) {
                        out.append((char) Integer.parseInt(s.substring(i + 1, i + 5), 16));
                        i += 4;
                    } else {
                        out.append(n);
                    }
                    break;
                default: out.append(n);
            }
        }
        return out.toString();
    }

    private static boolean isHex4(String s, int from) {
        for (int k = from; k < from + 4; k++) {
            if (Character.digit(s.charAt(k), 16) < 0) return false;
        }
        return true;
    }
}
