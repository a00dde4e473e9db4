// Stand-in for Facebook's Profile: the current user's name; none until a test sets one.
package com.facebook;

public class Profile {
    private static volatile Profile currentProfile;

    private final String name;

    public Profile(String name) {
        this.name = name;
    }

    public static Profile getCurrentProfile() {
        return currentProfile;
    }

    public static void setCurrentProfile(Profile profile) {
        currentProfile = profile;
    }

    public String getName() {
        return name;
    }
}
