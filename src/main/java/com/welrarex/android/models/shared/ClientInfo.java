package com.welrarex.android.models.shared;

/**
 * The device a transaction was made on.
 */
public class ClientInfo {
    /**
     * Every field starts null, and the setters accept any value, null included, without checks.
     */
    private String deviceId;
    private String platform;
    private String osVersion;
    private String model;

    public String getDeviceId() {
        return deviceId;
    }

    public String getPlatform() {
        return platform;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getModel() {
        return model;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setModel(String model) {
        this.model = model;
    }
}
