/*
 * Holds eighteen device and app values as plain strings, each null until its setter assigns it.
 * The class does no checking or conversion in either direction. Callers may fill it through the
 * setters in any order, since no method depends on another.
 */
package com.common.lib.model;

/**
 * Device values sent with the common request params; device and device_brand have no setter and
 * stay null.
 */
public class DeviceInfo {
    private String version;
    /**
     * refer has a setter but no getter, so no code shown here reads its value back.
     */
    private String refer;
    private String device;
    private String device_brand;
    private String device_manufacturer;
    private String device_model;
    private String device_id;
    private String system_version;
    private String mac;
    /**
     * Screen height and width are kept as strings, so callers convert numbers themselves, for
     * example a height of 1080 is stored as "1080".
     */
    private String screen_height;
    private String screen_width;
    private String cpu;
    private String network_type;
    /**
     * The field and its accessors share the spelling sdk_veriosn, so any change to this name must
     * also change getSdk_veriosn, setSdk_veriosn and every caller of them.
     */
    private String sdk_veriosn;
    private String ip;
    private String device_carrier;
    private String adid;
    private String google_id;

    /**
     * Takes no arguments and leaves every field null; nothing is read from the device here.
     */
    public DeviceInfo() {
    }

    public String getVersion() {
        return version;
    }

    /**
     * Each setter stores the given reference as is, including null or an empty string, and
     * replaces any earlier value.
     */
    public void setVersion(String version) {
        this.version = version;
    }

    public void setRefer(String refer) {
        this.refer = refer;
    }

    public String getDevice() {
        return device;
    }

    public String getDevice_brand() {
        return device_brand;
    }

    public String getDevice_manufacturer() {
        return device_manufacturer;
    }

    public void setDevice_manufacturer(String device_manufacturer) {
        this.device_manufacturer = device_manufacturer;
    }

    public String getDevice_model() {
        return device_model;
    }

    public void setDevice_model(String device_model) {
        this.device_model = device_model;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getSystem_version() {
        return system_version;
    }

    public void setSystem_version(String system_version) {
        this.system_version = system_version;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getScreen_height() {
        return screen_height;
    }

    public void setScreen_height(String screen_height) {
        this.screen_height = screen_height;
    }

    public String getScreen_width() {
        return screen_width;
    }

    public void setScreen_width(String screen_width) {
        this.screen_width = screen_width;
    }

    public String getCpu() {
        return cpu;
    }

    public void setCpu(String cpu) {
        this.cpu = cpu;
    }

    public String getNetwork_type() {
        return network_type;
    }

    public void setNetwork_type(String network_type) {
        this.network_type = network_type;
    }

    public String getSdk_veriosn() {
        return sdk_veriosn;
    }

    public void setSdk_veriosn(String sdk_veriosn) {
        this.sdk_veriosn = sdk_veriosn;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getDevice_carrier() {
        return device_carrier;
    }

    public void setDevice_carrier(String device_carrier) {
        this.device_carrier = device_carrier;
    }

    public String getAdid() {
        return adid;
    }

    public void setAdid(String adid) {
        this.adid = adid;
    }

    /**
     * Like every getter here, returns null if the matching setter was never called.
     */
    public String getGoogle_id() {
        return google_id;
    }

    public void setGoogle_id(String google_id) {
        this.google_id = google_id;
    }
}
