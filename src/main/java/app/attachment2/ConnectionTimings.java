/*
 * Retry delays in seconds: 90, and 180 for the long delay.
 */
package app.attachment2;

public interface ConnectionTimings {

    public static final int RETRY_DELAY_SECONDS = 1 * 90;
    public static final int LONG_RETRY_DELAY_SECONDS = 2 * RETRY_DELAY_SECONDS;

}
