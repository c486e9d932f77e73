package com.nordenia.safetypay.leaplibrary.commons.utils;

import org.bouncycastle.util.encoders.Base64;

/**
 * Short GUID support class
 */
public class ShortGUID
{
    /**
     * Converts a GUID to a shortGUID
     * @param accountCode
     * @return shortGUID
     */
    public static String convertGUIDToShortGUID( String accountCode )
    {
        // Base64 of the raw text, not of GUID bytes. Input under 16 bytes gives fewer than 22
        // characters and substring throws.
        String k = new String( Base64.encode( accountCode.getBytes() ) );
        k = k.replace( '/', '_' );
        k = k.replace( '+', '_' );
        k = k.replace( '-', '_' );
        // Separators are mapped to '_' so that Validator.isValidShortGuid accepts the result.
        k = k.substring( 0, 22 );
        return k;
    }
}
