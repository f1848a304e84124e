package com.prisalio.a.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 字符串工具类
 */
public class StringUtils {

    /**
     * Two decimals, rounded half up, so 12.5 gives "12.50".
     */
    public static String number2Scale(double value) {
        // BigDecimal.valueOf starts from the double's shortest decimal form, so 2.675 gives
        // "2.68". toPlainString never uses an exponent.
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * True when the HTML has neither text nor an image once tags, &amp;nbsp; and whitespace are
     * removed; null counts as empty.
     */
    public static boolean isHtmlStringEmpty(String html) {
        if (html == null) {
            return true;
        }
        // <img is made plain text first so the tag strip leaves it behind. "<p><img src=x></p>"
        // ends as "img src=x>", which is not empty.
        String text = html.replaceAll("(?i)<img", "img")
                .replaceAll("<[^>]*>", "")
                .replaceAll("(?i)&nbsp;", "")
                .replaceAll("\\s+", "");
        return text.isEmpty();
    }
}
