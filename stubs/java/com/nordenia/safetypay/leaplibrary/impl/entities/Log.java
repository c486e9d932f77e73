/*
 * Stand-in for the SafetyPay mobile library's log entry (the library is not served by any
 * registry here): a message with the class it came from and its level (Logger.DEBUG, ERROR,
 * INFO), stamped when made; toString() is the line the Logger queues and sends.
 */
package com.nordenia.safetypay.leaplibrary.impl.entities;

import com.nordenia.safetypay.leaplibrary.jsonrpc.api.IsoDate;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;

public class Log {

    private static final String[] LEVELS = {"DEBUG", "ERROR", "INFO"};

    private final Date createdAt = new Date();
    private final String message;
    private final String source;
    private final int level;

    public Log(String message, String source, int level) {
        this.message = message;
        this.source = source;
        this.level = level;
    }

    /** An error entry holding the exception's stack trace. */
    public Log(Exception exception) {
        StringWriter trace = new StringWriter();
        exception.printStackTrace(new PrintWriter(trace));
        this.message = trace.toString();
        this.source = exception.getClass().getName();
        this.level = 1;
    }

    @Override
    public String toString() {
        String levelName = level >= 0 && level < LEVELS.length ? LEVELS[level] : String.valueOf(level);
        return IsoDate.dateToString(createdAt, 3) + " " + levelName + " " + source + ": " + message;
    }
}
