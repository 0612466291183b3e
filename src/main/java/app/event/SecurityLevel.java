/*
 * String constants for five security levels, from none to top, each equal to its own name.
 */
package app.event;

public class SecurityLevel
{
	public static String NO_SECURITY = "NO_SECURITY";
	public static String LOW_SECURITY = "LOW_SECURITY";
	public static String AVERAGE_SECURITY = "AVERAGE_SECURITY";
	public static String HIGH_SECURITY = "HIGH_SECURITY";
	public static String TOP_SECURITY = "TOP_SECURITY";
}
