/*
 * Holds pid and gid strings, both starting as "" rather than null. Each setter logs the new value
 * through Logger before storing it.
 */
package com.common.lib.model;

import com.common.lib.support.Logger;

public class Ids {

    private String pid = "";
    private String gid = "";

    public String getGid() {
        return this.gid;
    }

    public void setGid(String gid) {
        Logger.logError("gid " + gid);
        this.gid = gid;
    }

    public String getPid() {
        return this.pid;
    }

    public void setPid(String pid) {
        Logger.logError("pid " + pid);
        this.pid = pid;
    }
}
