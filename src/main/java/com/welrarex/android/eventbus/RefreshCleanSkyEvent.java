/*
 * Empty event class; receivers match it by type alone.
 */
package com.welrarex.android.eventbus;

public class RefreshCleanSkyEvent {
}
