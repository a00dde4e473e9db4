package com.common.lib.uneasyindifferencepconfig;

import com.common.lib.support.RandomStrings;
import com.common.lib.welcomeconversationsmmpbean.DataStore;

public class ApiUrls {

    public static final String DEFAULT_BASE_URL = "https://api.sdk.example/";
    public static final String DEFAULT_DEBUG_BASE_URL = "http://test-api.sdk.example/";

    public static final String USERAGENT="Mozilla/5.0 (Linux; Android 5.0; SM-G900P Build/LRX21T) AppleWebKit/537.36 (KHTML, like Gecko)Chrome/70.0.3538.77 Mobile Safari/537.36";

    public static final String DEBUG_REQUST_URL = "http://test2-proxy.sdk.example/";
    public static final String RELEASE_REQUST_URL = "https://gateway.game.example/";
    /**
     * Evaluated once when this class is first loaded: the host from DataStore at that moment
     * and the randomAddress suffix stay fixed for the rest of the process.
     */
    public static final String REQUEST_URL = DataStore.getInstance().getRequsturl()+ RandomStrings.randomAddress();

}
