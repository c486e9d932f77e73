package com.nordenia.safetypay.leaplibrary.commons.utils;

/**
 * Clase de Utilidades array
 *
 */
public class ArrayUtil {
	/**
	 * Covierte un Int a byte[]
	 * @param value Int a convertir
	 * @param littleEndian condicion de conversion
	 * @return byte[] del int pasado de parametro
	 */
	public static byte[] intToByteArray(int value, boolean littleEndian) {
		
		byte b0 = (byte) ((value & 0xFF000000) >> 24);
		byte b1 = (byte) ((value & 0x00FF0000) >> 16);
		byte b2 = (byte) ((value & 0x0000FF00) >> 8);
		byte b3 = (byte) (value & 0x000000FF);
		
		// The flag is used backwards: true gives the most significant byte first. For example,
		// 0x01020304 gives {01,02,03,04}.
		if (littleEndian)
			return new byte[] { b0, b1, b2, b3 };

		return new byte[] { b3, b2, b1, b0 };

	}
	/**
	 * Covierte un byte[] a int 
	 * @param b byte[] a convertir
	 * @param littleEndian condicion de conversion
	 * @return int del byte[] pasado de parametro
	 */
	public static int byteArrayToInt(byte[] b, boolean littleEndian) {
		
		// Only the first four bytes are read; a longer array has its extra bytes ignored.
		if (b.length < 4)
			throw new ArrayIndexOutOfBoundsException(b.length);

		int a, b0, b1, b2, b3;

		// This mirrors intToByteArray, so a round trip with the same flag gives back the value.
		if (littleEndian) {
			a = (b[0] & 0xFF) << 24;
			b0 = (b[1] & 0xFF) << 16;
			b1 = (b[2] & 0xFF) << 8;
			b2 = b[3] & 0xFF;
			
		} else {
			a = (b[3] & 0xFF) << 24;
			b0 = (b[2] & 0xFF) << 16;
			b1 = (b[1] & 0xFF) << 8;
			b2 = b[0] & 0xFF;
		}
		
		b3 = a | b0 | b1 | b2;

		return b3;
		
	}
	
	public static byte[] toBlock16b(byte[] barray){
		int length = 16;
		int len = barray.length;
		byte[] f= null;
		// Zero-pads up to the next multiple of 16; for example, 20 bytes become 32. An input
		// already aligned is returned as is, not copied.
		if(barray.length%length!=0){
			len = length - len %length + barray.length;
			f = new byte[len];
			System.arraycopy(barray, 0, f, 0, barray.length);
			return f;
		}
		return barray ;  
	}

}
