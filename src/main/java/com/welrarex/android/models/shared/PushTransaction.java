/*
 * Mutable holder for a push transaction's source, destination, origin, status, record locator and
 * device id, all kept as private strings behind plain getters and setters. Nothing is validated or
 * defaulted, so every field reads null until its setter runs, and each setter overwrites any
 * earlier value. PushTransactionWrapper pairs one of these with its list of flight references.
 */
package com.welrarex.android.models.shared;

public class PushTransaction {
    private String source;
    private String destination;
    private String recordLocator;
    private String status;
    private String origin;
    private String deviceId;

    public String getDestination() {
        return destination;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getOrigin() {
        return origin;
    }

    public String getRecordLocator() {
        return recordLocator;
    }

    public String getSource() {
        return source;
    }

    public String getStatus() {
        return status;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setRecordLocator(String recordLocator) {
        this.recordLocator = recordLocator;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
