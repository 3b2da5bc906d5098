/*
 * Stand-in for the app's backend: the one server behind the placeholder hosts the code names
 * (draws.example, lottery-app.example, lottery-stats.example, lotto-stats.example,
 * megasenanumbers.example, sync.example), reached through com.jallevo.educatednumbers.ServerUtils
 * and the web-page loaders. Not the real service: a small HTTP server on the JDK's
 * com.sun.net.httpserver, bound to 127.0.0.1, answering from the draws file it ships (draws.txt
 * beside this file; made-up numbers) and from what clients send it (kept in memory while it runs).
 *
 * Start:  java stubs/backend/BackendStandIn.java [port] [drawsFile]     (no port or 0: a free port)
 *         then run the app with the system property backend.url=http://127.0.0.1:<port>.
 * Tests:  String url = BackendStandIn.start(0); ... BackendStandIn.stop();
 *         BackendStandIn.addDraw("draw|1|121|2024-02-28|-|1,2,3,4,5,6|-|-|-") adds a draw while it runs.
 *
 * Served (POST form bodies and GET query strings alike; replies are JSON unless said otherwise):
 *   /getdrawdata.php   regID, lastDrawID, lastDrawDate, initialData: the app game's draws after the client's last one
 *   /register.php      regID, devicePseudoId, deviceModel, account, isDraw, appVersion: device registration
 *   /sendcol.php       devicePseudoId, column ("drawId,n1,..,*j1"), isShared: column publishing
 *   /getusrnumsstat.php regID: share of the published columns per number for the latest published draw
 *   /sync_col.php      regID + queryDeviceStatus | getColumnsData | columnsDataSynced | postColumnsData
 *   /usrstats.php      usage statistics;  /feedback.php  rating and text
 *   /rdata.php         otherLotteries=1 (JSON), news=1 and affiliates=1 (HTML pages)
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackendStandIn {

    static class Game { String id, country, name, appDomain, subdomain, extraName, bonusName, multiplierName; String[] colors = new String[9]; }
    static class Draw { Game game; String id, date, time, multiplier; List<String> balls, extras, bonus; }
    static class Device { String pseudoId, regId, model, account, appVersion; boolean isDraw; }
    static class Column { int id; String account, drawId, drawIdTitle, drawDate, numbers, bonusBalls; Set<String> holders = new HashSet<>(); }
    static class Published { String device, drawId; List<String> numbers = new ArrayList<>(), jokers = new ArrayList<>(); boolean shared; }

    private static HttpServer server;
    private static ExecutorService executor;
    private static BackendStandIn running;

    // the shipped data
    final List<Game> games = new ArrayList<>();
    final List<Draw> draws = new ArrayList<>();
    // what clients sent
    final Map<String, Device> devices = new LinkedHashMap<>();     // by devicePseudoId
    final List<Column> syncColumns = new ArrayList<>();
    final List<Published> published = new ArrayList<>();
    final List<Map<String, String>> userStats = new ArrayList<>();
    final List<Map<String, String>> feedback = new ArrayList<>();

    public static synchronized String start(int port) throws IOException {
        return start(port, null);
    }

    /** Starts the stand-in on 127.0.0.1:port (0: a free port) with the given draws file (null: the shipped one); returns its base URL. */
    public static synchronized String start(int port, String drawsFile) throws IOException {
        stop();
        BackendStandIn backend = new BackendStandIn();
        backend.load(drawsFile);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", backend::handle);
        executor = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "backend-stand-in"); t.setDaemon(true); return t; });
        server.setExecutor(executor);
        server.start();
        running = backend;
        return url();
    }

    public static synchronized String url() {
        return server == null ? null : "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
            running = null;
        }
    }

    /** Adds one "draw|..." line (the draws file's format) to the running stand-in. */
    public static void addDraw(String line) {
        synchronized (running) {
            running.parseLine(line);
        }
    }

    public static void main(String[] args) throws IOException {
        String url = start(args.length > 0 ? Integer.parseInt(args[0]) : 0, args.length > 1 ? args[1] : null);
        System.out.println("Backend stand-in listening on " + url + "  (run the app with -Dbackend.url=" + url + ")");
    }

    // ---------------------------------------------------------------------------------- data file

    void load(String drawsFile) throws IOException {
        Path path = Paths.get(drawsFile != null ? drawsFile : System.getProperty("backend.draws", "stubs/backend/draws.txt"));
        List<String> lines;
        if (Files.exists(path)) {
            lines = Files.readAllLines(path, StandardCharsets.UTF_8);
        } else {
            try (InputStream in = BackendStandIn.class.getResourceAsStream("draws.txt")) {
                if (in == null) throw new IOException("draws file not found: " + path.toAbsolutePath());
                lines = Arrays.asList(new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\n"));
            }
        }
        for (String line : lines) parseLine(line);
    }

    void parseLine(String line) {
        String[] f = line.trim().split("\\|", -1);
        if (f[0].equals("game")) {
            Game g = new Game();
            g.id = f[1]; g.country = f[2]; g.name = f[3]; g.appDomain = f[4]; g.subdomain = f[5];
            for (int i = 0; i < 3; i++) {
                String[] c = f[6 + i].split(",");
                for (int j = 0; j < 3; j++) g.colors[i * 3 + j] = c.length == 3 ? c[j] : "null";
            }
            g.extraName = none(f[9]); g.bonusName = none(f[10]); g.multiplierName = none(f[11]);
            games.add(g);
        } else if (f[0].equals("draw")) {
            Draw d = new Draw();
            for (Game g : games) if (g.id.equals(f[1])) d.game = g;
            d.id = none(f[2]); d.date = f[3]; d.time = none(f[4]);
            d.balls = list(f[5]); d.extras = list(f[6]); d.bonus = list(f[7]); d.multiplier = none(f[8]);
            draws.add(d);
        }
    }

    private static String none(String s) { return s.equals("-") ? "null" : s; }
    private static List<String> list(String s) { return s.equals("-") ? new ArrayList<>() : new ArrayList<>(Arrays.asList(s.split(","))); }

    /** The app's own game (the first one of the file), its draws in draw id order. */
    List<Draw> ownDraws() {
        List<Draw> own = new ArrayList<>();
        for (Draw d : draws) if (d.game == games.get(0)) own.add(d);
        own.sort((a, b) -> Integer.compare(Integer.parseInt(a.id), Integer.parseInt(b.id)));
        return own;
    }

    Draw latest(Game g) {
        Draw last = null;
        for (Draw d : draws)
            if (d.game == g && (last == null || (d.date + d.time).compareTo(last.date + last.time) >= 0)) last = d;
        return last;
    }

    // ---------------------------------------------------------------------------------- HTTP

    void handle(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        readForm(ex.getRequestURI().getRawQuery(), p);
        readForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
        Object reply;
        try {
            synchronized (this) {
                reply = answer(ex.getRequestURI().getPath(), p);
            }
        } catch (RuntimeException e) {
            reply = null;
            p.put("error", e.toString());
        }
        int status = reply == null ? (p.containsKey("error") ? 400 : 404) : 200;
        String body = reply == null ? "no answer for " + ex.getRequestURI() + (p.containsKey("error") ? ": " + p.get("error") : "")
                : reply instanceof String ? (String) reply : toJson(reply);
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", (reply instanceof String ? "text/html" : reply == null ? "text/plain" : "application/json") + "; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void readForm(String form, Map<String, String> p) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) p.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
            else if (!pair.isEmpty()) p.put(decode(pair), "");
        }
    }

    /** Callers send some values (JSON texts) without URL-encoding them: such values are taken as they are. */
    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
            return s;
        }
    }

    Object answer(String path, Map<String, String> p) {
        switch (path) {
            case "/getdrawdata.php": return drawData(p);
            case "/register.php": return register(p);
            case "/sendcol.php": return publishColumn(p);
            case "/getusrnumsstat.php": return sharedNumbers();
            case "/sync_col.php": return syncColumns(p);
            case "/usrstats.php": return store(userStats, "userStatsStored", "userStatsReports", p);
            case "/feedback.php": return p.getOrDefault("rating", "").isEmpty() && p.getOrDefault("text", "").isEmpty()
                    ? map("feedbackStored", false, "feedbackCount", feedback.size()) : store(feedback, "feedbackStored", "feedbackCount", p);
            case "/rdata.php":
                if (p.containsKey("otherLotteries")) return otherLotteries();
                if (p.containsKey("news")) return newsPage(p.get("regID"));
                if (p.containsKey("affiliates")) return affiliatesPage();
            default: return null;
        }
    }

    // ---------------------------------------------------------------------------------- draws

    /** The app game's draws after the client's last draw id (or date): "drawdata" lines for the import, draw objects otherwise. */
    Object drawData(Map<String, String> p) {
        String lastId = first(p.get("lastDrawID")), lastDate = first(p.get("lastDrawDate"));
        List<Draw> own = ownDraws();
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < own.size(); i++) {
            Draw d = own.get(i);
            boolean newer = lastId.matches("\\d+") ? Integer.parseInt(d.id) > Integer.parseInt(lastId)
                    : lastDate.isEmpty() || d.date.compareTo(lastDate) > 0;
            if (!newer) continue;
            if ("1".equals(p.get("initialData")) || "true".equals(p.get("initialData")))
                items.add(map("drawdata", drawdataLine(own, i)));
            else
                items.add(map("drawID", d.id, "drawDate", d.date, "drawNumbers", d.balls,
                        "bonusBall", d.bonus.isEmpty() ? "" : d.bonus.get(0)));
        }
        return map("JsonRespDrawData", items);
    }

    private static String first(String list) {
        return list == null ? "" : list.split(",")[0].trim();
    }

    /**
     * id#date#n,delay,delayOrder,delayAvg,totalAppear,totalAppearOrder,totalPercent#... for draw i, from the draws before it:
     * delay = draws since the number's last appearance, the orders = the number's place among the numbers seen so far
     * by delay and by appearances, delayAvg = mean of its earlier delays, totalPercent = its share of all drawn numbers.
     */
    String drawdataLine(List<Draw> own, int index) {
        Map<Integer, Integer> lastSeen = new TreeMap<>(), count = new TreeMap<>();
        Map<Integer, List<Integer>> delays = new HashMap<>();
        int drawn = 0;
        for (int j = 0; j < index; j++) {
            int id = Integer.parseInt(own.get(j).id);
            for (String b : own.get(j).balls) {
                int n = Integer.parseInt(b);
                delays.computeIfAbsent(n, k -> new ArrayList<>()).add(lastSeen.containsKey(n) ? id - lastSeen.get(n) - 1 : 0);
                lastSeen.put(n, id);
                count.merge(n, 1, Integer::sum);
                drawn++;
            }
        }
        Draw d = own.get(index);
        int id = Integer.parseInt(d.id);
        List<Integer> byDelay = new ArrayList<>(lastSeen.keySet()), byCount = new ArrayList<>(lastSeen.keySet());
        byDelay.sort((a, b) -> Integer.compare(lastSeen.get(b), lastSeen.get(a)));
        byCount.sort((a, b) -> Integer.compare(count.get(a), count.get(b)));
        StringBuilder line = new StringBuilder(d.id + "#" + d.date);
        for (String b : d.balls) {
            int n = Integer.parseInt(b);
            double avg = 0;
            for (int v : delays.getOrDefault(n, new ArrayList<>())) avg += v / (double) delays.get(n).size();
            line.append('#').append(n)
                    .append(',').append(lastSeen.containsKey(n) ? id - lastSeen.get(n) - 1 : 0)
                    .append(',').append(Math.max(byDelay.indexOf(n), 0))
                    .append(',').append(String.format(Locale.ROOT, "%.4f", avg))
                    .append(',').append(count.getOrDefault(n, 0) + 1)
                    .append(',').append(Math.max(byCount.indexOf(n), 0))
                    .append(',').append(String.format(Locale.ROOT, "%.7f", (count.getOrDefault(n, 0) + 1) * 100.0 / (drawn + d.balls.size())));
        }
        return line.toString();
    }

    // ---------------------------------------------------------------------------------- devices, columns

    Device device(Map<String, String> p) {
        String regId = p.getOrDefault("regID", "");
        for (Device d : devices.values()) if (d.regId.equals(regId) && !regId.isEmpty()) return d;
        return null;
    }

    /** Registration and usage statistics both carry the device's details: the device record is created or updated. */
    Device upsertDevice(Map<String, String> p) {
        String regId = p.getOrDefault("regID", "");
        if (regId.isEmpty()) return null;
        String pseudoId = p.getOrDefault("devicePseudoId", "");
        Device d = devices.get(pseudoId.isEmpty() ? regId : pseudoId);
        if (d == null) {
            d = device(p) != null ? device(p) : new Device();
            d.pseudoId = pseudoId.isEmpty() ? regId : pseudoId;
            devices.put(d.pseudoId, d);
        }
        d.regId = regId;
        d.model = p.getOrDefault("deviceModel", d.model == null ? "" : d.model);
        d.account = p.getOrDefault("account", d.account == null ? "" : d.account);
        d.appVersion = p.getOrDefault("appVersion", d.appVersion);
        d.isDraw = "1".equals(p.get("isDraw")) || d.isDraw;
        return d;
    }

    Object register(Map<String, String> p) {
        Device d = upsertDevice(p);
        return map("registered", d != null, "accountDevicesCount", d == null ? 0 : sameAccount(d).size() + 1);
    }

    /** The other devices under the same account; a device without an account stands alone. */
    List<Device> sameAccount(Device d) {
        List<Device> list = new ArrayList<>();
        if (d.account.isEmpty() || d.account.equals("not given")) return list;
        for (Device o : devices.values()) if (o != d && o.account.equals(d.account)) list.add(o);
        return list;
    }

    Object publishColumn(Map<String, String> p) {
        String[] parts = p.getOrDefault("column", "").split(",");
        Published c = new Published();
        c.device = p.getOrDefault("devicePseudoId", "");
        c.drawId = parts[0].trim();
        c.shared = "1".equals(p.get("isShared"));
        for (int i = 1; i < parts.length; i++) {
            String v = parts[i].trim();
            if (v.startsWith("*")) c.jokers.add(v.substring(1)); else if (!v.isEmpty()) c.numbers.add(v);
        }
        boolean ok = c.drawId.matches("\\d+") && !c.numbers.isEmpty();
        if (ok) published.add(c);
        int forDraw = 0;
        for (Published o : published) if (o.drawId.equals(c.drawId)) forDraw++;
        return map("columnStored", ok, "drawID", c.drawId, "drawColumnsCount", forDraw);
    }

    /** Per number (and joker), the share of the shared columns published for the latest draw that any were published for. */
    Object sharedNumbers() {
        String drawId = null;
        for (Published c : published)
            if (c.shared && (drawId == null || Integer.parseInt(c.drawId) > Integer.parseInt(drawId))) drawId = c.drawId;
        if (drawId == null) {
            List<Draw> own = ownDraws();
            drawId = String.valueOf(own.isEmpty() ? 1 : Integer.parseInt(own.get(own.size() - 1).id) + 1);
        }
        Map<Integer, Integer> numbers = new TreeMap<>(), jokers = new TreeMap<>();
        int columns = 0;
        for (Published c : published) {
            if (!c.shared || !c.drawId.equals(drawId)) continue;
            columns++;
            for (String n : new HashSet<>(c.numbers)) numbers.merge(Integer.parseInt(n), 1, Integer::sum);
            for (String j : new HashSet<>(c.jokers)) jokers.merge(Integer.parseInt(j), 1, Integer::sum);
        }
        return map("JsonRespDrawID", Collections.<Object>singletonList(map("drawID", drawId)),
                "JsonRespNumbers", percentages(numbers, columns), "JsonRespJokers", percentages(jokers, columns));
    }

    private static List<Object> percentages(Map<Integer, Integer> counts, int columns) {
        List<Object> list = new ArrayList<>();
        for (Map.Entry<Integer, Integer> e : counts.entrySet())
            list.add(map("numbers", e.getKey(), "perc", String.format(Locale.ROOT, "%.2f", e.getValue() * 100.0 / columns)));
        return list;
    }

    /** Column sync between the devices of one account: status, download of the columns a device lacks, marking them, upload. */
    Object syncColumns(Map<String, String> p) {
        Device d = device(p);
        if (p.containsKey("columnsDataSynced")) {
            boolean marked = d != null;
            for (Object id : (List<?>) parseJson(p.get("columnsDataSynced"))) {
                Column c = columnById(((Number) id).intValue());
                if (d != null && c != null && c.account.equals(d.account)) c.holders.add(d.pseudoId); else marked = false;
            }
            return map("columnsSyncedMarked", marked);
        }
        if (p.containsKey("getColumnsData")) {
            List<Object> items = new ArrayList<>();
            if (d != null)
                for (Column c : syncColumns)
                    if (c.account.equals(d.account) && !c.holders.contains(d.pseudoId))
                        items.add(map("columnDrawId", c.drawId.matches("\\d+") ? (Object) Integer.valueOf(c.drawId) : c.drawId,
                                "columnDrawIdTitle", c.drawIdTitle, "columnDrawDate", c.drawDate, "columnNumbers", c.numbers,
                                "columnBonusBalls", c.bonusBalls, "columnSourceListID", c.id));
            return map("columnsItems", items);
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        if (p.containsKey("postColumnsData")) {
            List<Object> accepted = new ArrayList<>();
            Object items = ((Map<?, ?>) parseJson(p.get("postColumnsData"))).get("columnsItems");
            if (items instanceof String) items = parseJson((String) items); // the app puts a List, which org.json writes as a string
            if (d != null && !sameAccount(d).isEmpty())
                for (Object o : (List<?>) items) {
                    Map<?, ?> item = (Map<?, ?>) o;
                    Column c = new Column();
                    c.account = d.account;
                    c.drawId = text(item.get("columnDrawId"));
                    c.drawIdTitle = text(item.get("columnDrawIdTitle"));
                    c.drawDate = text(item.get("columnDrawDate"));
                    c.numbers = text(item.get("columnNumbers"));
                    c.bonusBalls = text(item.get("columnBonusBalls"));
                    if (c.drawId.isEmpty() || c.numbers.replaceAll("[\\[\\]\\s]", "").isEmpty()) continue;
                    Column stored = null;
                    for (Column s : syncColumns)
                        if (s.account.equals(c.account) && s.drawId.equals(c.drawId) && s.numbers.equals(c.numbers) && s.bonusBalls.equals(c.bonusBalls)) stored = s;
                    if (stored == null) {
                        c.id = syncColumns.size() + 1;
                        syncColumns.add(stored = c);
                    }
                    stored.holders.add(d.pseudoId);
                    accepted.add(item.get("columnSourceListID"));
                }
            reply.put("columnSourceListID", accepted);
        }
        List<Object> list = new ArrayList<>();
        int synced = 0, pending = 0;
        if (d != null) {
            for (Device o : sameAccount(d)) list.add(map("devicePseudoId", o.pseudoId, "deviceModel", o.model));
            for (Column c : syncColumns)
                if (c.account.equals(d.account)) { if (c.holders.contains(d.pseudoId)) synced++; else pending++; }
        }
        reply.put("devicesList", list);
        reply.put("syncedColumnsCount", synced);
        reply.put("pendingToSyncColumnsCount", pending);
        return reply;
    }

    private Column columnById(int id) {
        for (Column c : syncColumns) if (c.id == id) return c;
        return null;
    }

    private static String text(Object o) {
        return o == null ? "" : o instanceof BigDecimal ? ((BigDecimal) o).toPlainString() : String.valueOf(o);
    }

    /** Usage statistics and feedback: stored with the time they came, acknowledged with how many this device sent. */
    Object store(List<Map<String, String>> list, String storedKey, String countKey, Map<String, String> p) {
        if (list == userStats) upsertDevice(p);
        Map<String, String> entry = new LinkedHashMap<>(p);
        entry.put("received", String.valueOf(System.currentTimeMillis()));
        list.add(entry);
        int mine = 0;
        for (Map<String, String> e : list) if (e.getOrDefault("regID", "").equals(p.getOrDefault("regID", ""))) mine++;
        return map(storedKey, true, countKey, mine);
    }

    // ---------------------------------------------------------------------------------- rdata.php

    /** {"<country>": {"<gameId>": [ latest draw ]}} for every game. */
    Object otherLotteries() {
        Map<String, Object> countries = new TreeMap<>();
        for (Game g : games) {
            Draw d = latest(g);
            if (d == null) continue;
            Map<String, Object> r = map("game_id", Integer.valueOf(g.id), "game_name_short", g.name, "official_draw_id", d.id,
                    "draw_date_iso", d.date, "draw_time", d.time, "drawBalls", d.balls,
                    "drawExtra", d.extras.isEmpty() ? "null" : d.extras, "drawBonus", d.bonus.isEmpty() ? "null" : d.bonus,
                    "multiplier", d.multiplier, "raffle_extra_name", g.extraName, "raffle_bonus_name", g.bonusName,
                    "raffle_multiplier_name", g.multiplierName);
            String[] keys = {"balls_color_txt", "balls_color_bg", "balls_color_outilne", "balls_extra_color_txt", "balls_extra_color_bg",
                    "balls_extra_color_outilne", "balls_bonus_color_txt", "balls_bonus_color_bg", "balls_bonus_color_outilne"};
            for (int i = 0; i < keys.length; i++) r.put(keys[i], g.colors[i]);
            r.put("app_domain", g.appDomain);
            r.put("game_subdomain", g.subdomain);
            @SuppressWarnings("unchecked")
            Map<String, Object> country = (Map<String, Object>) countries.computeIfAbsent(g.country, k -> new LinkedHashMap<String, Object>());
            country.put(g.id, Arrays.asList(r));
        }
        return countries;
    }

    /** The latest results of every game, newest first, and the columns shared for the draw of the shared-number statistics. */
    String newsPage(String regId) {
        List<Draw> latest = new ArrayList<>();
        for (Game g : games) if (latest(g) != null) latest.add(latest(g));
        latest.sort((a, b) -> (b.date + b.time).compareTo(a.date + a.time));
        StringBuilder html = new StringBuilder("<html><body><h3>Latest results</h3><ul>");
        for (Draw d : latest)
            html.append("<li><b>").append(esc(d.game.name)).append("</b> ").append(d.id.equals("null") ? "" : esc(d.id) + ", ")
                    .append(d.date).append(": ").append(esc(String.join(" ", d.balls)))
                    .append(d.extras.isEmpty() ? "" : " + " + esc(String.join(" ", d.extras)))
                    .append(d.bonus.isEmpty() ? "" : " + " + esc(String.join(" ", d.bonus))).append("</li>");
        Map<?, ?> shared = (Map<?, ?>) sharedNumbers();
        String drawId = text(((Map<?, ?>) ((List<?>) shared.get("JsonRespDrawID")).get(0)).get("drawID"));
        int columns = 0, mine = 0;
        Device me = device(map("regID", regId == null ? "" : regId));
        for (Published c : published)
            if (c.shared && c.drawId.equals(drawId)) { columns++; if (me != null && c.device.equals(me.pseudoId)) mine++; }
        html.append("</ul><p>").append(esc(games.get(0).name)).append(" draw ").append(drawId).append(": ")
                .append(columns).append(" columns shared").append(me != null ? ", " + mine + " of them yours" : "").append(".</p></body></html>");
        return html.toString();
    }

    /** Each game's app and web site. */
    String affiliatesPage() {
        StringBuilder html = new StringBuilder("<html><body><h3>Our lottery apps</h3><ul>");
        for (Game g : games)
            html.append("<li>").append(g.country.toUpperCase(Locale.ROOT)).append(" <b>").append(esc(g.name)).append("</b>: ")
                    .append("<a href=\"market://details?id=").append(esc(g.appDomain)).append("\">app</a>, ")
                    .append("<a href=\"http://").append(esc(g.subdomain)).append("\">web site</a></li>");
        return html.append("</ul></body></html>").toString();
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---------------------------------------------------------------------------------- JSON

    @SuppressWarnings("unchecked")
    static <T> T map(Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) m.put((String) keyValues[i], keyValues[i + 1]);
        return (T) m;
    }

    static String toJson(Object o) {
        if (o == null) return "null";
        if (o instanceof Number || o instanceof Boolean) return String.valueOf(o);
        StringBuilder b = new StringBuilder();
        if (o instanceof Map) {
            b.append('{');
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet())
                b.append(b.length() > 1 ? "," : "").append(toJson(String.valueOf(e.getKey()))).append(':').append(toJson(e.getValue()));
            return b.append('}').toString();
        }
        if (o instanceof Collection) {
            b.append('[');
            for (Object v : (Collection<?>) o) b.append(b.length() > 1 ? "," : "").append(toJson(v));
            return b.append(']').toString();
        }
        b.append('"');
        for (char c : o.toString().toCharArray()) {
            if (c == '"' || c == '\\') b.append('\\').append(c);
            else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
            else b.append(c);
        }
        return b.append('"').toString();
    }

    /** Reads JSON into maps, lists, strings, BigDecimal numbers, booleans and null. */
    static Object parseJson(String s) {
        return new Object() {
            int i;
            Object value() {
                while (Character.isWhitespace(s.charAt(i))) i++;
                char c = s.charAt(i);
                if (c == '{' || c == '[') {
                    boolean obj = c == '{';
                    Map<String, Object> m = new LinkedHashMap<>();
                    List<Object> l = new ArrayList<>();
                    i++;
                    while (true) {
                        while (Character.isWhitespace(s.charAt(i))) i++;
                        if (s.charAt(i) == (obj ? '}' : ']')) { i++; return obj ? m : l; }
                        if (s.charAt(i) == ',') { i++; continue; }
                        if (obj) {
                            String k = (String) value();
                            while (s.charAt(i) != ':') i++;
                            i++;
                            m.put(k, value());
                        } else {
                            l.add(value());
                        }
                    }
                }
                if (c == '"') {
                    StringBuilder b = new StringBuilder();
                    for (i++; s.charAt(i) != '"'; i++) {
                        char ch = s.charAt(i);
                        if (ch == '\\') {
                            ch = s.charAt(++i);
                            if (ch == 'u') { b.append((char) Integer.parseInt(s.substring(i + 1, i + 5), 16)); i += 4; continue; }
                            ch = ch == 'n' ? '\n' : ch == 't' ? '\t' : ch == 'r' ? '\r' : ch == 'b' ? '\b' : ch == 'f' ? '\f' : ch;
                        }
                        b.append(ch);
                    }
                    i++;
                    return b.toString();
                }
                int start = i;
                while (i < s.length() && ",}] \t\r\n".indexOf(s.charAt(i)) < 0) i++;
                String literal = s.substring(start, i);
                return literal.equals("null") ? null : literal.equals("true") || literal.equals("false") ? Boolean.valueOf(literal) : new BigDecimal(literal);
            }
        }.value();
    }
}
