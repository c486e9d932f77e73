/*
 * Character-level checks for account codes, plain identifiers, GUIDs, short GUIDs, e-mail
 * addresses, search text and six-character PINs. Every public check returns false for null and
 * scans the characters one by one, returning false at the first disallowed one. isValidMail
 * delegates its rules on where '@' and '.' may appear to validateMandatoryChar.
 */
package com.nordenia.safetypay.leaplibrary.commons.utils;

public class Validator
{

    /**
     * Validation AccountCode
     * @param value AccountCode
     * @return boolean
     */
    public static boolean isValidAccountCode( String value )
    {
        // An empty string passes, since no character is checked.
        if ( value == null || value.startsWith( " " ) || value.endsWith( " " ) ) return false;

        String l;
        char c;
        for ( int i = 0; i < value.length(); i++ )
        {
            c = value.charAt( i );
            l = String.valueOf( Character.toLowerCase( c ) );
            // Lower-casing first lets uppercase ASCII letters pass the 'a'..'z' range test.
            if ( !( ( l.charAt( 0 ) >= 'a' && l.charAt( 0 ) <= 'z' ) || ( l.charAt( 0 ) >= '0' && l.charAt( 0 ) <= '9' ) || ( l.charAt( 0 ) == '_'
                                                                                                                              || l.charAt( 0 ) == '-' ) ) )
            {
                return false;
            }
        }

        return true;
    }

    /**
     * Validation isValidAlphanumeric 
     * @param value
     * @return boolean
     */
    public static boolean isValidAlphanumeric( String value )
    {
        // Allows the same set as isValidAccountCode (letters, digits, '_' and '-'); an empty
        // string returns true.
        if ( value == null ) return false;

        String l;
        char c;
        for ( int i = 0; i < value.length(); i++ )
        {
            c = value.charAt( i );
            l = String.valueOf( Character.toLowerCase( c ) );
            if ( !( ( l.charAt( 0 ) >= 'a' && l.charAt( 0 ) <= 'z' ) || ( l.charAt( 0 ) >= '0' && l.charAt( 0 ) <= '9' ) || ( l.charAt( 0 ) == '_'
                                                                                                                              || l.charAt( 0 ) == '-' ) ) )
            {
                return false;
            }
        }

        return true;
    }

    /**
     * Validation isValidAlphanumeric With Spaces
     * @param value
     * @return true or false
     */
    public static boolean isValidAlphanumericWithSpaces( String value )
    {
        if ( value == null || value.startsWith( " " ) || value.endsWith( " " ) ) return false;

        String l;
        char c;
        for ( int i = 0; i < value.length(); i++ )
        {
            c = value.charAt( i );
            l = String.valueOf( Character.toLowerCase( c ) );
            // Spaces are allowed inside the value, while the earlier check still rejects a leading
            // or trailing one, so "ab cd" passes and "ab " fails.
            if ( !( ( l.charAt( 0 ) >= 'a' && l.charAt( 0 ) <= 'z' ) || ( l.charAt( 0 ) >= '0' && l.charAt( 0 ) <= '9' ) || ( l.charAt( 0 ) == '_' || l.charAt( 0 ) == '-' || l.charAt( 0 ) == ' ' ) ) )
            {
                return false;
            }
        }

        return true;
    }

