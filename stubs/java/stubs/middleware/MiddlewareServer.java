/*
 * STAND-IN for the IPTV middleware ("<host>/api/json/<method>"), which can't be had here.
 * Both app versions talk to it: the Kotlin app through repository.api.ApiServices (Retrofit, GET/POST
 * with the parameters in the query, session in "SSID"), the older Java app through
 * service.IdcTvRequest (Volley, POST form, session under the "sid_name" that login returns).
 * It answers from stubs/data/middleware.json and computes every answer from the request: it checks
 * the password and the session, generates the EPG around today from templates, pages and searches
 * the VOD and Megogo catalogues, and keeps favourites, settings, parental code, age rates and read
 * messages per account (in memory). Errors come as {"error":{"code":N,"message":"..."}}; the codes
 * are listed in stubs/README.md. Run it alone with: java ... stubs.middleware.MiddlewareServer [port] [data file]
 */
package stubs.middleware;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import stubs.ivisdk.IviSdkServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.Predicate;

public final class MiddlewareServer {
    private static final String API = "/api/json/";
    private static final int DAY = 86400;
    private static final DateTimeFormatter DAY_FORMAT = DateTimeFormatter.ofPattern("ddMMyy");
    private static final DateTimeFormatter HOUR_FORMAT = DateTimeFormatter.ofPattern("HH:mm");

    /** A middleware error: the code the apps read from {"error":{"code":...}}. */
    private static final class Err extends RuntimeException {
        final int code;
        Err(int code, String message) { super(message); this.code = code; }
    }

    /** One programme of the generated EPG. */
    private record Prog(long cid, long start, long end, String title, String text) {}

    /** An account and what the server keeps for it. */
    private static final class Acc {
        final JsonObject src;
        final long expire;
        String sid;
        String pcode;
        final TreeMap<Integer, Long> favChannels = new TreeMap<>();        // place -> channel id
        final Map<String, Set<Long>> favFilms = new HashMap<>();           // catalogue -> film ids
        final Map<String, JsonPrimitive> settings = new HashMap<>();
        final Map<Integer, String> rates = new HashMap<>();                // rate id -> show|pass|hide
        final Set<Long> readMessages = new HashSet<>(), deletedMessages = new HashSet<>();

        Acc(JsonObject src, long now) {
            this.src = src;
            this.pcode = src.get("pcode").getAsString();
            this.expire = now + src.get("expire_days").getAsLong() * DAY;
        }
    }

    private final JsonObject data;
    private final String sidName;
    private final long started = now();
    private final Map<String, Acc> accounts = new LinkedHashMap<>();
    private final Map<String, Acc> sessions = new HashMap<>();              // every sid ever issued
    private HttpServer server;

    private MiddlewareServer(JsonObject data) {
        this.data = data;
        this.sidName = data.get("sid_name").getAsString();
        for (JsonElement a : data.getAsJsonArray("accounts")) {
            Acc acc = new Acc(a.getAsJsonObject(), started);
            for (JsonElement r : data.getAsJsonArray("rates"))
                acc.rates.put(r.getAsJsonObject().get("id").getAsInt(), r.getAsJsonObject().get("action").getAsString());
            accounts.put(acc.src.get("login").getAsString(), acc);
        }
    }

