package com.renlenix.utils;

/**
 * Keeps the parameter the server sends with a mandatory phone validation at log-in (the second
 * input parameter of PhoneValidationMandatory), for the phone update screen that follows.
 */
public class PhoneValidationUtils {
    private static String validationParameter;

    public static void setValidationParameter(String parameter) {
        validationParameter = parameter;
    }
}
