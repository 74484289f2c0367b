// Stand-in for the Crashlytics crash reporting kit, which no registry here serves. It keeps the
// values it is given in memory and sends nothing anywhere.
package com.crashlytics.android;

import java.util.HashMap;
import java.util.Map;

public class Crashlytics {

    private static final Map<String, String> values = new HashMap<>();

    public static void setString(String key, String value) {
        values.put(key, value);
    }
}
