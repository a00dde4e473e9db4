/*
 * Builds request data shared by the server calls: a common field map drawn from the shared data
 * store, and a signed relative URL for a web jump. Both read the store at call time, so values set
 * in it later appear in later calls.
 */
package com.common.lib.support;

import android.content.Context;

import com.common.lib.welcomeconversationsmmpbean.DataStore;

import java.util.HashMap;

public class RequestParams {


    /**
     * The token comes from preferences and defaults to empty. The user name stays empty when no
     * user or name is stored. The language is appended to redirect_uri with '&', so that uri is
     * expected to carry a query already. No value is URL-encoded before joining.
     */
    public static String buildJumpUrl(String redirect_uri, Context context) {
        String token = (String) Prefs.get(context, "token", "");
        String user_name = "";
        if (DataStore.getInstance().getUserInfo() != null && DataStore.getInstance().getUserInfo().getName() != null) {
            user_name = DataStore.getInstance().getUserInfo().getName();
        }
        String vtimestamp = System.currentTimeMillis() + "";
        // Math.random() in [0,1) is scaled to [1,10) and times 100000, giving 100000 to 999999;
        // for example 0.5 gives 550000.
        int random = (int) (((Math.random() * 9 + 1) * 100000));
        String vrand = random + "";
        // The signature covers only the timestamp text followed by the six random digits.
        String vsign = SignUtil.sign(vtimestamp + vrand);
        redirect_uri = redirect_uri + "&language=" + LanguageHelper.getLanguage();
        return "sdk/jump2wap?token=" + token + "&name=" + user_name + "&redirect_uri=" + redirect_uri + "&platform=sdk&origin=sdk&vtimestamp="
                + vtimestamp + "&vrand=" + vrand + "&vsign=" + vsign;
    }

    /**
     * Returns an empty map unless both game params and device info are stored. Callers add their
     * own fields afterwards, so a later put of user_id or token replaces the values set here.
     */
    public static HashMap<String, String> buildCommonParams() {
        DataStore instance = DataStore.getInstance();
        HashMap<String, String> params = new HashMap<>();
        if (instance.getGameParams() != null && instance.getDeviceInfo() != null) {
            params.put("pid", instance.getGameParams().getPid());
            params.put("gid", instance.getGameParams().getGid());
            params.put("version", instance.getDeviceInfo().getVersion());
            // refer is always the fixed value 'google'.
            params.put("refer", "google");
            params.put("device", instance.getDeviceInfo().getDevice());
            params.put("device_brand", instance.getDeviceInfo().getDevice_brand());
            params.put("device_manufacturer", instance.getDeviceInfo().getDevice_manufacturer());
            params.put("device_model", instance.getDeviceInfo().getDevice_model());
            params.put("device_id", instance.getDeviceInfo().getDevice_id());
            params.put("device_os", instance.getDeviceInfo().getSystem_version());
            params.put("platform_id", instance.getPlatformId());
            params.put("game_id", instance.getGameParams().getGid());
            params.put("google_adid", instance.getDeviceInfo().getGoogle_id());
            params.put("adid", instance.getDeviceInfo().getAdid());

            // User id and token are added only when a user is stored, so requests made before
            // sign-in lack them.
            if (instance.getUserInfo() != null) {
                params.put("user_id", instance.getUserInfo().getUserId());
                params.put("token", instance.getUserInfo().getToken());
            }
            // Several keys carry the same value under two names: version and bulid_id, device_os
            // and os_version, device_network and network_type, gid and game_id.
            params.put("os_version", instance.getDeviceInfo().getSystem_version());
            params.put("mac", instance.getDeviceInfo().getMac());
            params.put("sdk_verison", instance.getDeviceInfo().getSdk_veriosn());
            params.put("bulid_id", instance.getDeviceInfo().getVersion());
            params.put("cpu", instance.getDeviceInfo().getCpu());
            params.put("ip", instance.getDeviceInfo().getIp());
            params.put("device_carrier", instance.getDeviceInfo().getDevice_carrier()); // 设备网络提供商
            params.put("screen_width", instance.getDeviceInfo().getScreen_width());
            params.put("screen_height", instance.getDeviceInfo().getScreen_height());
            params.put("device_network", instance.getDeviceInfo().getNetwork_type()); //设备网络类型
            params.put("network_type",instance.getDeviceInfo().getNetwork_type());

        }
        return params;

    }
}
