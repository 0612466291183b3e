/*
 * Reads the Java specification version once at class load; "Unknown" when the property is denied.
 */
package app.net.http;

public class JavaVersion {
	public final static String JAVA_SPEC_VERSION;
	static {
		String ver = null;
		try {
			ver = System.getProperty("java.specification.version");
		} catch (SecurityException e) {
			e.printStackTrace();
			ver = "Unknown";
		}
		JAVA_SPEC_VERSION = ver;
	}
	public static boolean isJava8OrLater() {
		// Compares per numeric part: "11" vs "1.8" gives 1.
		return OperatingSystem.compareVersions(JAVA_SPEC_VERSION, "1.8") >= 0;
	}
}
