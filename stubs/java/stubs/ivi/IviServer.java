/*
 * STAND-IN for the ivi proxy (IdcApp.getIVIHost() + the ivi_* paths of res/values/api.xml), which
 * can't be had here. The older Java app calls it through service.IviRequest (Volley, POST form, the
 * ivi session under "session"). It answers from stubs/data/ivi.json and computes every answer from
 * the request: login by the middleware's ivi_id ("verimatrix"), categories with their genres,
 * catalogue pages by genre or category sorted by year or popularity, search, the episodes of a
 * series (by season or by an inclusive from/to window), and favourites kept per ivi session in
 * memory. Titles carry a poster URL back at the server, which draws a plain one-colour PNG. Errors come as {"error":{"code":N,"message":"..."}} with the codes of res/xml/ivi_errors.xml:
 * 100 unknown subscriber, 101 unknown session, 102 no such title, 103 bad or missing parameter.
 * Run it alone with: java ... stubs.ivi.IviServer [port] [data file]
 */
package stubs.ivi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import javax.imageio.ImageIO;

public final class IviServer {
    private static final class Err extends RuntimeException {
        final int code;
        Err(int code, String message) { super(message); this.code = code; }
    }

    private final JsonObject data;
    private final Map<String, Set<Integer>> favourites = new HashMap<>();  // session -> title ids, in order added
    private HttpServer server;

    private IviServer(JsonObject data) { this.data = data; }

    /** Starts on 127.0.0.1:port (0 = a free port) with the given data file. */
    public static IviServer start(int port, File dataFile) throws IOException {
        try (Reader r = Files.newBufferedReader(dataFile.toPath(), StandardCharsets.UTF_8)) {
            IviServer s = new IviServer(JsonParser.parseReader(r).getAsJsonObject());
            s.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            s.server.createContext("/", s::handle);
            s.server.start();
            return s;
        }
    }

    /** The value for the app's ivi host setting: the paths are appended to it as they are. */
    public String getHost() { return "http://127.0.0.1:" + server.getAddress().getPort() + "/"; }

    public void stop() { server.stop(0); }

