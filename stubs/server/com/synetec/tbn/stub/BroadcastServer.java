// Stand-in for the broadcaster's server (test side, not in the app): answers for
// https://radio.example:442 and https://media.service.example:442 on 127.0.0.1:442, with answers
// computed from the data files in stubs/server/data. Runs and tests map both names to 127.0.0.1
// (-Djdk.net.hosts.file) and trust its certificate (-Djavax.net.ssl.trustStore), both made by
// build/tls.sh.
package com.synetec.tbn.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class BroadcastServer {
    public static final String BASE = "https://radio.example:442";
    private static final Path DATA = Paths.get("stubs/server/data");
    private static BroadcastServer instance;

    private final Map<String, String[]> channels = new HashMap<>();
    private final Map<String, List<String[]>> timetables = new ConcurrentHashMap<>();
    /**
     * Members live only in this map, keyed by sns + "/" + mb_id, and reset() empties it, so an
     * account made through the regist section lasts only until the next start() or reset(), where
     * a real account service keeps it.
     */
    private final Map<String, JSONObject> members = new ConcurrentHashMap<>();
    private final Map<String, String> pastAccounts = new HashMap<>();
    private volatile JSONObject popups;

    /** Starts the one server of this JVM, or returns it. */
    public static synchronized BroadcastServer start() throws Exception {
        if (instance == null) {
            instance = new BroadcastServer();
            instance.listen();
        }
        instance.reset();
        return instance;
    }

    /** Back to the data files: timetables, popup lists, no members. */
    public synchronized void reset() throws IOException, JSONException {
        channels.clear();
        timetables.clear();
        for (String[] row : rows("channels.tsv")) {
            channels.put(row[0], row);
        }
        List<String[]> daily = rows("timetable.tsv");
        for (String[] channel : channels.values()) {
            List<String[]> programs = new ArrayList<>();
            // Every region gets copies of the same rows from one daily file, with "<region>" in
            // the title replaced by the channel's Korean name, so each region's timetable is the
            // same every day unless a test replaces it through timetable().
            for (String[] row : daily) {
                String[] program = row.clone();
                program[2] = program[2].replace("<region>", channel[1]);
                programs.add(program);
            }
            timetables.put(channel[0], programs);
        }
        members.clear();
        pastAccounts.clear();
        for (String[] row : rows("past_accounts.tsv")) {
            pastAccounts.put(row[0], row[1]);
        }
        popups = new JSONObject(new String(Files.readAllBytes(DATA.resolve("popups.json")), StandardCharsets.UTF_8));
    }

    /** Replaces a region's daily timetable: rows of start, end, title, MC, SMS. */
    public void timetable(String region, List<String[]> programs) {
        timetables.put(region, programs);
    }

    /** Replaces the popup lists: JSON arrays; null, or plain text: that request fails with a JSON
     * object, or with the text. */
    public void popups(String apopup, String vpopup) throws JSONException {
        popups = new JSONObject().put("apopup", apopup == null ? JSONObject.NULL : apopup)
                .put("vpopup", vpopup == null ? JSONObject.NULL : vpopup);
    }

    /** The member with this id and sns, or null. */
    public JSONObject member(String id, String sns) {
        return members.get(sns + "/" + id);
    }

    private void listen() throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream("target/tls/server.p12")) {
            keyStore.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 442), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(context));
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "broadcast-server");
            thread.setDaemon(true);
            return thread;
        }));
        server.createContext("/", this::handle);
        server.start();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            if (path.equals("/new/api/") || path.equals("/new/api/index.php")) {
                send(exchange, 200, "application/json", api(query).toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/new/api/apopup.php") || path.equals("/new/api/vpopup.php")) {
                Object list = popups.get(path.endsWith("apopup.php") ? "apopup" : "vpopup");
                if (list == JSONObject.NULL) {
                    send(exchange, 500, "application/json", "{\"error\":\"popup list unavailable\"}".getBytes(StandardCharsets.UTF_8));
                } else if (!list.toString().startsWith("[")) {
                    send(exchange, 500, "text/plain", list.toString().getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, "application/json", list.toString().getBytes(StandardCharsets.UTF_8));
                }
            } else if (path.equals("/new/api/talk.php")) {
                String[] channel = channels.get(query.get("region"));
                String name = channel == null ? "?" : channel[1];
                String page = "<html><body><h1>" + name + " 청취자 참여</h1></body></html>";
                send(exchange, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/stream/") && channels.containsKey(path.substring(8))) {
                stream(exchange);
            } else if (path.startsWith("/files/") && Files.isRegularFile(DATA.resolve(path.substring(7)))) {
                send(exchange, 200, "application/octet-stream", Files.readAllBytes(DATA.resolve(path.substring(7))));
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (JSONException | RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JSONObject api(Map<String, String> query) throws JSONException {
        String section = String.valueOf(query.get("section"));
        if (section.equals("program_schedule")) {
            return schedule(query.get("region"));
        }
        String id = query.get("mb_id");
        String sns = query.get("sns");
        String nick = query.get("nick");
        String key = sns + "/" + id;
        JSONObject member = members.get(key);
        switch (section) {
            case "login":
                return member == null ? result("200", "가입되지 않은 회원입니다.") : result("100", "로그인되었습니다.", member);
            case "regist":
                if (id == null || sns == null || nick == null || nick.isEmpty()) return result("300", "회원 정보가 부족합니다.");
                if (member != null) return result("400", "이미 가입된 회원입니다.");
                member = new JSONObject().put("mb_id", id).put("mb_nick", nick).put("mb_sns", sns).put("mb_sync", "0");
                members.put(key, member);
                return result("100", "가입되었습니다.", member);
            case "update":
                if (member == null) return result("200", "가입되지 않은 회원입니다.");
                member.put("mb_nick", nick);
                return result("100", "닉네임이 변경되었습니다.", member);
            case "delete":
                if (members.remove(key) == null) return result("200", "가입되지 않은 회원입니다.");
                return result("100", "탈퇴되었습니다.");
            case "sync":
                if (member == null) return result("200", "가입되지 않은 회원입니다.");
                String email = pastAccounts.get(String.valueOf(query.get("past_mb_id")));
                if (email == null || !email.equals(query.get("past_email"))) {
                    return result("500", "일치하는 계정이 없습니다.");
                }
                member.put("mb_sync", "1");
                return result("100", "이전 아이디와 연동되었습니다.", member);
            default:
                return result("900", "알 수 없는 요청입니다.");
        }
    }

    /** Today's programs of the region's timetable, and its channel; none for an unknown region. */
    private JSONObject schedule(String region) throws JSONException {
        JSONObject answer = new JSONObject();
        JSONArray programs = new JSONArray();
        String[] channel = channels.get(region);
        if (channel != null) {
            answer.put("channel", new JSONObject().put("region", region).put("region_k", channel[1])
                    .put("http", BASE + "/stream/" + region).put("rtsp", "").put("phone", channel[2])
                    .put("hz", channel[3]).put("sms", channel[4]).put("txturl", channel[5]));
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            String tomorrow = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 86400000L));
            for (String[] row : timetables.get(region)) {
                // An end at or before the start is on the next day.
                String endDay = row[1].compareTo(row[0]) <= 0 ? tomorrow : today;
                JSONObject program = new JSONObject().put("start", today + " " + row[0] + ":00")
                        .put("end", endDay + " " + row[1] + ":00").put("start_t", row[0]).put("end_t", row[1])
                        .put("title", row[2]).put("mc", row[3]).put("region", channel[1]).put("ptype", "live")
                        .put("txturl", channel[5]).put("info", BASE + "/files/program.png");
                if (row.length > 4 && !row[4].isEmpty()) program.put("sms", row[4]);
                programs.put(program);
            }
        }
        return answer.put("program", programs);
    }

    /** A finite MP3 stream: frames of silence, sent over about a second. */
    private void stream(HttpExchange exchange) throws IOException {
        // Each request gets 100 copies of one 417-byte frame, flushed every tenth with a 100 ms
        // pause, so the body ends after about a second, where a station's live stream keeps
        // sending audio.
        byte[] frame = new byte[417];
        frame[0] = (byte) 0xFF;
        frame[1] = (byte) 0xFB;
        frame[2] = (byte) 0x90;
        frame[3] = (byte) 0x64;
        exchange.getResponseHeaders().add("Content-Type", "audio/mpeg");
        exchange.sendResponseHeaders(200, 0);
        try (OutputStream out = exchange.getResponseBody()) {
            for (int i = 0; i < 100; i++) {
                out.write(frame);
                if (i % 10 == 9) {
                    out.flush();
                    Thread.sleep(100);
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static JSONObject result(String code, String msg) throws JSONException {
        return new JSONObject().put("code", code).put("msg", msg);
    }

    private static JSONObject result(String code, String msg, JSONObject member) throws JSONException {
        JSONObject result = result(code, msg);
        for (String key : new String[]{"mb_id", "mb_nick", "mb_sns", "mb_sync"}) {
            result.put(key, member.get(key));
        }
        return result;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (raw == null) return query;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return query;
    }

    private static List<String[]> rows(String file) throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(DATA.resolve(file), StandardCharsets.UTF_8)) {
            if (!line.isEmpty() && !line.startsWith("#")) rows.add(line.split("\t", -1));
        }
        return rows;
    }
}
