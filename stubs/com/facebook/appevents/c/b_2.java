/*
 * Stand-in for a piece of the Facebook SDK (stubs/) that the codeless click logging calls; written
 * from its callers, with only the members they call. Not the real SDK.
 */
package com.facebook.appevents.c;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Reads numbers out of texts. */
public class b_2 {
    private static final Pattern NUMBER = Pattern.compile("-?\\d[\\d,]*(\\.\\d+)?");

    /** The number in a price text such as "$1,234.50", or 0 when it has none. */
    public static double a(String text) {
        if (text == null) {
            return 0;
        }
        Matcher matcher = NUMBER.matcher(text);
        return matcher.find() ? Double.parseDouble(matcher.group().replace(",", "")) : 0;
    }
}
