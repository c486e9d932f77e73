/*
 * Event carrying a selected tab position as a public int.
 */
package com.welrarex.android.eventbus;

public class TabSelectedEvent {
    public int position;

    public TabSelectedEvent(int position){
        this.position = position;
    }
}
