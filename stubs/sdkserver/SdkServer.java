// Stand-in for the SDK's server (every path behind the one relay address) and the game's config host, on 127.0.0.1.
package sdkserver;

import com.common.lib.support.Md5Util;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

/**
 * The SDK sends every request to the relay address; the real path comes in the x-request header
 * and the params in the form body (the query for x-method get). Answers are
 * {"code":1,"msg":..,"data":..} on success and code 0 with a msg otherwise. Paths without logic
 * here answer the config a test set for them, or code 0 when none is set.
 */
public class SdkServer {

    /** One request as the server got it: the x-request path (or the URL path) and its params. */
    public static class Request {
        public final String path;
        public final Map<String, String> params;

        Request(String path, Map<String, String> params) {
            this.path = path;
            this.params = params;
        }
    }

    private static class Account {
        String id;
        String name;
        String password = "";
        String channel;
        String token;
        long tokenExpire;
        String email = "";
        String mobile = "";
        boolean platform;
        Set<String> thirdChannels = new HashSet<>();
    }

    private static class Order {
        String orderId;
        String payToken;
        String userId;
        String price;
        boolean paid;
    }

    private final HttpServer server;
    private final Random random = new Random();
    private final List<Request> requests = new ArrayList<>();
    private final Map<String, JSONObject> configs = new HashMap<>();
    private final Map<String, String> prices = new HashMap<>();
    private final Map<String, Account> accountsByName = new HashMap<>();
    private final Map<String, Account> accountsByToken = new HashMap<>();
    private final Map<String, Account> accountsByThird = new HashMap<>();
    private final Map<String, String> deviceNames = new HashMap<>();
    private final Map<String, Order> ordersByPayToken = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private int nextUserId = 10001;
    private int nextOrderId = 1;
    private final String gameUrl;
    private JSONObject appUpdate;
    private final Map<String, Integer> replyStatuses = new HashMap<>();
    private final Map<String, String> replyBodies = new HashMap<>();

