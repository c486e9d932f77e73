/*
 * Same state and behaviour as BookingSession, under a distinct type.
 */
package com.welrarex.android.dependencies.sessions;

public class MMBSession extends BookingSession {
}