    /** Starts on 127.0.0.1:port (0 = a free port) with the given data file. */
    public static MiddlewareServer start(int port, File dataFile) throws IOException {
        JsonObject data;
        try (Reader r = Files.newBufferedReader(dataFile.toPath(), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(r).getAsJsonObject();
        }
        MiddlewareServer s = new MiddlewareServer(data);
        s.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.server.createContext("/", s::handle);
        s.server.start();
        return s;
    }

    public int getPort() { return server.getAddress().getPort(); }

    public String getHost() { return "http://127.0.0.1:" + getPort(); }

    public void stop() { server.stop(0); }

    /** What the server stores for an account: a setting's value, or "pcode" for the parental code. */
    public synchronized String getSetting(String login, String name) {
        Acc a = accounts.get(login);
        return "pcode".equals(name) ? a.pcode : setting(a, name).getAsString();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        File file = new File(args.length > 1 ? args[1] : "stubs/data/middleware.json");
        System.out.println("Middleware stand-in at " + start(port, file).getHost() + API);
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> p = new HashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), p);
        parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
        String type = "application/json; charset=utf-8";
        String body;
        int status = 200;
        byte[] segment = null;
        if (path.startsWith(API)) {
            synchronized (this) {
                body = call(path.substring(API.length()), p).toString();
            }
        } else if (path.startsWith("/vod/") && path.endsWith(".aac")) {
            type = "audio/aac";
            body = null;
            segment = IviSdkServer.adtsSegment(Integer.parseInt(path.replaceAll(".*/|\\.aac", "")), IviSdkServer.HLS_SEGMENT_SECONDS);
        } else if (path.startsWith("/stream/") || path.startsWith("/vod/") || path.startsWith("/promo/")) {
            type = "application/vnd.apple.mpegurl";
            // Every /stream/ and /promo/ playlist is only a header and an end marker, with no
            // segments. The server, bitrate, timeshift and gmt query parameters that get_url puts
            // into the URL are ignored here, so live and archive play as an empty, ended stream
            // rather than a channel's picture. /vod/ playlists list audio segments, but their
            // format parameter is ignored too.
            body = "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n"
                    + (path.startsWith("/vod/") ? vodSegments(Long.parseLong(path.replaceAll(".*/|\\.m3u8", ""))) : "") + "#EXT-X-ENDLIST\n";
        } else if (path.startsWith("/img/")) {
            type = "image/png";
            body = null;
        } else {
            status = 404;
            body = "not found";
        }
        byte[] bytes = segment != null ? segment : body != null ? body.getBytes(StandardCharsets.UTF_8) : poster();
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A film's (or episode's) playlist: silent audio segments as long as its film's length in minutes. */
    private synchronized String vodSegments(long videoId) {
        StringBuilder r = new StringBuilder();
        for (String cat : new String[]{"vod", "megogo"})
            for (JsonObject f : films(cat))
                for (JsonElement v : f.getAsJsonArray("videos"))
                    if (v.getAsJsonObject().get("id").getAsLong() == videoId && f.has("length"))
                        for (int n = 0; n < f.get("length").getAsInt() * 60 / IviSdkServer.HLS_SEGMENT_SECONDS; n++)
                            r.append("#EXTINF:").append(IviSdkServer.HLS_SEGMENT_SECONDS).append(".0,\n").append(videoId).append('/').append(n).append(".aac\n");
        return r.toString();
    }

    /** A plain placeholder poster (the films' art can't be had): a solid grey 40x60 PNG. */
    private static byte[] poster() throws IOException {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(40, 60, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 40; x++) for (int y = 0; y < 60; y++) img.setRGB(x, y, 0x607d8b);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            into.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private JsonObject call(String method, Map<String, String> p) {
        JsonObject r;
        try {
            if (method.equals("login")) {
                r = login(p);
            } else {
                Acc a = session(p);
                r = switch (method) {
                    case "get_account" -> with("account", account(a));
                    case "settings" -> with("settings", settings(a, p.getOrDefault("var", "all")));
                    case "settings_set" -> setSettings(a, p);
                    case "channels_list" -> channels(a, p);
                    case "channel_favset" -> channelFavourite(a, p);
                    case "main_tv" -> mainTv(a);
                    case "epg" -> epg(p);
                    case "epg_current" -> epgCurrent(p);
                    case "epg_next" -> epgNext(p);
                    case "get_url" -> channelUrl(a, channel(num(p, "cid")), optNum(p, "gmt"), p.get("protect_code"));
                    case "teleteka_url" -> teleteka(a, num(p, "id"));
                    case "user_rates" -> userRates(a, p);
                    case "main_vod" -> mainVod(a);
                    case "messages_api" -> messages(a, p);
                    case "ivi_entry" -> iviEntry(a);
                    default -> catalogueCall(a, method, p);
                };
                if (!r.has("messages")) r.addProperty("messages", unread(a));
            }
        } catch (Err e) {
            r = with("error", error(e.code, e.getMessage()));
        } catch (RuntimeException e) {
            r = with("error", error(1, "Server error: " + e));
        }
        r.addProperty("servertime", now());
        return r;
    }

    /** vod_* / genres_url on the own catalogue, mgg_* on the Megogo one. */
    private JsonObject catalogueCall(Acc a, String method, Map<String, String> p) {
        boolean mgg = method.startsWith("mgg_");
        String cat = mgg ? "megogo" : "vod";
        String m = mgg ? method.substring(4) : method.startsWith("vod_") ? method.substring(4) : method;
        return switch (m) {
            case "list" -> vodList(a, cat, p);
            case "genres", "genres_url" -> genres(cat, p);
            case "info" -> with("film", filmInfo(a, cat, film(cat, num(p, "id"))));
            case "getUrl" -> vodUrl(a, cat, p);
            case "favadd", "favsub" -> vodFavourite(a, cat, num(p, "id"), m.equals("favadd"));
            case "favlist" -> page(cat, favFilms(a, cat), p, "fav");
            default -> throw new Err(1, "Unknown method: " + method);
        };
    }

    // ---------------------------------------------------------------- account, session, settings

    private JsonObject login(Map<String, String> p) {
        String login = p.getOrDefault("login", ""), pass = p.getOrDefault("pass", "");
        if (login.isEmpty() || pass.isEmpty()) throw new Err(2, "Login and password are required");
        Acc a = accounts.get(login);
        if (a == null || !a.src.get("password").getAsString().equals(pass))
            throw new Err(4, "Wrong login or password");
        a.sid = UUID.randomUUID().toString().replace("-", "");   // a newer login ends the older session (11)
        sessions.put(a.sid, a);
        JsonObject r = new JsonObject();
        r.addProperty("sid", a.sid);
        r.addProperty("sid_name", sidName);
        r.add("account", account(a));
        r.add("services", a.src.get("services").deepCopy());
        r.add("settings", settings(a, p.getOrDefault("settings", "all")));
        return r;
    }

    private Acc session(Map<String, String> p) {
        String sid = p.get(sidName);
        Acc a = sid == null ? null : sessions.get(sid);
        if (a == null) throw new Err(12, "Not authorized: unknown session");
        if (!sid.equals(a.sid)) throw new Err(11, "Another client has logged in with this account");
        return a;
    }

    private JsonObject account(Acc a) {
        JsonObject r = new JsonObject();
        for (String k : new String[]{"login", "packet_id", "packet_name"}) r.add(k, a.src.get(k));
        r.addProperty("packet_expire", a.expire);
        return r;
    }

    private JsonPrimitive setting(Acc a, String name) {
        JsonObject def = data.getAsJsonObject("settings").getAsJsonObject(name);
        if (def == null) throw new Err(2, "Unknown setting: " + name);
        return a.settings.getOrDefault(name, def.getAsJsonPrimitive("value"));
    }

    private JsonObject settings(Acc a, String name) {
        JsonObject r = new JsonObject();
        for (String k : data.getAsJsonObject("settings").keySet()) {
            if (!name.equals("all") && !name.equals(k)) continue;
            JsonObject s = data.getAsJsonObject("settings").getAsJsonObject(k).deepCopy();
            s.add("value", setting(a, k));
            s.addProperty("name", k);
            s.addProperty("scope", "account");
            if (k.equals("stream_standard"))    // the Java entity reads "catchupa", the Kotlin model "catchup"
                for (JsonElement i : s.getAsJsonArray("list")) i.getAsJsonObject().add("catchupa", i.getAsJsonObject().get("catchup"));
            r.add(k, s);
        }
        if (r.size() == 0) throw new Err(2, "Unknown setting: " + name);
        return r;
    }

    private JsonObject setSettings(Acc a, Map<String, String> p) {
        String name = p.getOrDefault("var", ""), val = p.getOrDefault("val", "");
        if (name.equals("pcode")) {
            checkCode(a, p.get("old_code"));
            String code = p.getOrDefault("new_code", "");
            if (code.isEmpty() || !code.equals(p.get("confirm_code"))) throw new Err(2, "The new codes differ");
            a.pcode = code;
            return message(3, "Parental code changed");
        }
        setting(a, name);
        boolean ok = false;
        if (name.equals("timezone")) {
            ok = val.matches("[+-]?\\d{1,2}") && Math.abs(Integer.parseInt(val)) <= 12;
        } else {
            for (JsonElement e : data.getAsJsonObject("settings").getAsJsonObject(name).getAsJsonArray("list")) {
                JsonElement v = e.isJsonObject() ? e.getAsJsonObject().get(e.getAsJsonObject().has("ip") ? "ip" : "value") : e;
                ok |= v.getAsString().equals(val);
            }
        }
        if (!ok) throw new Err(2, "Bad value for " + name + ": " + val);
        a.settings.put(name, name.equals("timezone") ? new JsonPrimitive(Integer.parseInt(val)) : new JsonPrimitive(val));
        return message(3, "Setting " + name + " changed");
    }

    private void checkCode(Acc a, String code) {
        if (!a.pcode.equals(code)) throw new Err(19, "Wrong parental code");
    }

    /** get_user_rates / set_user_rates: the action (show, pass, hide) per age rate, behind the parental code. */
    private JsonObject userRates(Acc a, Map<String, String> p) {
        String cmd = p.getOrDefault("cmd", "");
        checkCode(a, p.get("protect_code"));
        if (cmd.equals("set_user_rates")) {
            boolean changed = false;
            for (JsonElement e : data.getAsJsonArray("rates")) {
                JsonObject rate = e.getAsJsonObject();
                int id = rate.get("id").getAsInt();
                String v = p.containsKey(String.valueOf(id)) ? p.get(String.valueOf(id)) : p.get(rate.get("name").getAsString());
                if (v == null) continue;
                if (!v.matches("show|pass|hide")) throw new Err(2, "Bad rate action: " + v);
                a.rates.put(id, v);
                changed = true;
            }
            if (!changed) throw new Err(2, "No rate given");
            return message(3, "Rates changed");
        }
        if (!cmd.equals("get_user_rates")) throw new Err(2, "Unknown command: " + cmd);
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("rates")) {
            JsonObject rate = new JsonObject();
            int id = e.getAsJsonObject().get("id").getAsInt();
            rate.addProperty("id_rate", id);
            rate.add("rate_name", e.getAsJsonObject().get("name"));
            rate.addProperty("action", a.rates.get(id));
            list.add(rate);
        }
        return with("result", list);
    }

    // ---------------------------------------------------------------- channels and EPG

    private List<JsonObject> allChannels() {
        List<JsonObject> r = new ArrayList<>();
        for (JsonElement g : data.getAsJsonArray("groups"))
            for (JsonElement c : g.getAsJsonObject().getAsJsonArray("channels")) r.add(c.getAsJsonObject());
        return r;
    }

    private JsonObject channel(long cid) {
        for (JsonObject c : allChannels()) if (c.get("id").getAsLong() == cid) return c;
        throw new Err(17, "No channel " + cid);
    }

    private String rateAction(Acc a, JsonObject ch) {
        return a.rates.getOrDefault(ch.has("rate") ? ch.get("rate").getAsInt() : 1, "show");
    }

    private JsonObject channelJson(Acc a, JsonObject ch) {
        JsonObject r = new JsonObject();
        long cid = ch.get("id").getAsLong();
        r.addProperty("id", cid);
        r.add("name", ch.get("name"));
        r.add("icon", ch.get("icon"));
        r.add("big_icon", ch.get("icon"));
        r.addProperty("is_video", flag(ch, "video"));
        r.addProperty("have_archive", flag(ch, "archive"));
        r.addProperty("protected", rateAction(a, ch).equals("show") ? 0 : 1);
        r.addProperty("hide", rateAction(a, ch).equals("hide") ? 1 : 0);
        Prog now = at(ch, now());
        if (now != null) {
            r.addProperty("epg_progname", now.title + "\n" + now.text);
            r.addProperty("epg_start", now.start);
            r.addProperty("epg_end", now.end);
        }
        a.favChannels.forEach((place, id) -> { if (id == cid) r.addProperty("favorite_place", place); });
        return r;
    }

    /** Channels whose rate is "hide" are listed only with show=all and the right protect_code. */
    private JsonObject channels(Acc a, Map<String, String> p) {
        boolean all = "all".equals(p.get("show"));
        if (all) checkCode(a, p.get("protect_code"));
        JsonArray groups = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("groups")) {
            JsonObject g = e.getAsJsonObject(), out = new JsonObject();
            JsonArray list = new JsonArray();
            for (JsonElement c : g.getAsJsonArray("channels"))
                if (all || !rateAction(a, c.getAsJsonObject()).equals("hide")) list.add(channelJson(a, c.getAsJsonObject()));
            if (list.isEmpty()) continue;
            for (String k : new String[]{"id", "name", "color"}) out.add(k, g.get(k));
            out.add("big_icon", g.get("icon"));        // Kotlin Group
            out.add("big_icon_link", g.get("icon"));   // Java Group
            out.add("channels", list);
            groups.add(out);
        }
        return with("groups", groups);
    }

    /** Kotlin favourites: cid alone adds the channel at the first free place, place alone removes that place. */
    private JsonObject channelFavourite(Acc a, Map<String, String> p) {
        JsonObject r;
        if (p.containsKey("cid")) {
            long cid = channel(num(p, "cid")).get("id").getAsLong();
            int place = 1;
            while (a.favChannels.containsKey(place) && a.favChannels.get(place) != cid) place++;
            a.favChannels.put(place, cid);
            r = message(3, "Added to favourites");
            r.getAsJsonObject("message").addProperty("place", place);
        } else {
            if (a.favChannels.remove((int) num(p, "place")) == null) throw new Err(17, "No favourite at this place");
            r = message(3, "Removed from favourites");
        }
        return r;
    }

    private JsonObject mainTv(Acc a) {
        JsonArray out = new JsonArray();
        JsonArray fav = new JsonArray();
        for (long cid : a.favChannels.values()) fav.add(channelJson(a, channel(cid)));
        if (!fav.isEmpty()) out.add(named("Favourites", "channels", fav));
        JsonArray groups = channels(a, Map.of()).getAsJsonArray("groups");
        for (JsonElement g : groups) out.add(named(g.getAsJsonObject().get("name").getAsString(), "channels", g.getAsJsonObject().get("channels")));
        return with("data", out);
    }

    /** EPG days and times are in UTC. */
    private static ZoneOffset zone() {
        return ZoneOffset.UTC;
    }

    /** The programmes of one day, from the channel's template; the last one runs to the next day's first. */
    private List<Prog> day(JsonObject ch, LocalDate d) {
        // The template is keyed only by the channel's "epg" name and not by date, so every day
        // from 15 back to 7 ahead repeats the same schedule, unlike a broadcast guide, whose
        // programmes change from day to day.
        JsonArray t = data.getAsJsonObject("epg_templates").getAsJsonArray(ch.get("epg").getAsString());
        List<Prog> r = new ArrayList<>();
        long cid = ch.get("id").getAsLong();
        for (int i = 0; i < t.size(); i++) {
            JsonArray e = t.get(i).getAsJsonArray();
            long start = d.atTime(LocalTime.parse(e.get(0).getAsString())).toEpochSecond(zone());
            long end = i + 1 < t.size()
                    ? d.atTime(LocalTime.parse(t.get(i + 1).getAsJsonArray().get(0).getAsString())).toEpochSecond(zone())
                    : d.plusDays(1).atTime(LocalTime.parse(t.get(0).getAsJsonArray().get(0).getAsString())).toEpochSecond(zone());
            r.add(new Prog(cid, start, end, e.get(1).getAsString(), e.get(2).getAsString()));
        }
        return r;
    }

    private LocalDate dateOf(long t) {
        return Instant.ofEpochSecond(t).atOffset(zone()).toLocalDate();
    }

    private Prog at(JsonObject ch, long t) {
        for (Prog pr : programmes(ch, t - DAY, t + 1)) if (pr.start <= t && t < pr.end) return pr;
        return null;
    }

    /** Programmes that end after from and start before to. */
    private List<Prog> programmes(JsonObject ch, long from, long to) {
        List<Prog> r = new ArrayList<>();
        for (LocalDate d = dateOf(from).minusDays(1); !d.isAfter(dateOf(to)); d = d.plusDays(1))
            for (Prog pr : day(ch, d)) if (pr.end > from && pr.start < to) r.add(pr);
        return r;
    }

    private JsonObject progJson(Prog pr) {
        JsonObject r = new JsonObject();
        r.addProperty("id", pr.start / 60 * 1000 + pr.cid);   // teleteka_url decodes it back
        r.addProperty("progname", pr.title + "\n" + pr.text);
        r.addProperty("t_start", HOUR_FORMAT.format(Instant.ofEpochSecond(pr.start).atOffset(zone())));
        r.addProperty("t_end", HOUR_FORMAT.format(Instant.ofEpochSecond(pr.end).atOffset(zone())));
        r.addProperty("ut_start", pr.start);
        r.addProperty("ut_end", pr.end);
        r.addProperty("poster", "/img/epg/" + pr.cid + ".png");
        return r;
    }

    /** epg: cid, day (ddMMyy, default today); days from 15 back to 7 ahead have programmes. */
    private JsonObject epg(Map<String, String> p) {
        JsonObject ch = channel(num(p, "cid"));
        LocalDate today = dateOf(now()), d;
        try {
            d = p.get("day") == null || p.get("day").isEmpty() ? today : LocalDate.parse(p.get("day"), DAY_FORMAT);
        } catch (RuntimeException e) {
            throw new Err(2, "Bad day: " + p.get("day"));
        }
        JsonArray list = new JsonArray();
        if (!d.isBefore(today.minusDays(15)) && !d.isAfter(today.plusDays(7)))
            for (Prog pr : day(ch, d)) list.add(progJson(pr));
        return with("epg", list);
    }

    /** epg_current: cid gives {"epg":{...}}, cids (comma list) gives {"epg":[{"cid":..,"epg":{...}}]}. */
    private JsonObject epgCurrent(Map<String, String> p) {
        long t = now();
        if (p.containsKey("cid")) {
            Prog pr = at(channel(num(p, "cid")), t);
            return pr == null ? new JsonObject() : with("epg", progJson(pr));
        }
        if (!p.containsKey("cids")) throw new Err(2, "cid or cids is required");
        JsonArray list = new JsonArray();
        for (String id : p.get("cids").split(",")) {
            if (id.isBlank()) continue;
            JsonObject item = new JsonObject();
            item.addProperty("cid", Long.parseLong(id.trim()));
            Prog pr = at(channel(Long.parseLong(id.trim())), t);
            if (pr != null) item.add("epg", progJson(pr));
            list.add(item);
        }
        return with("epg", list);
    }

    /** epg_next: cid, num (default 3), dt (seconds, default now): the programmes running at dt and after. */
    private JsonObject epgNext(Map<String, String> p) {
        JsonObject ch = channel(num(p, "cid"));
        int n = p.containsKey("num") ? (int) num(p, "num") : 3;
        Long dt = optNum(p, "dt");
        long from = dt == null ? now() : dt;
        JsonArray list = new JsonArray();
        for (Prog pr : programmes(ch, from, from + 2 * DAY)) if (list.size() < n) list.add(progJson(pr));
        return with("epg", list);
    }

    /** get_url: live, or archive from gmt; a protected channel without the right code gets url "protected". */
    private JsonObject channelUrl(Acc a, JsonObject ch, Long gmt, String code) {
        if (!rateAction(a, ch).equals("show") && !a.pcode.equals(code)) return with("url", new JsonPrimitive("protected"));
        JsonObject standard = null;
        for (JsonElement e : data.getAsJsonObject("settings").getAsJsonObject("stream_standard").getAsJsonArray("list"))
            if (e.getAsJsonObject().get("value").getAsString().equals(setting(a, "stream_standard").getAsString())) standard = e.getAsJsonObject();
        JsonObject catchup = standard.getAsJsonObject("catchup");
        long t = now();
        if (gmt != null && (flag(ch, "archive") == 0 || gmt > t - catchup.get("delay").getAsLong()
                || gmt < t - catchup.get("length").getAsLong()))
            throw new Err(17, "No archive for this channel at this time");
        boolean hls = standard.get("value").getAsString().equals("hls");
        String url = (hls ? "http" : "http/ts") + "://127.0.0.1:" + getPort() + "/stream/" + ch.get("id").getAsLong()
                + (hls ? ".m3u8" : ".mpg") + "?server=" + setting(a, "stream_server").getAsString()
                + "&bitrate=" + setting(a, "bitrate").getAsString()
                + (gmt != null ? "&gmt=" + gmt : "&timeshift=" + setting(a, "timeshift").getAsString())
                + " :http-caching=" + setting(a, "http_caching").getAsString();
        JsonObject r = with("url", new JsonPrimitive(url));
        if (gmt != null) r.addProperty("gmt", gmt);
        return r;
    }

    /** teleteka_url: id = an EPG programme id; plays that programme from its start. */
    private JsonObject teleteka(Acc a, long id) {
        return channelUrl(a, channel(id % 1000), id / 1000 * 60, a.pcode);
    }

    // ---------------------------------------------------------------- VOD and Megogo

    private List<JsonObject> films(String cat) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonElement e : data.getAsJsonObject(cat).getAsJsonArray("films")) r.add(e.getAsJsonObject());
        return r;
    }

    private JsonObject film(String cat, long id) {
        for (JsonObject f : films(cat)) if (f.get("id").getAsLong() == id) return f;
        throw new Err(17, "No film " + id);
    }

    private List<JsonObject> genreList(String cat, JsonObject f) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonElement g : data.getAsJsonObject(cat).getAsJsonArray("genres"))
            for (JsonElement id : f.getAsJsonArray("genres"))
                if (g.getAsJsonObject().get("id").getAsLong() == id.getAsLong()) r.add(g.getAsJsonObject());
        return r;
    }

    private JsonObject filmRow(String cat, JsonObject f) {
        JsonObject r = new JsonObject();
        for (String k : new String[]{"id", "name", "description", "year", "rate_imdb", "rate_kinopoisk", "rate_mpaa"}) r.add(k, f.get(k));
        r.addProperty("poster", "/img/" + cat + "/" + f.get("id").getAsLong() + ".png");
        StringBuilder genres = new StringBuilder();
        for (JsonObject g : genreList(cat, f)) genres.append(genres.length() > 0 ? ", " : "").append(g.get("name").getAsString());
        r.addProperty("genre_str", genres.toString());
        r.addProperty("dt_added", started - f.get("added_days").getAsLong() * DAY);
        return r;
    }

    private JsonObject filmInfo(Acc a, String cat, JsonObject f) {
        JsonObject r = filmRow(cat, f);
        for (String k : new String[]{"director", "scenario", "country", "actors", "length"}) r.add(k, f.get(k));
        if (cat.equals("megogo")) r.addProperty("id_mb", "mgg-" + f.get("id").getAsLong());
        JsonArray videos = new JsonArray();
        for (JsonElement e : f.getAsJsonArray("videos")) {
            JsonObject v = e.getAsJsonObject().deepCopy();
            if (!v.has("title")) v.add("title", f.get("name"));
            videos.add(v);
        }
        r.add("videos", videos);
        JsonArray genres = new JsonArray();
        for (JsonObject g : genreList(cat, f)) genres.add(g);
        r.add("genres", genres);
        r.addProperty("favorite", favSet(a, cat).contains(f.get("id").getAsLong()));
        return r;
    }

    private Set<Long> favSet(Acc a, String cat) {
        return a.favFilms.computeIfAbsent(cat, k -> new LinkedHashSet<>());
    }

    private List<JsonObject> favFilms(Acc a, String cat) {
        List<JsonObject> r = new ArrayList<>();
        for (long id : favSet(a, cat)) r.add(film(cat, id));
        return r;
    }

    private JsonObject page(String cat, List<JsonObject> list, Map<String, String> p, String type) {
        int pageNo = Math.max(1, p.containsKey("page") ? (int) num(p, "page") : 1);
        int nums = Math.max(1, p.containsKey("nums") ? (int) num(p, "nums") : 20);
        JsonArray rows = new JsonArray();
        for (int i = (pageNo - 1) * nums; i < Math.min(list.size(), pageNo * nums); i++) rows.add(filmRow(cat, list.get(i)));
        JsonObject r = new JsonObject();
        r.addProperty("type", type);
        r.addProperty("page", pageNo);
        r.addProperty("count", rows.size());
        r.addProperty("total", list.size());
        r.add("rows", rows);
        return r;
    }

    /** vod_list / mgg_list: type last|best|text, page, nums, genre (id, 0 or empty = all), query. */
    private JsonObject vodList(Acc a, String cat, Map<String, String> p) {
        String type = p.getOrDefault("type", "last");
        String query = p.getOrDefault("query", "").toLowerCase();
        long genre = p.getOrDefault("genre", "").matches("\\d+") ? Long.parseLong(p.get("genre")) : 0;
        Predicate<JsonObject> match = f -> genre <= 0 || genreList(cat, f).stream().anyMatch(g -> g.get("id").getAsLong() == genre);
        if (type.equals("text") || !query.isEmpty())
            match = match.and(f -> (f.get("name") + " " + f.get("description") + " " + f.get("actors") + " " + f.get("director")).toLowerCase().contains(query));
        List<JsonObject> list = new ArrayList<>(films(cat).stream().filter(match).toList());
        switch (type) {
            case "last" -> list.sort(Comparator.comparingLong(f -> f.get("added_days").getAsLong()));
            case "best" -> list.sort(Comparator.comparingDouble(f -> -f.get("rate_imdb").getAsDouble()));
            case "text" -> list.sort(Comparator.comparing(f -> f.get("name").getAsString()));
            default -> throw new Err(2, "Unknown list type: " + type);
        }
        return page(cat, list, p, type);
    }

    /** genres_url / mgg_genres: content=1 adds up to nums latest films of each genre as rows. */
    private JsonObject genres(String cat, Map<String, String> p) {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonObject(cat).getAsJsonArray("genres")) {
            JsonObject g = e.getAsJsonObject().deepCopy();
            if ("1".equals(p.get("content"))) {
                Map<String, String> q = new HashMap<>(p);
                q.put("genre", g.get("id").getAsString());
                q.put("page", "1");
                g.add("rows", vodList(null, cat, q).get("rows"));
            }
            list.add(g);
        }
        return with("genres", list);
    }

    /**
     * vod_getUrl / mgg_getUrl: the Kotlin app sends id and episode (1-based among the videos of the
     * vod_quality format, or of the format with most videos); the Java app sends fileid (a video id).
     */
    private JsonObject vodUrl(Acc a, String cat, Map<String, String> p) {
        JsonObject video = null;
        int episode = 1;
        if (p.containsKey("fileid")) {
            long id = num(p, "fileid");
            for (JsonObject f : films(cat))
                for (JsonElement v : f.getAsJsonArray("videos")) if (v.getAsJsonObject().get("id").getAsLong() == id) video = v.getAsJsonObject();
            if (video == null) throw new Err(17, "No video " + id);
        } else {
            JsonArray all = film(cat, num(p, "id")).getAsJsonArray("videos");
            Map<String, List<JsonObject>> byFormat = new LinkedHashMap<>();
            for (JsonElement v : all) byFormat.computeIfAbsent(v.getAsJsonObject().get("format").getAsString(), k -> new ArrayList<>()).add(v.getAsJsonObject());
            List<JsonObject> playable = byFormat.get(setting(a, "vod_quality").getAsString());
            if (playable == null) playable = byFormat.values().stream().max(Comparator.comparingInt(List::size)).orElseThrow();
            episode = p.containsKey("episode") ? (int) num(p, "episode") : 1;
            if (episode < 1 || episode > playable.size()) throw new Err(17, "No episode " + episode);
            video = playable.get(episode - 1);
        }
        JsonObject r = with("url", new JsonPrimitive(getHost() + "/vod/" + video.get("id").getAsLong() + ".m3u8?format="
                + video.get("format").getAsString() + " :http-caching=" + setting(a, "http_caching").getAsString()));
        r.addProperty("episode", episode);
        if ("1".equals(p.get("ad"))) r.addProperty("ad_url", getHost() + "/promo/ad.m3u8");  // the Java app asks for a pre-roll
        return r;
    }

    private JsonObject vodFavourite(Acc a, String cat, long id, boolean add) {
        film(cat, id);
        if (add) favSet(a, cat).add(id);
        else if (!favSet(a, cat).remove(id)) throw new Err(17, "Not in favourites");
        return message(3, add ? "Added to favourites" : "Removed from favourites");
    }

    private JsonObject mainVod(Acc a) {
        JsonArray out = new JsonArray();
        String[][] rows = {{"Favourites", "fav"}, {"New", "last"}, {"Best", "best"}};
        for (String[] row : rows) {
            Map<String, String> q = Map.of("type", row[1], "nums", "10");
            JsonArray films = (row[1].equals("fav") ? page("vod", favFilms(a, "vod"), q, "fav") : vodList(a, "vod", q)).getAsJsonArray("rows");
            if (!films.isEmpty()) out.add(named(row[0], "films", films));
        }
        return with("data", out);
    }

    /** ivi_entry: what the ivi proxy needs to log this subscriber in (verimatrix = ivi_id). */
    private JsonObject iviEntry(Acc a) {
        JsonObject r = new JsonObject();
        r.addProperty("url", getHost() + "/promo/ivi.m3u8");
        r.add("status", a.src.getAsJsonObject("services").get("ivi"));
        r.addProperty("ivi_id", "vmx-" + a.src.get("login").getAsString());
        return r;
    }

    // ---------------------------------------------------------------- messages

    private int unread(Acc a) {
        int n = 0;
        for (JsonElement m : data.getAsJsonArray("messages")) {
            long id = m.getAsJsonObject().get("id").getAsLong();
            if (!a.readMessages.contains(id) && !a.deletedMessages.contains(id)) n++;
        }
        return n;
    }

    private JsonObject messageJson(Acc a, JsonObject m) {
        JsonObject r = new JsonObject();
        long id = m.get("id").getAsLong();
        for (String k : new String[]{"id", "title", "body", "type"}) r.add(k, m.get(k));
        r.addProperty("status", a.readMessages.contains(id) ? "read" : "new");
        r.addProperty("dt_create", String.valueOf(started - m.get("days_ago").getAsLong() * DAY));
        return r;
    }

    /** messages_api: cmd list (page, nums), get (id; marks it read), del (id). */
    private JsonObject messages(Acc a, Map<String, String> p) {
        String cmd = p.getOrDefault("cmd", "list");
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement m : data.getAsJsonArray("messages"))
            if (!a.deletedMessages.contains(m.getAsJsonObject().get("id").getAsLong())) list.add(m.getAsJsonObject());
        list.sort(Comparator.comparingLong(m -> m.get("days_ago").getAsLong()));
        if (cmd.equals("list")) {
            int pageNo = Math.max(1, p.containsKey("page") ? (int) num(p, "page") : 1);
            int nums = Math.max(1, p.containsKey("nums") ? (int) num(p, "nums") : 20);
            JsonArray rows = new JsonArray();
            for (int i = (pageNo - 1) * nums; i < Math.min(list.size(), pageNo * nums); i++) rows.add(messageJson(a, list.get(i)));
            JsonObject count = new JsonObject();
            count.addProperty("total", list.size());
            count.addProperty("unread", unread(a));
            JsonObject r = with("messages", rows);
            r.add("count", count);
            return r;
        }
        long id = num(p, "id");
        JsonObject m = list.stream().filter(x -> x.get("id").getAsLong() == id).findFirst()
                .orElseThrow(() -> new Err(17, "No message " + id));
        return switch (cmd) {
            case "get" -> {
                a.readMessages.add(id);
                yield with("message", messageJson(a, m));
            }
            case "del" -> {
                a.deletedMessages.add(id);
                yield message(3, "Message deleted");
            }
            default -> throw new Err(2, "Unknown command: " + cmd);
        };
    }

    // ---------------------------------------------------------------- helpers

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static int flag(JsonObject o, String key) {
        return o.has(key) && o.get(key).getAsBoolean() ? 1 : 0;
    }

    private static Long optNum(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null || v.isEmpty() ? null : num(p, key);
    }

    private static long num(Map<String, String> p, String key) {
        try {
            return Long.parseLong(p.get(key).trim());
        } catch (RuntimeException e) {
            throw new Err(2, "Parameter " + key + " must be a number");
        }
    }

    private static JsonObject with(String key, JsonElement value) {
        JsonObject r = new JsonObject();
        r.add(key, value);
        return r;
    }

    private static JsonObject named(String name, String key, JsonElement list) {
        JsonObject r = new JsonObject();
        r.addProperty("name", name);
        r.add(key, list);
        return r;
    }

    private static JsonObject error(int code, String message) {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        r.addProperty("message", message);
        return r;
    }

    private static JsonObject message(int code, String text) {
        JsonObject m = new JsonObject();
        m.addProperty("code", code);
        m.addProperty("text", text);
        return with("message", m);
    }
}
