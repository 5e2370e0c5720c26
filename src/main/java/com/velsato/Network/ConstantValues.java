/*
 * Holds shared string constants: server URLs, key names for stored user data and preferences, and
 * further URL and key strings. They are public static final String literals, so the compiler
 * copies their values into the code that reads them, and a changed value only takes effect after
 * that code is recompiled.
 */
package com.velsato.Network;

public class ConstantValues {
    public static final String IMG_URL = "https://edu-portal.example/";
    /**
     * BASE_URL extends IMG_URL with the api_balchara/ segment. The trailing slash is required
     * because Retrofit's baseUrl rejects a URL whose path does not end in '/', and relative
     * endpoint paths resolve against it.
     */
    public static final String BASE_URL = "https://edu-portal.example/api_balchara/";
    /**
     * KEY_USER_ID and KEY_USER_CLASS_ID equal the cus_id and class_id form keys in APIRequests.
     * The other KEY_ values are short names of their own.
     */
    public static final String KEY_USER_ID = "cus_id";
    public static final String KEY_USER_CLASS_ID = "class_id";
    public static final String KEY_NAME = "name";
    public static final String KEY_USER_PHONE = "phone";
    public static final String KEY_USER_EMAIL = "email";
    public static final String KEY_REFERAL_CODE = "refer";
    public static final String KEY_USER_WHATSAPP = "whatsapp";
    public static final String KEY_USER_IMAGE = "image";
    public static final String KEY_USER_STATUS = "status";
    public static final String KEY_USER_SCHOOL = "school";
    public static final String KEY_USER_ADDRESS = "address";
    public static final String KEY_USER_CLASS = "class";
    public static final String KEY_USER_WALLET = "wallet";
    public static final String KEY_USER_CREATED_AT = "created_at";
    public static final String KEY_LOGIN_TOKEN = "token";
    public static final String KEY_USER_PINCODE = "pincode";

    // --- Preference Constants ---
    public static final String PREFS_NAME = "UrekaPrefs";
    public static final String IS_LOGIN = "isLogin";

    public static final String YOUR_RAZORPAY_KEY_ID = "YOUR_RAZORPAY_KEY_ID";
    public static final String YOUR_RAZORPAY_KEY_SECRET = "https://learning-app.example/";
    /**
     * VIDEO_URL_1 holds the same string as IMG_URL, but the two are separate constants and can
     * change independently.
     */
    public static final String VIDEO_URL_1 = "https://edu-portal.example/";
    public static final String VIDEO_URL_2 = "https://learning-app.example/";
}
