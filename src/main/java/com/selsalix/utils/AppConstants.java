package com.selsalix.utils;

/**
 * Keys under which the signed-in customer and merchant are stored, and the last location fix,
 * which MainActivity writes and the dashboard and tab calls read.
 */
public class AppConstants {

    public static final String custDetails = "custDetails";
    public static final String merchantDetails = "merchantDetails";

    public static String lattiude = "";
    public static String longitude = "";

    public static void setLattiude(String lattiude) {
        AppConstants.lattiude = lattiude;
    }

    public static void setLongitude(String longitude) {
        AppConstants.longitude = longitude;
    }
}
