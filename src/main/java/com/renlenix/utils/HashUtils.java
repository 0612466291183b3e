/*
 * Static hashing helpers built on Digests, MessageDigest and Bouncy Castle hex encoding. They
 * check for 32-hex-digit strings, hash a password by combining an email hash with a password hash,
 * digest the app signing certificate, produce SHA-256 hex, and derive random ids by hashing
 * Math.random output with the current time.
 */
package com.renlenix.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import app.net.http.Digests;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

import org.bouncycastle.util.encoders.Hex;

public class HashUtils {

  /**
   * Exactly 32 hex digits in either case.
   */
  private static final String HEX_32_PATTERN = "[a-fA-F\\d]{32}";

  private HashUtils() {
  }

  public static boolean containsMd5Pattern(String str) {
    // Matches anywhere in the string, while isMd5Format needs the whole string to be 32 hex
    // digits. Example: "id=" followed by 32 hex digits passes here but fails there.
    return str != null && str.matches(".*"+ HEX_32_PATTERN +".*");
  }

  public static String hashPasswordWithEmail(final String email, final String passMd5) {
    String e = HashUtils.md5Hex(email);
    // The email's hashText result is joined with the given password hash, and the joined text is
    // hashed to lowercase SHA-256 hex.
    return HashUtils.sha256Hex(e + passMd5);
  }

  public static byte[] hashStringToBytes(String s) {
    // getBytes() uses the platform default charset, unlike sha256Bytes, which always uses UTF-8.
    return hashBytes(s.getBytes());
  }

  public static byte[] hashBytes(byte[] b) {
    return Digests.hashBytes(b);
  }

  public static String hashStringToHex(String s) {
    return hashBytesToString(s.getBytes());
  }

  public static String hashBytesToString(byte[] b) {
    // Hex-encodes the Digests.hashBytes output with Bouncy Castle.
    return new String(Hex.encode(hashBytes(b)));
  }

  public static String hashFileContent(String filePath) {
	try {
	  // An IOException is printed and gives null.
	  return Digests.md5FileHex(new File(filePath));
	}
	catch(IOException e) {
	  e.printStackTrace();
	}
	return null;
  }
  
  public static String md5Hex(String s) {
    return Digests.hashText(s);
  }

  public static String getAppSignatureSha1(Context context) {
    return getAppSignatureDigest(context, context.getPackageName(), "SHA-1");
  }

  public static String getAppSignatureDigest(Context context, String packageName, String digestType) {
    try {

      PackageInfo info = context.getPackageManager().getPackageInfo(
        packageName,
        PackageManager.GET_SIGNATURES);
      // The loop returns on its first pass, so only the first signature is hashed. An empty array,
      // a missing package, an unknown digest name or any other error gives null.
      for (Signature signature : info.signatures) {
        MessageDigest md = MessageDigest.getInstance(digestType);
        md.update(signature.toByteArray());
        return TextUtils2.toHexString(md.digest());
      }
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    } catch (NoSuchAlgorithmException e) {
      e.printStackTrace();
    } catch(Throwable e) {
      e.printStackTrace();
    }
    return null;
  }

  public static String generateRandomId() {
    return generateSaltedRandomId("");
  }

  public static String generateSaltedRandomId(String salt) {
    // The salt comes first, followed by Math.random and the timestamp, so two calls in the same
    // millisecond still differ through the random part.
    return hashStringToHex(salt + Math.random() + System.currentTimeMillis());
  }

  public static String generateRandomHash() {
    return generateSaltedRandomHash("");
  }

  public static String generateSaltedRandomHash(String salt) {
    return sha256Hex(salt + Math.random() + System.currentTimeMillis());
  }

  public static byte[] sha256Bytes(String s) {
    MessageDigest md;
    try {
      md = MessageDigest.getInstance("SHA-256");
      // Encodes as UTF-8 explicitly. Null comes back only if SHA-256 or UTF-8 is unavailable.
      return md.digest(s.getBytes("UTF-8"));
    } catch(NoSuchAlgorithmException e) {
      e.printStackTrace();
    } catch(UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    return null;
  }

  public static String sha256Hex(String s) {
    byte[] bts = sha256Bytes(s);
    if(bts == null) return null;
    String hex = TextUtils2.toHexString(bts);
    // Lowercased with a fixed locale, so the result does not depend on the device locale.
    hex = hex.toLowerCase(Locale.ENGLISH);
    return hex;
  }

  public static boolean isMd5Format(String str) {
    return str != null && str.matches(HEX_32_PATTERN);
  }
}