    /** Port 0 takes any free port. */
    public SdkServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        gameUrl = address() + "game/index.html";
        try {
            // Popups off, float ball on, login screen; the pay flow goes on to Google pay; two area codes.
            configs.put("sdk/getSs", new JSONObject("{\"slmodel\":0,\"ball_switch\":1,\"adjust_event\":{},\"firebase_event\":{},"
                    + "\"pop_sort\":{\"package\":0,\"comment\":0,\"mobile\":0,\"email\":0}}"));
            configs.put("sdk/checkApkSwitch", new JSONObject("{\"switch_status\":0}"));
            configs.put("sdk/discountPop", new JSONObject("{\"is_show\":0}"));
            configs.put("PlatformCoin/getSwitch", new JSONObject("{\"type\":1}"));
            configs.put("sdk/rPCg", new JSONObject("{\"is_show\":0}"));
            configs.put("sdk/getBindEmailPopupConf", new JSONObject("{\"state\":0}"));
            configs.put("sdk/getBindMobilePopupConf", new JSONObject("{\"state\":0}"));
            configs.put("sdk/getCodeNumber", new JSONObject("{\"list\":["
                    + "{\"name\":\"China +86\",\"country_name\":\"China\",\"code_number\":\"86\",\"code\":\"CN\"},"
                    + "{\"name\":\"United States +1\",\"country_name\":\"United States\",\"code_number\":\"1\",\"code\":\"US\"}]}"));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public void start() {
        server.start();
    }

    /** The relay host the SDK should be given, e.g. "http://127.0.0.1:18765/". */
    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The path answers this HTTP status and raw body instead of its own answer; a null body ends that. */
    public synchronized void setReply(String path, int status, String body) {
        replyStatuses.put(path, status);
        replyBodies.put(path, body);
    }

    /** The data object a config path answers; null turns the path off (code 0). */
    public synchronized void setConfig(String path, JSONObject data) {
        if (data == null) {
            configs.remove(path);
        } else {
            configs.put(path, data);
        }
    }

    /** The live data object of a config path (e.g. "sdk/getSs"), or null. */
    public synchronized JSONObject getConfig(String path) {
        return configs.get(path);
    }

    /**
     * The update prompt fields (update_app_show, update_app_force, update_app_bg_img,
     * update_app_url) every user object carries; null for none.
     */
    public synchronized void setAppUpdate(JSONObject fields) {
        appUpdate = fields;
    }

    /** The product_price purchase/orderCheckPay gives for a product; "0.99" when not set. */
    public synchronized void setPrice(String productId, String price) {
        prices.put(productId, price);
    }

    /** The last verification code sent to an email or a mobile, or null. */
    public synchronized String getCode(String emailOrMobile) {
        return codes.get(emailOrMobile);
    }

    /** A platform account as if registered earlier, with this email bound ("" for none). */
    public synchronized void addAccount(String name, String password, String email) {
        Account account = newAccount(name, "3");
        account.password = password;
        account.email = email;
        account.platform = true;
        accountsByName.put(name, account);
    }

    /** The user object of an account as it stands (id, current token), or null. */
    public synchronized JSONObject getUser(String name) throws JSONException {
        Account account = accountsByName.get(name);
        return account == null ? null : userInfo(account, false);
    }

    public synchronized List<Request> getRequests() {
        return new ArrayList<>(requests);
    }

    /** The params of the last request to a path, or null. */
    public synchronized Map<String, String> lastParams(String path) {
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (requests.get(i).path.equals(path)) {
                return requests.get(i).params;
            }
        }
        return null;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestHeaders().getFirst("x-request");
        String answer;
        int status = 200;
        try {
            if (path != null) {
                boolean get = "get".equals(exchange.getRequestHeaders().getFirst("x-method"));
                Map<String, String> params = parse(get ? exchange.getRequestURI().getRawQuery()
                        : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                answer = answer(path, params).toString();
                synchronized (this) {
                    if (replyBodies.get(path) != null) {
                        status = replyStatuses.get(path);
                        answer = replyBodies.get(path);
                    }
                }
            } else if ("/game/config".equals(exchange.getRequestURI().getPath())) {
                answer = gameConfig().toString();
            } else {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
        } catch (JSONException e) {
            answer = "{\"code\":0,\"msg\":\"bad request\"}";
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Form pairs, as sent. */
    private static Map<String, String> parse(String pairs) {
        Map<String, String> params = new HashMap<>();
        if (pairs == null || pairs.isEmpty()) {
            return params;
        }
        for (String pair : pairs.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            key = URLDecoder.decode(key, StandardCharsets.UTF_8);
            value = URLDecoder.decode(value, StandardCharsets.UTF_8);
            params.put(key, value);
        }
        return params;
    }

    private synchronized JSONObject gameConfig() throws JSONException {
        requests.add(new Request("/game/config", new HashMap<>()));
        return new JSONObject().put("data", new JSONObject().put("game_url", gameUrl));
    }

    private synchronized JSONObject answer(String path, Map<String, String> params) throws JSONException {
        requests.add(new Request(path, params));
        String sign = Md5Util.md5((get(params, "vtimestamp") + get(params, "vrand")).getBytes(StandardCharsets.UTF_8));
        if (!sign.equals(params.get("vsign"))) {
            return fail("sign error");
        }
        Account user = accountsByToken.get(get(params, "token"));
        switch (path) {
            case "sdk/active":
            case "sdk/getAndroidError":
            case "sdk/eventReport":
                return ok(new JSONObject());
            case "sdk/getNameByDevice": {
                String name = deviceNames.get(get(params, "device_id"));
                return ok(name == null ? "" : name);
            }
            case "sdk/register": {
                String name = get(params, "name");
                String password = get(params, "password");
                String channel = get(params, "channel_id");
                if (name.isEmpty() || password.isEmpty() || !password.equals(get(params, "password_2"))) {
                    return fail("name or password invalid");
                }
                Account account = accountsByName.get(name);
                // A guest account comes back on the device it was made on.
                boolean sameGuest = account != null && "4".equals(channel)
                        && name.equals(deviceNames.get(get(params, "device_id")));
                if (account != null && !sameGuest) {
                    return fail("account already exists");
                }
                if (account == null) {
                    account = newAccount(name, channel);
                    account.platform = "3".equals(channel);
                    accountsByName.put(name, account);
                    if ("4".equals(channel)) {
                        deviceNames.put(get(params, "device_id"), name);
                    }
                }
                account.password = password;
                return ok(userInfo(login(account), !sameGuest));
            }
            case "sdk/login": {
                Account account = accountsByName.get(get(params, "name"));
                if (account == null || !account.password.equals(get(params, "password"))) {
                    return fail("wrong account or password");
                }
                return ok(userInfo(login(account), false));
            }
            case "sdk/refreshToken":
                if (user == null || !user.id.equals(get(params, "user_id"))) {
                    return fail("token invalid");
                }
                return ok(userInfo(login(user), false));
            case "sdk/tokensignin": {
                if (get(params, "id_token").isEmpty()) {
                    return fail("id_token empty");
                }
                String third = get(params, "channel_id") + ":" + get(params, "id_token");
                Account account = accountsByThird.get(third);
                boolean isNew = account == null;
                if (isNew) {
                    account = newAccount(get(params, "name"), get(params, "channel_id"));
                    account.password = get(params, "password");
                    account.email = get(params, "email");
                    account.thirdChannels.add(account.channel);
                    accountsByThird.put(third, account);
                }
                return ok(userInfo(login(account), isNew));
            }
            case "sdk/logout":
                if (user != null) {
                    accountsByToken.remove(user.token);
                }
                return ok(new JSONObject());
            case "sdk/serverLogin":
            case "sdk/updateGameUserInfo":
            case "sdk/getCommentGiftAct":
                return user == null ? fail("token invalid") : ok(new JSONObject());
            case "sdk/getBindState":
                if (user == null) {
                    return fail("token invalid");
                }
                return ok(new JSONObject()
                        .put("email_bind", user.email.isEmpty() ? 0 : 1)
                        .put("gg_bind", user.thirdChannels.contains("1") ? 1 : 0)
                        .put("fb_bind", user.thirdChannels.contains("2") ? 1 : 0)
                        .put("pt_bind", user.platform ? 1 : 0)
                        .put("mobile_bind", user.mobile.isEmpty() ? 0 : 1));
            case "sdk/bindThirdUser": {
                if (user == null) {
                    return fail("token invalid");
                }
                String third = get(params, "channel_id") + ":" + get(params, "id_token");
                if (accountsByThird.containsKey(third)) {
                    return new JSONObject().put("code", 6).put("msg", "already bound");
                }
                accountsByThird.put(third, user);
                user.thirdChannels.add(get(params, "channel_id"));
                return ok(new JSONObject().put("token", user.token));
            }
            case "sdk/bindPt": {
                String name = get(params, "name");
                if (user == null) {
                    return fail("token invalid");
                }
                if (name.isEmpty() || get(params, "password").isEmpty()) {
                    return fail("name or password invalid");
                }
                if (accountsByName.containsKey(name)) {
                    return fail("account already exists");
                }
                user.name = name;
                user.password = get(params, "password");
                user.platform = true;
                accountsByName.put(name, user);
                return ok(new JSONObject().put("token", user.token).put("name", name).put("user_id", user.id));
            }
            case "sdk/googleUpdatePwd": {
                String name = get(params, "username");
                String password = get(params, "password");
                if (user == null) {
                    return fail("token invalid");
                }
                if (name.isEmpty() || password.isEmpty() || !password.equals(get(params, "repassword"))) {
                    return fail("name or password invalid");
                }
                Account other = accountsByName.get(name);
                if (other != null && other != user) {
                    return fail("account already exists");
                }
                user.name = name;
                user.password = password;
                accountsByName.put(name, user);
                return ok(new JSONObject());
            }
            case "sdk/checkAndBindMobile":
                if (user == null) {
                    return fail("token invalid");
                }
                return ok(new JSONObject().put("bind_state", get(params, "mobile").equals(user.mobile) ? 1 : 0));
            case "sdk/sendMsg":
                if (user == null || get(params, "mobile").isEmpty()) {
                    return fail("mobile invalid");
                }
                codes.put(get(params, "mobile"), newCode());
                return ok(new JSONObject());
            case "sdk/bindMobile":
                if (user == null) {
                    return fail("token invalid");
                }
                if (!useCode(get(params, "mobile"), get(params, "vcode"))) {
                    return fail("verification code error");
                }
                user.mobile = get(params, "mobile");
                return ok(new JSONObject());
            case "user/sendEmailVcode":
            case "sdk/findPwdSendEmail": {
                String email = get(params, "email");
                if (email.isEmpty()) {
                    return fail("email empty");
                }
                if ("sdk/findPwdSendEmail".equals(path) || "1".equals(get(params, "check_is_match"))) {
                    Account account = accountsByName.get(get(params, "name"));
                    if (account == null || !email.equals(account.email)) {
                        return fail("email does not match the account");
                    }
                }
                codes.put(email, newCode());
                return ok(new JSONObject());
            }
            case "sdk/bindEmail": {
                Account account = user != null ? user : accountsByName.get(get(params, "name"));
                if (account == null) {
                    return fail("account not found");
                }
                if (user == null && !get(params, "password").isEmpty() && !account.password.equals(get(params, "password"))) {
                    return fail("wrong account or password");
                }
                if (!useCode(get(params, "email"), get(params, "vcode"))) {
                    return fail("verification code error");
                }
                account.email = get(params, "email");
                return ok(userInfo(account, false));
            }
            case "user/resetPwd": {
                Account account = accountsByName.get(get(params, "name"));
                String password = get(params, "pwd_new");
                if (account == null) {
                    return fail("account not found");
                }
                if (password.isEmpty() || !password.equals(get(params, "pwd_new2"))) {
                    return fail("password invalid");
                }
                if (account.email.isEmpty() || !useCode(account.email, get(params, "verify_value"))) {
                    return fail("verification code error");
                }
                account.password = password;
                return ok(userInfo(account, false));
            }
            case "purchase/orderCheckPay": {
                if (user == null || !user.id.equals(get(params, "user_id"))) {
                    return fail("token invalid");
                }
                boolean firstPay = true;
                for (Order paid : ordersByPayToken.values()) {
                    if (paid.paid && paid.userId.equals(user.id)) {
                        firstPay = false;
                    }
                }
                Order order = new Order();
                order.orderId = "SO" + (nextOrderId++);
                order.payToken = UUID.randomUUID().toString().replace("-", "");
                order.userId = user.id;
                String price = prices.get(get(params, "product_id"));
                order.price = price == null ? "0.99" : price;
                ordersByPayToken.put(order.payToken, order);
                return ok(new JSONObject()
                        .put("pay_token", order.payToken)
                        .put("first_pay", firstPay ? 1 : 0)
                        .put("product_price", order.price)
                        .put("order_id", order.orderId)
                        .put("productid", get(params, "product_id")));
            }
            case "purchase/googlePayVerify": {
                Order order = ordersByPayToken.get(get(params, "developer_payload"));
                if (order == null) {
                    return fail("order not found");
                }
                order.paid = true;
                return ok(new JSONObject().put("user_purchase_3", 0));
            }
            case "PlatformCoin/coinConfirmPay": {
                Order order = ordersByPayToken.get(get(params, "order_token"));
                if (user == null || order == null || !order.orderId.equals(get(params, "order_id")) || !order.userId.equals(user.id)) {
                    return fail("order not found");
                }
                order.paid = true;
                return ok(new JSONObject());
            }
            case "sdk/getMyRecharge": {
                if (user == null) {
                    return fail("token invalid");
                }
                double total = 0;
                for (Order order : ordersByPayToken.values()) {
                    if (order.paid && order.userId.equals(user.id)) {
                        total += Double.parseDouble(order.price);
                    }
                }
                return ok(new JSONObject().put("total", total));
            }
            case "sdk/androidComment":
            case "sdk/iosComment":
            case "sdk/getBindMobilePopupConf":
            case "sdk/getBindEmailPopupConf":
            case "sdk/rPCg":
                // The user's own popups answer a valid token only, then fall through to the config.
                if (user == null) {
                    return fail("token invalid");
                }
            default: {
                JSONObject config = configs.get(path);
                return config == null ? fail("off") : ok(config);
            }
        }
    }

    private static String get(Map<String, String> params, String key) {
        String value = params.get(key);
        return value == null ? "" : value;
    }

    private Account newAccount(String name, String channel) {
        Account account = new Account();
        account.id = String.valueOf(nextUserId++);
        account.name = name;
        account.channel = channel;
        return account;
    }

    /** A new token, good for 30 days; the old one stops working. */
    private Account login(Account account) {
        if (account.token != null) {
            accountsByToken.remove(account.token);
        }
        account.token = UUID.randomUUID().toString().replace("-", "");
        account.tokenExpire = System.currentTimeMillis() / 1000 + 30 * 86400L;
        accountsByToken.put(account.token, account);
        return account;
    }

    private String newCode() {
        return String.valueOf(100000 + random.nextInt(900000));
    }

    /** A code works once. */
    private boolean useCode(String target, String code) {
        if (code.isEmpty() || !code.equals(codes.get(target))) {
            return false;
        }
        codes.remove(target);
        return true;
    }

    private JSONObject userInfo(Account account, boolean isNew) throws JSONException {
        JSONObject info = new JSONObject(appUpdate == null ? "{}" : appUpdate.toString());
        return info
                .put("id", account.id)
                .put("name", account.name)
                .put("token", account.token)
                .put("token_expire", account.tokenExpire)
                .put("login_channel", account.channel)
                .put("channel_id", account.channel)
                .put("is_new", isNew ? 1 : 0)
                .put("email", account.email)
                .put("mobile", account.mobile);
    }

    private static JSONObject ok(Object data) throws JSONException {
        return new JSONObject().put("code", 1).put("msg", "ok").put("data", data);
    }

    private static JSONObject fail(String msg) throws JSONException {
        return new JSONObject().put("code", 0).put("msg", msg);
    }
}
