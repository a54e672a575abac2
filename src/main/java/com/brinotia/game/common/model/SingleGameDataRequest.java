/*
 * Write-only holder: filled through setters and passed as the body of syncSingleGameData; unset
 * ints stay 0 and unset strings null.
 */
package com.brinotia.game.common.model;

/**
 * One game result (or the gold balance, type GOLD) of a device.
 */
public class SingleGameDataRequest {
    private String deviceId;
    /**
     * The type names what is reported, such as a game key or GOLD for the balance.
     */
    private String type;
    private int level;
    private int amount;
    private int version;
    private String token;
    private String identifier;

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }
}
