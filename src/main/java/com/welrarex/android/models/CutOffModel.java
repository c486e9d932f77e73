/*
 * Holds domestic and international integer values, a list of codes and a name.
 */
package com.welrarex.android.models;

import java.util.List;

public class CutOffModel {
    public int domestic;
    public int international;
    public List<String>codes;
    public String name;
}
