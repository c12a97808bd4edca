package com.garrilix.common.utils;

import java.util.Locale;

/** Money in yuan as shown: two decimals. */
public class MoneyFormatter {

    public static String format(double yuan) {
        // Locale.ROOT keeps a dot as the separator; 3.456 gives "3.46".
        return String.format(Locale.ROOT, "%.2f", yuan);
    }
}
