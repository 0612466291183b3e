package com.renlenix.utils;

import android.text.TextUtils;
import android.util.Patterns;

/** Checks of what the user types in the sign-up and log-in forms. */
public class ValidationUtils {

    public static boolean isValidEmail(CharSequence email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /** A phone number: an optional leading +, then 6 to 15 digits (spaces, dots and dashes allowed between). */
    public static boolean isValidPhone(CharSequence phone) {
        if (TextUtils.isEmpty(phone)) {
            return false;
        }
        String text = phone.toString().trim();
        if (!text.matches("\\+?[0-9][0-9 .\\-]*")) {
            return false;
        }
        int digits = text.replaceAll("[^0-9]", "").length();
        return digits >= 6 && digits <= 15;
    }
}
