/*
 * Computes MD5 digests of a file's contents or of a string's bytes and renders them as lowercase
 * hexadecimal. The file path streams through createChecksum, and each public method hex-encodes
 * with the same two-digits-per-byte step.
 */
package com.nordenia.safetypay.leaplibrary.commons.utils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileMD5Hash {

    private static byte[] createChecksum(String filename) throws IOException,NoSuchAlgorithmException{
          InputStream fis =  new FileInputStream(filename);

          byte[] buffer = new byte[1024];
          MessageDigest complete = MessageDigest.getInstance("MD5");
          int numRead;

          // Reads in 1024-byte chunks until read returns -1, feeding only the bytes actually read
          // into the digest.
          do {
               numRead = fis.read(buffer);
               if (numRead > 0) {
                   complete.update(buffer, 0, numRead);
               }
           } while (numRead != -1);
          fis.close();
          return complete.digest();
    }
    
    public static String getMD5Checksum(String filename) throws IOException,NoSuchAlgorithmException{
          byte[] b = createChecksum(filename);
          String result = "";
  
          for (int i=0; i < b.length; i++) {
              // Adding 0x100 forces three hex digits, so substring(1) keeps a zero-padded pair:
              // byte 0x0A gives 266, then "10a", then "0a". A 16-byte MD5 digest thus yields 32
              // characters.
              result += Integer.toString( ( b[i] & 0xff ) + 0x100, 16).substring( 1 );
          }

          return result;
    }

    public static String getStringMD5Checksum(String value) throws NoSuchAlgorithmException{

           // getBytes() uses the platform default charset, so the same text can hash differently
           // where that charset differs.
           byte[] bytesOfMessage = value.getBytes();
           MessageDigest md = MessageDigest.getInstance("MD5");
           md.update(bytesOfMessage);
           byte[] digest = md.digest();

           String result = "";
  
          for (int i=0; i < digest.length; i++) {
              result += Integer.toString( ( digest[i] & 0xff ) + 0x100, 16).substring( 1 );
          }

          return result;
    }

    public static String getMD5Checksum(byte[] digest) {
		String result = "";
		for (int i = 0; i < digest.length; i++) {
			result += Integer.toString((digest[i] & 0xff) + 0x100, 16)
					.substring(1);
		}
		return result;
	}
}
