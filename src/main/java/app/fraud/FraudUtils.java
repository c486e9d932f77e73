/*
 * Decrypts Base64 AES payloads with the fixed key and IV, and fills the shared FraudState config
 * from a JSON string. loadConfig hashes the raw string, then copies the comma-split "suloc" and
 * "applist" values into the singleton. deleteStaleCache removes a cached file older than a minute
 * and clears those same three config fields, so a later loadConfig must fill them again.
 */
package app.fraud;

import android.content.Context;
import android.util.Base64;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class FraudUtils {

   //add your key
   public static final byte[] key = new byte[]{
           //add your key here
   };

   //add IV
   public static final byte[] iv = new byte[]{
           //add your iv here
   };

   /**
    * Expects Base64 text as bytes, decodes it, runs AES/CBC/PKCS5 decryption with key and iv, and
    * reads the plaintext as UTF-8; a wrong key, wrong IV or corrupted input surfaces as
    * BadPaddingException or IllegalBlockSizeException, not as a null result.
    */
   public static String decrypt(byte[] data) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
      byte[] data_bytes = Base64.decode(data, Base64.DEFAULT);
      SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
      IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
      Cipher decode_encrypt_Cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
      decode_encrypt_Cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec);
      byte[] cleartext = decode_encrypt_Cipher.doFinal(data_bytes);
      return new String(cleartext, "UTF-8");
   }

   public static void loadConfig(String config) throws JSONException {
      FraudState state = FraudState.getInstance();
      byte[] data = config.getBytes();
      String configHashString = null;
      // Any failure while hashing is swallowed and leaves hash null; the hash is stored before
      // JSON parsing, so it changes even when new JSONObject then throws.
      try {
         MessageDigest messageDigest = MessageDigest.getInstance("SHA256");
         messageDigest.update(data);
         byte[] digest = messageDigest.digest();
         BigInteger bigInt = new BigInteger(1, digest);
         // Pads to 64 hex digits, so a digest that starts with zero bytes still gives a
         // fixed-length string.
         configHashString = String.format("%064x", bigInt);
      } catch (Throwable ignored) {
      }

      state.config.hash = configHashString;
      JSONObject object = new JSONObject(config);
      // An absent key leaves the earlier list in place; split turns "a,b" into two entries and an
      // empty value into one empty entry.
      if (object.has("suloc")) {
         String[] paths = object.getString("suloc").split(",");
         state.config.suLocations = paths;
      }

      if (object.has("applist")) {
         String[] packages = object.getString("applist").split(",");
         state.config.appList = packages;
      }

   }

   /**
    * Returns true only when the file was older than 60,000 ms and deleteFile succeeded; a missing
    * file reports lastModified 0, so it counts as stale, the config is cleared and false is
    * returned.
    */
   public static boolean deleteStaleCache(File file, Context context) {
      java.util.Date now = new java.util.Date();
      // values are computed but not used
      Boolean.toString(file.canRead());
      Long.toString(file.length());
      String delete = "false";

      if (now.getTime() - file.lastModified() > 1000L * 60L) {
         boolean result = context.deleteFile(file.getName());
         FraudState state = FraudState.getInstance();
         state.config.suLocations = null;
         state.config.appList = null;
         state.config.hash = null;
         if (result) {
            delete = "true";
         }
      }

      delete = Boolean.toString(delete.equals("true"));

      return delete.equals("true");
   }


}
