/*
 * Stand-in for the ad and tracking SDK (com.inappertising.ads), which is not served: an ad
 * service is not rebuilt, so this holds only the members the app calls.
 */
package com.inappertising.ads.utils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class StreamUtils {
    public static String streamToString(InputStream is) throws IOException {
        return new String(is.readAllBytes(), StandardCharsets.UTF_8);
    }
}
