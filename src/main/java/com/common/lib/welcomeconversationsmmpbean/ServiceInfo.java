/*
 * Carries gid, sid and role fields as mutable strings. DataStore keeps one instance through
 * setServiceInfo, and clearData leaves it in place.
 */
package com.common.lib.welcomeconversationsmmpbean;

/**
 * Same fields as RoleInfo but a separate type, all strings starting null.
 */
public class ServiceInfo {

    private String gid;
    private String sid;
    /**
     * Filled only through setRole_name, since neither constructor takes role values.
     */
    private String role_name;
    private String role_level;
    private String role_id;

    /**
     * Leaves every field null; fill them through the setters.
     */
    public ServiceInfo() {

    }

    /**
     * Sets only gid and sid; the role fields stay null until set.
     */
    public ServiceInfo(String gid, String sid) {
        this.gid = gid;
        this.sid = sid;
    }

    public String getGid() {
        return gid;
    }

    public String getRole_id() {
        return role_id;
    }

    public String getRole_level() {
        return role_level;
    }

    public String getRole_name() {
        return role_name;
    }

    public String getSid() {
        return sid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public void setRole_level(String role_level) {
        this.role_level = role_level;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    @Override
    public String toString() {
        // Same layout as RoleInfo apart from the class name, so new ServiceInfo("7", "2") prints
        // ServiceInfo{gid='7', sid='2', role_name='null', role_level='null', role_id='null'}.
        return "ServiceInfo{" +
                "gid='" + gid + '\'' +
                ", sid='" + sid + '\'' +
                ", role_name='" + role_name + '\'' +
                ", role_level='" + role_level + '\'' +
                ", role_id='" + role_id + '\'' +
                '}';
    }
}
