/*
 * Field names match the JSON of a Consul key-value entry, capitals included.
 */
package com.welrarex.android.models;

public class ConsulModel {
    public int    CreateIndex;
    public int    ModifyIndex;
    public int    LockIndex;
    public String Key;
    public int    Flags;
    public String Value;
}
