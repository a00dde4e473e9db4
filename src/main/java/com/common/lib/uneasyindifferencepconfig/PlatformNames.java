/*
 * String constants for a platform key and the FaceBook and Google platform names.
 */
package com.common.lib.uneasyindifferencepconfig;

public class PlatformNames {
    public static final String PLATFORM = "Platform";
    //platForm
    public static final String FACEBOOK = "FaceBook";
    public static final String GOOGLE = "Google";
}
