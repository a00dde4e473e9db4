/*
 * Holds one role's gid, sid, name, level and id as mutable strings, with getters, setters and a
 * readable toString; nothing is validated or converted.
 */
package com.common.lib.welcomeconversationsmmpbean;

/**
 * Plain holder for role fields. All values, level included, are strings and start null.
 */
public class RoleInfo {
    private String gid;
    private String sid;
    private String role_name;
    /**
     * The level is text, so a level of 12 is held as the string 12 and is not parsed here.
     */
    private String role_level;
    private String role_id;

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

    /**
     * Null fields print as the text null.
     */
    @Override
    public String toString() {
        // With gid set to 7 and nothing else set, this yields RoleInfo{gid='7', sid='null',
        // role_name='null', role_level='null', role_id='null'}.
        return "RoleInfo{" +
                "gid='" + gid + '\'' +
                ", sid='" + sid + '\'' +
                ", role_name='" + role_name + '\'' +
                ", role_level='" + role_level + '\'' +
                ", role_id='" + role_id + '\'' +
                '}';
    }
}
