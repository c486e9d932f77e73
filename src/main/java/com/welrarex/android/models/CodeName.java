/*
 * Pairs a code with a name; the no-argument constructor leaves both null.
 */
package com.welrarex.android.models;

public class CodeName {
    public String code;
    public String name;

    public CodeName(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public CodeName() {}
}
