/*
 * A carrier's origin and destination stations with a list of path strings.
 */
package com.welrarex.android.models.json;

import java.util.List;

public class Route {

    public String       carrier;
    public String       origin;
    public String       destination;
    public List<String> paths;
}
