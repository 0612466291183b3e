/*
 * Classifies the OS by substrings of the lower-cased os.name property and compares dotted version
 * strings numerically.
 */
package app.net.http;

public class OperatingSystem {
	private static final String osName = System.getProperty("os.name").toLowerCase();

	private static final String osVersion = System.getProperty("os.version").toLowerCase();

	private static final String MAC_10_9 = "10.9";
	private static final String MAC_10_8 = "10.8";

	public static boolean isMac() {
		return (osName.indexOf("mac") >= 0);
	}

	/**
	 * os.version is compared numerically, so "10.15.7" counts as 10.9 or later.
	 */
	public static boolean isMacOs10_9OrLater() {
		return isMac() && compareVersions(osVersion, MAC_10_9) >= 0;
	}
	public static boolean isMacOs10_8OrLater() {
		return isMac() && compareVersions(osVersion, MAC_10_8) >= 0;
	}

	public static boolean isSolaris() {
		return (osName.indexOf("sunos") >= 0);
	}

	public static boolean isLinux() {
		return (osName.indexOf("nix") >= 0 || osName.indexOf("nux") >= 0 || osName.indexOf("aix") >= 0);
	}

	public static boolean isWindows() {
		return (osName.indexOf("win") >= 0);
	}
	
	/**
	 * Gives -1, 0 or 1 after skipping equal leading parts. The first differing part is compared as
	 * an integer, e.g. "10.10" vs "10.9" gives 1; if one string runs out first, the longer wins. A
	 * differing part that is not an integer makes Integer.valueOf throw NumberFormatException.
	 */
	public static Integer compareVersions(String a, String b) {
		//The java.util.regex.Pattern parameter  
		//parses the string based on the expression provided.
		String[] tokensA = a.split("\\.");
		String[] tokensB = b.split("\\.");
		int i = 0;
		for(i = 0; i < tokensA.length && i < tokensB.length && tokensA[i].equals(tokensB[i]); i++);
		// if index not reached length, then compare data
		if(i < tokensA.length && i < tokensB.length){
			return Integer.signum(Integer.valueOf(tokensA[i]).compareTo(Integer.valueOf(tokensB[i])));
		}
		else{
			//Ensures that "1.2.1 > 1.2"
			return Integer.signum(tokensA.length - tokensB.length);
		}
	}
}
