package app.util

/** A formatted time or date for display: upper case, without dots ("10:30 a.m." gives "10:30 AM"). */
fun String.toUpperNoDots(): String = uppercase().replace(".", "")
