/*
 * Platform entry identified by an integer id with a name.
 */
package com.welrarex.android.models.messages;

public class MessagePlatform {
    public int id;
    public String name;
}