    public static void main(String[] args) throws IOException {
        IviServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8282, new File(args.length > 1 ? args[1] : "stubs/data/ivi.json"));
        System.out.println("ivi stand-in at " + s.getHost());
    }

    private void handle(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), p);
        parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
        if (ex.getRequestURI().getPath().startsWith("/poster/")) {
            poster(ex);
            return;
        }
        JsonObject r = new JsonObject();
        try {
            String path = ex.getRequestURI().getPath().substring(1);
            synchronized (this) {
                r.add("result", call(path, p));
            }
        } catch (Err e) {
            JsonObject err = new JsonObject();
            err.addProperty("code", e.code);
            err.addProperty("message", e.getMessage());
            r = new JsonObject();
            r.add("error", err);
        }
        byte[] bytes = r.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** /poster/<id>.png: a plain placeholder, one colour per title. */
    private static void poster(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/poster/".length()).replace(".png", "");
        BufferedImage image = new BufferedImage(120, 170, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor((name.hashCode() % 360) / 360f, 0.5f, 0.8f));
        g.fillRect(0, 0, 120, 170);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(200, png.size());
        try (OutputStream out = ex.getResponseBody()) {
            png.writeTo(out);
        }
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            into.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private JsonElement call(String path, Map<String, String> p) {
        if (path.equals("ivi_login")) return login(p.get("verimatrix"));
        Set<Integer> favs = favourites.get(p.get("session"));
        if (favs == null) throw new Err(101, "unknown session");
        return switch (path) {
            case "ivi_categories" -> categories();
            case "ivi_videos" -> page(p, titles(videos(p), p.get("sort")));
            case "ivi_search" -> page(p, titles(v -> str(v, "title").toLowerCase(Locale.ROOT)
                    .contains(need(p, "query").toLowerCase(Locale.ROOT)), "pop"));
            case "ivi_series" -> episodes(p);
            case "ivi_favlist" -> page(p, favList(favs));
            case "ivi_fav_check" -> bool(favs.contains(title(p, 1).get("id").getAsInt()));
            case "ivi_fav_comp_check" -> bool(favs.contains(title(p, 2).get("id").getAsInt()));
            case "ivi_favadd" -> ok(favs.add(title(p, 1).get("id").getAsInt()));
            case "ivi_fav_comp_add" -> ok(favs.add(title(p, 2).get("id").getAsInt()));
            case "ivi_favsub" -> ok(favs.remove(title(p, 1).get("id").getAsInt()));
            case "ivi_fav_comp_sub" -> ok(favs.remove(title(p, 2).get("id").getAsInt()));
            default -> throw new Err(103, "unknown call " + path);
        };
    }

    /** ivi_login: the subscriber's session, as the data file gives it (the video SDK's stand-in knows it). */
    private JsonObject login(String verimatrix) {
        if (verimatrix == null || verimatrix.isEmpty()) throw new Err(103, "verimatrix missing");
        JsonElement known = data.getAsJsonObject("subscribers").get(verimatrix);
        if (known == null) throw new Err(100, "unknown subscriber");
        String session = known.getAsString();
        favourites.computeIfAbsent(session, k -> new LinkedHashSet<>());
        JsonObject r = new JsonObject();
        r.addProperty("session", session);
        return r;
    }

    private JsonArray categories() {
        JsonArray r = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("categories")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            for (JsonElement g : c.getAsJsonArray("genres")) g.getAsJsonObject().add("category_id", c.get("id"));
            r.add(c);
        }
        return r;
    }

    /** Titles of a genre, else of a category (any of its genres), else all. */
    private Predicate<JsonObject> videos(Map<String, String> p) {
        int genre = optInt(p, "genre", -1), category = optInt(p, "category", -1);
        Set<Integer> genres = new LinkedHashSet<>();
        for (JsonElement c : data.getAsJsonArray("categories"))
            if (c.getAsJsonObject().get("id").getAsInt() == category)
                for (JsonElement g : c.getAsJsonObject().getAsJsonArray("genres")) genres.add(g.getAsJsonObject().get("id").getAsInt());
        if (category > 0 && genres.isEmpty() && genre <= 0) throw new Err(102, "no such category");
        return v -> {
            for (JsonElement g : v.getAsJsonArray("genres"))
                if (genre > 0 ? g.getAsInt() == genre : category <= 0 || genres.contains(g.getAsInt())) return true;
            return false;
        };
    }

    /** Matching titles, newest first ("year") or most watched first ("pop"). */
    private List<JsonObject> titles(Predicate<JsonObject> filter, String sort) {
        if (!"year".equals(sort) && !"pop".equals(sort)) throw new Err(103, "sort must be year or pop");
        List<JsonObject> r = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("videos")) if (filter.test(e.getAsJsonObject())) r.add(e.getAsJsonObject());
        r.sort(Comparator.comparingInt((JsonObject v) -> -v.get(sort).getAsInt()).thenComparingInt(v -> v.get("id").getAsInt()));
        return r;
    }

    private List<JsonObject> favList(Set<Integer> favs) {
        List<JsonObject> r = new ArrayList<>();
        for (Integer id : favs) r.add(0, byId(id));
        return r;
    }

    /** The episodes of a series: one season, or a window over all of them. */
    private JsonArray episodes(Map<String, String> p) {
        JsonObject s = title(p, 2);
        int season = optInt(p, "season", 0), per = s.get("episodes_per_season").getAsInt();
        List<Integer> seasons = new ArrayList<>();
        if (s.has("seasons")) for (JsonElement e : s.getAsJsonArray("seasons")) seasons.add(e.getAsInt());
        else seasons.add(0);
        if (season > 0 && !seasons.contains(season)) throw new Err(102, "no such season");
        List<JsonObject> r = new ArrayList<>();
        for (int n : seasons) {
            if (season > 0 && n != season) continue;
            for (int e = 1; e <= per; e++) {
                JsonObject ep = new JsonObject();
                ep.addProperty("id", s.get("id").getAsInt() * 1000 + n * 100 + e);
                ep.addProperty("kind", 1);
                ep.addProperty("title", s.get("title").getAsString() + (n > 0 ? ". Season " + n : "") + ". Episode " + e);
                ep.add("year", s.get("year"));
                ep.add("genres", s.get("genres"));
                ep.addProperty("description", "Episode " + e + " of " + s.get("title").getAsString());
                r.add(ep);
            }
        }
        return season > 0 ? item(r) : page(p, r);
    }

    /** The inclusive window from..to of the list, as the app's items. */
    private JsonArray page(Map<String, String> p, List<JsonObject> all) {
        int from = optInt(p, "from", 0), to = optInt(p, "to", from + 19);
        if (from < 0 || to < from) throw new Err(103, "bad from/to");
        return item(all.subList(Math.min(from, all.size()), Math.min(to + 1, all.size())));
    }

    /** Titles as the catalogue sends them: total_contents for series, no stand-in fields. */
    private JsonArray item(List<JsonObject> list) {
        JsonArray r = new JsonArray();
        for (JsonObject v : list) {
            JsonObject o = v.deepCopy();
            o.remove("pop");
            JsonObject art = new JsonObject();
            art.addProperty("path", getHost() + "poster/" + o.get("id").getAsInt() + ".png");
            JsonArray arts = new JsonArray();
            arts.add(art);
            o.add("poster_originals", arts);
            o.add("thumb_originals", arts);
            if (o.has("episodes_per_season")) {
                int seasons = o.has("seasons") ? o.getAsJsonArray("seasons").size() : 1;
                o.addProperty("total_contents", seasons * o.remove("episodes_per_season").getAsInt());
            }
            r.add(o);
        }
        return r;
    }

    /** The title named by "id", which must be of the kind asked (1 a film or episode, 2 a series). */
    private JsonObject title(Map<String, String> p, int kind) {
        JsonObject v = byId(optInt(p, "id", -1));
        if (v.get("kind").getAsInt() != kind) throw new Err(102, "title " + v.get("id") + " is not of kind " + kind);
        return v;
    }

    private JsonObject byId(int id) {
        for (JsonElement e : data.getAsJsonArray("videos")) if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        throw new Err(102, "no title " + id);
    }

    private static String str(JsonObject o, String k) { return o.get(k).getAsString(); }

    private static String need(Map<String, String> p, String k) {
        String v = p.get(k);
        if (v == null || v.isEmpty()) throw new Err(103, k + " missing");
        return v;
    }

    private static int optInt(Map<String, String> p, String k, int def) {
        try {
            return p.containsKey(k) ? Integer.parseInt(p.get(k)) : def;
        } catch (NumberFormatException e) {
            throw new Err(103, "bad " + k);
        }
    }

    private static JsonElement bool(boolean b) { return new JsonPrimitive(b); }

    private static JsonElement ok(boolean changed) { return new JsonPrimitive(changed ? "ok" : "unchanged"); }
}
