/*
 * Minimal text accumulator: write appends to a buffer, and toString returns everything written so
 * far.
 */
package com.pritarel.navitaire.soapclient;

public class StringWriter {
    StringBuilder buffer = new StringBuilder();

    public String toString() {
        return buffer.toString();
    }

    public void write(String str) {
        buffer.append(str);
    }
}
