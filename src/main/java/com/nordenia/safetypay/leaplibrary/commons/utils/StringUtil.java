/*
 * Splits strings on a delimiter into an array, a Hashtable or a Vector. The array form takes a
 * string delimiter and counts tokens before filling the array. The other two forms take a single
 * character and trim each token.
 */
package com.nordenia.safetypay.leaplibrary.commons.utils;

import java.util.Hashtable;
import java.util.Vector;

public class StringUtil {

    public static String[] splitToArray( String string, String delimeter )
    {
        // Check for null or empty string
        if ( string == null )
            throw new IllegalArgumentException( "Input string cannot be null." );

        if ( delimeter == null || delimeter.length() <= 0 )
            throw new IllegalArgumentException( "Delimeter cannot be null or empty." );

        // One leading delimiter is dropped and a trailing one is ensured, so ",a,,b" becomes
        // "a,,b," and yields ["a", "", "b"].
        if ( string.startsWith( delimeter ) )
            string = string.substring( delimeter.length() );

        // An empty input becomes just the delimiter, which gives one empty token.
        if ( !string.endsWith( delimeter ) )
            string += delimeter;

        int count = 0;
        int index = 0;
        int newIndex = 0;
        // The first pass counts delimiter occurrences; after the normalization this equals the
        // number of tokens and sizes the array.
        while ( index != -1 )
        {
            index = string.indexOf( delimeter, newIndex );
            if ( index != -1 )
            {
                ++count;
                newIndex = index + delimeter.length();
            }
        }

        index = 0;
        newIndex = 0;
        int oldIndex = 0;
        String[] outArray = new String[ count ];
        while ( true )
        {
            index = string.indexOf( delimeter, oldIndex );
            if ( index != -1 )
            {
                outArray[ newIndex++ ] = string.substring( oldIndex, index );
                oldIndex = index + delimeter.length();
            }
            else
            {
                break;
            }
        }
        return outArray;
    }

    public static final Hashtable< String, String > splitToHashtable( String toSplitString, char delim )
    {
        Hashtable< String, String > returnsterings = new Hashtable< String, String >();
        int index = 0;
        String resString;
        toSplitString = toSplitString.trim();
        index = toSplitString.indexOf( delim );
        while ( index != -1 )
        {
            // A delimiter at position 0 after trimming yields an empty-string token.
            if ( index > 0 )
                resString = toSplitString.substring( 0, index ).trim();
            else
                resString = "";

            // Each token is both key and value, so duplicates collapse into one entry: "a;b;a"
            // holds the keys "a" and "b".
            returnsterings.put( resString, resString );
            toSplitString = toSplitString.substring( index + 1 ).trim();
            index = toSplitString.indexOf( delim );
        }

        // The text after the last delimiter is always added, even when empty, so "a;" also stores
        // "".
        returnsterings.put( toSplitString, toSplitString );
        return returnsterings;
    }

    public final static Vector< String > splitToVector( String toSplitString, char delim )
    {
        Vector< String > returnsterings = new Vector< String >();
        String resString;
        int index = 0;

        toSplitString = toSplitString.trim();
        index = toSplitString.indexOf( delim );
        while ( index != -1 )
        {
            if ( index > 0 )
                resString = toSplitString.substring( 0, index ).trim();
            else
                resString = "";

            returnsterings.addElement( resString );
            toSplitString = toSplitString.substring( index + 1 ).trim();
            index = toSplitString.indexOf( delim );
        }

        // Unlike the Hashtable form, this keeps order and duplicates: "a; ;b" gives ["a", "",
        // "b"].
        returnsterings.addElement( toSplitString );
        return returnsterings;
    }
}
