// Stand-in for the game's servers (a game's server is not rebuilt here): the SDK API
// (/login/index, /pay/create, /issueExt/getIsGamePay, each followed by /<snKey>), the activation
// endpoint (/upload/activate) and the game CDN, all on one HTTPS port of this machine. The app's
// URLs stay as they are: the run maps their host names to 127.0.0.1 and trusts this server's
// certificate. Settings (system properties): standin.keystore, the PKCS12 key store (password
// changeit); standin.cdn, the folder the CDN serves; standin.payStatus (1 closes pay),
// standin.payPromptBox and standin.payMsg, what the pay switch answers.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StandInServer {

    private static final AtomicLong orderSeq = new AtomicLong(System.currentTimeMillis() / 1000 * 1000);

    /**
     * Starts the server once per process, whichever class loader asks; it ends with the process.
     */
    public static synchronized void start() throws Exception {
        if (System.getProperties().putIfAbsent("standin.started", "true") != null) {
            return;
        }
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(System.getProperty("standin.keystore"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keyStore, password);
        SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(keyManagers.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(sslContext));
        server.createContext("/login/index/", api((request, snKey) -> login(request, snKey)));
        server.createContext("/pay/create/", api((request, snKey) -> createOrder(request)));
        server.createContext("/issueExt/getIsGamePay/", api((request, snKey) -> paySwitch()));
        server.createContext("/upload/activate", api((request, snKey) -> activate(request)));
        server.createContext("/", StandInServer::cdn);
        server.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "stand-in server");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
    }

    static JSONObject login(JSONObject request, String snKey) throws JSONException {
        String uid = request.optString("uid");
        String token = request.optString("token");
        if (uid.isEmpty() || token.isEmpty()) {
            return failure(1001, "uid或token为空");
        }
        String openId = request.optString("channelId") + "_" + uid;
        long timestamp = System.currentTimeMillis() / 1000;
        JSONObject user = new JSONObject().put("uid", uid).put("channelId", request.optString("channelId"));
        JSONObject data = new JSONObject()
                .put("openId", openId)
                .put("snOpenId", uid)
                .put("timestamp", timestamp)
                .put("sign", md5(openId + timestamp + snKey))
                .put("snKey", snKey)
                .put("snUserInfoJson", user.toString());
        return new JSONObject().put("code", 0).put("msg", "ok").put("data", data);
    }

    static JSONObject createOrder(JSONObject request) throws JSONException {
        for (String field : new String[]{"openId", "roleId", "productId", "productName", "gameOrderNo", "amount"}) {
            if (request.optString(field).isEmpty()) {
                return failure(1002, "订单缺少字段:" + field);
            }
        }
        JSONObject data = new JSONObject()
                .put("cpOrderID", "SD" + orderSeq.incrementAndGet())
                .put("goodsID", request.getString("productId"))
                .put("goodsName", request.getString("productName"))
                .put("goodsDesc", request.optString("productDescribe"))
                .put("count", 1)
                .put("amount", request.getInt("amount"))
                .put("price", request.getInt("amount"))
                .put("extrasParams", request.getString("gameOrderNo"))
                .put("callbackUrl", request.optString("callbackUrl"))
                .put("serverID", request.optString("areaId"))
                .put("serverName", request.optString("areaName"))
                .put("gameRoleId", request.getString("roleId"))
                .put("gameRoleName", request.optString("roleName"))
                .put("gameUserLevel", request.optString("roleLevel"))
                .put("vipLevel", request.optString("vipGrade"));
        return new JSONObject().put("code", 0).put("msg", "ok").put("data", data);
    }

    static JSONObject paySwitch() throws JSONException {
        JSONObject data = new JSONObject()
                .put("payStatus", Integer.parseInt(System.getProperty("standin.payStatus", "0")))
                .put("payPromptBox", Boolean.parseBoolean(System.getProperty("standin.payPromptBox", "false")))
                .put("payMsg", System.getProperty("standin.payMsg", ""));
        return new JSONObject().put("code", 0).put("msg", "ok").put("data", data);
    }

    static JSONObject activate(JSONObject request) throws JSONException {
        if (request.optString("snKey").isEmpty()) {
            return failure(1003, "snKey为空");
        }
        return new JSONObject().put("code", 0).put("msg", "ok");
    }

    private static void cdn(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        File file = new File(System.getProperty("standin.cdn"), path);
        if (path.contains("..") || !file.isFile()) {
            send(exchange, 404, "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, Files.readAllBytes(file.toPath()));
        }
    }

    private static JSONObject failure(int code, String msg) throws JSONException {
        return new JSONObject().put("code", code).put("msg", msg);
    }

    private interface Api {
        JSONObject answer(JSONObject request, String snKey) throws JSONException;
    }

    /** A JSON API: the request body in, the answer out; the snKey is the last path segment. */
    private static HttpHandler api(Api api) {
        return exchange -> {
            String path = exchange.getRequestURI().getPath();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            try {
                JSONObject answer = api.answer(new JSONObject(body), path.substring(path.lastIndexOf('/') + 1));
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                send(exchange, 200, answer.toString().getBytes(StandardCharsets.UTF_8));
            } catch (JSONException e) {
                send(exchange, 400, e.getMessage().getBytes(StandardCharsets.UTF_8));
            }
        };
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
