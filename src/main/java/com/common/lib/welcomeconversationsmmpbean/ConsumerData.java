/*
 * Serializable bean of user, game, role and server identifiers, pre-filled when constructed. The
 * user and game ids are read from the DataStore singleton as each instance is created, so
 * DataStore must already hold game params. Setters can override any value afterwards.
 */
package com.common.lib.welcomeconversationsmmpbean;

import java.io.Serializable;

public class ConsumerData implements Serializable {

    /**
     * Empty when there is no user info. Otherwise the userId is concatenated as text, so a null
     * userId gives the text null.
     */
    private String user_id = DataStore.getInstance().getUserInfo() == null
            ? "" : ""+DataStore.getInstance().getUserInfo().getUserId();
    /**
     * Read at construction, so a null getGameParams() would throw here; game params must be set
     * before creating an instance.
     */
    private String game_id = DataStore.getInstance().getGameParams().getGid();
    /**
     * These fields start as empty strings, not null, so they print as '' until set.
     */
    private String role_id = "";
    private String role_name = "";
    private String server_id = "";
    private String cpsid = "";
    private String server_name = "";
    /**
     * This has no initializer, so extension stays null until set and toString prints it as null.
     */
    private String extension;
    /**
     * game_name is left out of toString, so it never appears in that output.
     */
    private String game_name;

    public String getCpsid() {
        return cpsid;
    }

    public String getExtension() {
        return extension;
    }

    public String getGame_id() {
        return game_id;
    }

    public String getGame_name() {
        return game_name;
    }

    public String getRole_id() {
        return role_id;
    }

    public String getRole_name() {
        return role_name;
    }

    public String getServer_id() {
        return server_id;
    }

    public String getServer_name() {
        return server_name;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setCpsid(String cpsid) {
        this.cpsid = cpsid;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public void setServer_name(String server_name) {
        this.server_name = server_name;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes; for example, a fresh instance with no user info
        // prints user_id=''.
        return "cosumerDataBean{" +
                "user_id='" + user_id + '\'' +
                ", game_id='" + game_id + '\'' +
                ", role_id='" + role_id + '\'' +
                ", role_name='" + role_name + '\'' +
                ", server_id='" + server_id + '\'' +
                ", cpsid='" + cpsid + '\'' +
                ", server_name='" + server_name + '\'' +
                ", extension='" + extension + '\'' +
                '}';
    }
}
