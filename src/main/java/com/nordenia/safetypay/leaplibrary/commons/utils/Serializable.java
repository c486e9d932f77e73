/*
 * Contract for objects that read their state from data streams and write it back to them.
 */
package com.nordenia.safetypay.leaplibrary.commons.utils;

import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * Custom serializable interface
 */
public interface Serializable
{
    public void readObject( DataInputStream o );

    public void writeObject( DataOutputStream o );
}