    /**
     * Validation isValidGuid
     * @param value
     * @return true or false
     */
    public static boolean isValidGuid( String value )
    {
        // Expects the 8-4-4-4-12 layout, as in "123e4567-e89b-12d3-a456-426614174000", with
        // hyphens at positions 8, 13, 18 and 23.
        if ( value == null || value.length() != 36 || value.charAt( 8 ) != '-' || value.charAt( 13 ) != '-' || value.charAt( 18 ) != '-'
             || value.charAt( 23 ) != '-' ) return false;

        String l;
        char c;

        for ( int i = 0; i < value.length(); i++ )
        {
            c = value.charAt( i );

            l = String.valueOf( Character.toLowerCase( c ) );
            // Every character must be a hexadecimal digit of either case or '-'.
            if ( !( ( l.charAt( 0 ) >= 'a' && l.charAt( 0 ) <= 'f' ) || ( l.charAt( 0 ) >= '0' && l.charAt( 0 ) <= '9' ) || ( l.charAt( 0 ) == '-' ) ) )
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Validation isValidMail
     * @param _email
     * @return true or false
     */
    public static boolean isValidMail( String _email )
    {
        if ( _email == null ) return false;

        // Requires exactly one '@', not at the start or the end.
        if ( !validateMandatoryChar( _email, '@', false, true ) ) return false;

        // Requires at least one '.', with none in the first or last position.
        if ( !validateMandatoryChar( _email, '.', true, true ) ) return false;

        if ( _email.indexOf( ".@" ) >= 0 || _email.indexOf( "@." ) >= 0 || _email.indexOf( ".." ) >= 0 || _email.startsWith( "." ) || _email.endsWith( "." ) || _email.startsWith( "-" )
             || _email.startsWith( "+" ) ) return false;

        char item;
        for ( int i = 0; i < _email.length(); i++ )
        {
            item = _email.charAt( i );
            // Only ASCII letters, digits and "_@.-+" are allowed; there is no lower-casing here,
            // so both letter cases are listed explicitly.
            if ( !( ( item >= 'a' && item <= 'z' ) || ( item >= 'A' && item <= 'Z' ) || ( item >= '0' && item <= '9' ) || item == '_' || item == '@' || item == '.'
                    || item == '-' || item == '+' ) )
            {
                return false;
            }
        }

        return true;
    }

    /**
     * Validation shortGuid
     * @param value
     * @return true or false
     */
    public static boolean isValidShortGuid( String value )
    {
        // Requires exactly 22 characters, each a letter of either case, a digit or '_'.
        if ( value == null || value.length() != 22 ) return false;

        String l;
        char c;

        for ( int i = 0; i < value.length(); i++ )
        {
            c = value.charAt( i );
            l = String.valueOf( Character.toLowerCase( c ) );
            if ( !( ( l.charAt( 0 ) >= 'a' && l.charAt( 0 ) <= 'z' ) || ( l.charAt( 0 ) >= '0' && l.charAt( 0 ) <= '9' ) || ( l.charAt( 0 ) == '_' ) ) )
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Validation isValidStringSearchCentral
     * @param value
     * @return true or false
     */
    public static boolean isValidStringSearchCentral( String value )
    {
        // It verify the string for general querys
        if ( value == null || value.startsWith( "-" ) || value.startsWith( "+" ) ) return false;

        char item;

        for ( int i = 0; i < value.length(); i++ )
        {
            item = value.charAt( i );
            // This is a list of forbidden characters rather than allowed ones, so any character
            // not listed passes, including spaces, and '-' or '+' after the first position.
            if ( item == '@' || item == '#' || item == '$' || item == '%' || item == '&' || item == '\'' || item == '/' || item == '\\' || item == '(' || item == ')' || item == '!' || item == '"' || item == '['
                 || item == ']' || item == '{' || item == '}' || item == '^' || item == 65533 || item == ':' || item == '"' )
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Validation ValidateMandatoryChar
     * @param _text
     * @param _mandatoryChar
     * @param _canRepeat
     * @param _avoidInitOrEnd
     * @return true or false
     */
    private static boolean validateMandatoryChar( String _text, char _mandatoryChar, boolean _canRepeat, boolean _avoidInitOrEnd )
    {
        // Compares the first and last occurrences; if they are equal, the character appears
        // exactly once.
        int index = _text.indexOf( _mandatoryChar );
        int lastIndex = _text.lastIndexOf( _mandatoryChar );

        if ( index > -1 )
        {
            // With _avoidInitOrEnd, only the first occurrence is tested against position 0 and
            // only the last against the end; for example, '@' in "a@b" passes and in "@ab" fails.
            if ( !_canRepeat && index != lastIndex )
                return false;
            else if ( _avoidInitOrEnd && ( index == 0 || lastIndex == _text.length() - 1 ) )
                return false;
            else
                return true;
        }

        // An absent character fails, which makes the character mandatory.
        return false;
    }

    /**
     * Validation pin
     */
    public static boolean validationPin( String pin )
    {

        if ( pin == null || pin.length() != 6 ) return false;

        for ( int i = 0, len = pin.length(); i < len; i++ )
        {

            // Character.isDigit also accepts non-ASCII Unicode digits, not only '0' to '9'.
            if ( !Character.isDigit( pin.charAt( i ) ) ) return false;
        }

        return true;

    }
    
    /**
     * Validation pin with Mask
     */
    public static boolean validationPinWithMask ( String pin ) {
        
        if ( pin == null || pin.length() != 6 ) return false;

        int a = 0;
        int b = 0;

        for ( int i = 0, len = pin.length(); i < len; i++ )
        {

            // Only uppercase 'X' counts as a mask; a lowercase 'x' falls through to the digit test
            // and fails.
            if ( pin.charAt( i ) == 'X' )           // Count masked positions
            {
                a++;
            }
            else
            {
                if ( Character.isDigit(pin.charAt( i ) ))
                {
                   b++;
                }
                else
                {
                    return false;
                }                 
            }
        }
        
        // Accepts exactly three 'X' with three digits in any order, as in "12X4XX", or six plain
        // digits; "1XXXXX" fails.
        if ( !( a == 3 && b == 3 ) && !( a == 0 && b == 6 ) )
        {
            return false;
        }

        return true;
    }

}
