package com.renvalor.gjdj.util;

import com.renvalor.gjdj.App;

public class StringUtil {

    /** Puts each argument in place of {0}, {1} ... as they stand, quotes included. */
    public static String format(String pattern, Object... args) {
        String result = pattern;
        for (int i = 0; i < args.length; i++) {
            // Example: format("{0}-{1}", "a", 2) gives "a-2"; placeholders with no matching
            // argument stay as written.
            result = result.replace("{" + i + "}", String.valueOf(args[i]));
        }
        return result;
    }

    public static String getString(int resId, Object... args) {
        return format(App.getContext().getString(resId), args);
    }
}
