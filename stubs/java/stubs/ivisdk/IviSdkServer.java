/*
 * STAND-IN for the video SDK's servers (ru.valvonex), which can't be had here: the mobile API
 * (".../mobileapi/": geo check, app version info, user info, video and compilation info, purchase
 * options, videos of a compilation), the JSON-RPC "light" API (".../light/": da.timestamp.get,
 * da.content.get, da.additional_data.get, da.content.watched), the statistics logger
 * (".../logger/...": form posts it records and acknowledges) and the media the content URLs point at.
 * It answers from stubs/data/ivisdk.json and computes every answer from the request: the country
 * from the caller's address (loopback and private addresses are local_country), the app version,
 * the user by session, the purchases of that user (none: only a test adds one, with buy()), the files of a
 * video for each sound track and format, with URLs back to this server, and the media itself: an
 * MP4 of silent 16-bit PCM audio of the video's length, an HLS playlist of ADTS (AAC) segments, and
 * SubRip subtitles. JSON-RPC requests are taken as they come (the signature is not checked).
 * The SDK is pointed here with the system property ivi.url.replacement (see
 * GeneralConstants.DevelopOptions); media requests are recorded (mediaRequests()), and so are the
 * API requests (requests()); failNext(n) answers the next n API requests with 503.
 * Run it alone with: java ... stubs.ivisdk.IviSdkServer [port] [data file]
 */
package stubs.ivisdk;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public final class IviSdkServer {
    private static final String MAPI = "/mobileapi/";
    private static final String LIGHT = "/light/";
    private static final String LOGGER = "/logger/";
    public static final int HLS_SEGMENT_SECONDS = 4;

    private final HttpServer server;
    private final JsonObject data;
    private final Map<String, Set<Integer>> bought = new HashMap<>();
    private final List<String> mediaRequests = Collections.synchronizedList(new ArrayList<>());
    private final AtomicInteger watchIds = new AtomicInteger();
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private final AtomicInteger failures = new AtomicInteger();

    /** An API error: {"error":{"error_code":code,"message":...}}. */
    private static final class Err extends RuntimeException {
        final int code;

        Err(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private IviSdkServer(int port, JsonObject data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        server.start();
    }

    public static IviSdkServer start(int port, File dataFile) throws IOException {
        final String json = new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8);
        return new IviSdkServer(port, JsonParser.parseString(json).getAsJsonObject());
    }

    public static void main(String[] args) throws IOException {
        final IviSdkServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8181,
                new File(args.length > 1 ? args[1] : "stubs/data/ivisdk.json"));
        System.out.println("IviSdkServer on " + s.getHost());
    }

    public String getHost() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The replacement setting that points the SDK's hosts at this server. */
    public String urlReplacement() {
        return "https://api.video-service.example/=" + getHost() + "/ https://api.videoservice.example/=" + getHost() + "/"
                + " http://logger.videostats.example/=" + getHost() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Makes the user of session own the content (a purchase). */
    public synchronized void buy(String session, int contentId) {
        bought.computeIfAbsent(session, s -> new HashSet<>()).add(contentId);
    }

    /** The media paths requested so far (HEAD and GET), oldest first. */
    public List<String> mediaRequests() {
        synchronized (mediaRequests) {
            return new ArrayList<>(mediaRequests);
        }
    }

    /** The API requests so far, oldest first: "METHOD path", then a logger post's form or a JSON-RPC method. */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** The next n API requests fail (503), as a busy server's do. */
    public void failNext(int n) {
        failures.set(n);
    }

    // ------------------------------------------------------------------------------- dispatch

    private void handle(HttpExchange ex) throws IOException {
        final String path = ex.getRequestURI().getPath();
        final Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
        final String host = "http://" + ex.getRequestHeaders().getFirst("Host");
        try {
            if (path.startsWith("/media/") || path.startsWith("/subs/")) {
                mediaRequests.add(ex.getRequestMethod() + " " + path);
                media(ex, path, host);
                return;
            }
            // The counter never drops below zero. After failNext(2), the next two API requests get
            // 503 and the third is served. Media requests are checked before this, so they never
            // take part in the count.
            if (failures.getAndUpdate(n -> Math.max(0, n - 1)) > 0) {
                requests.add(ex.getRequestMethod() + " " + path + " (failed)");
                send(ex, 503, "text/plain", "busy".getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (path.startsWith(LOGGER)) {
                try (InputStream in = ex.getRequestBody()) {
                    requests.add(ex.getRequestMethod() + " " + path + " " + new String(in.readAllBytes(), StandardCharsets.UTF_8));
                }
                send(ex, 200, "text/plain", "ok".getBytes(StandardCharsets.UTF_8));
                return;
            }
            final JsonObject answer;
            if (path.startsWith(LIGHT)) {
                answer = jsonRpc(ex, query, host);
            } else if (path.startsWith(MAPI)) {
                requests.add(ex.getRequestMethod() + " " + path);
                answer = new JsonObject();
                answer.add("result", mapi(path.substring(MAPI.length()), query, ex));
            } else {
                throw new Err(404, "unknown path " + path);
            }
            send(ex, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Err e) {
            final JsonObject error = new JsonObject();
            error.addProperty("error_code", e.code);
            error.addProperty("message", e.getMessage());
            final JsonObject answer = new JsonObject();
            answer.add("error", error);
            send(ex, path.startsWith("/media/") ? 404 : 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonElement mapi(String method, Map<String, String> q, HttpExchange ex) {
        switch (method) {
            case "geocheck/whoami/v6/": return whoAmI(q, ex);
            case "appversioninfo/v5/": return version(q);
            case "user/info/v5/": return user(q.get("session"));
            case "videoinfo/v5/": return videoInfo(video(intParam(q, "id")));
            // A fixed answer whatever the id: no compilation is ever known here, and the next case
            // always gives an empty list of videos.
            case "compilationinfo/v5/": throw new Err(404, "no compilation " + q.get("id"));
            case "videofromcompilation/v5/": return new JsonArray();
            case "billing/v1/purchase/content/options/": return purchaseOptions(q.get("session"), intParam(q, "id"));
            default: throw new Err(404, "unknown method " + method);
        }
    }

    // ------------------------------------------------------------------------------ mobile API

    private JsonObject versionEntry(String appVersion) {
        final JsonObject versions = data.getAsJsonObject("versions");
        final JsonElement entry = appVersion == null ? null : versions.get(appVersion);
        if (entry != null || appVersion == null || !appVersion.matches("\\d+")) {
            return (entry != null ? entry : versions.get(data.get("default_version").getAsString())).getAsJsonObject();
        }
        // a version it does not list is taken as it comes: the default's site, that version as the actual one
        final JsonObject v = versions.get(data.get("default_version").getAsString()).getAsJsonObject().deepCopy();
        v.addProperty("actual_app_version", Integer.parseInt(appVersion));
        return v;
    }

    private JsonObject whoAmI(Map<String, String> q, HttpExchange ex) {
        final InetAddress address = ex.getRemoteAddress().getAddress();
        // No lookup is made by address. Any caller that is not loopback, site-local or link-local
        // gets the empty country code, and so error 333, unless the countries table lists an empty
        // code.
        final String country = address.isLoopbackAddress() || address.isSiteLocalAddress() || address.isLinkLocalAddress()
                ? data.get("local_country").getAsString() : "";
        final JsonObject countries = data.getAsJsonObject("countries");
        if (!countries.has(country)) {
            throw new Err(333, "The app is not available in your region");
        }
        final JsonObject r = new JsonObject();
        r.addProperty("actual_app_version", versionEntry(q.get("app_version")).get("actual_app_version").getAsInt());
        r.addProperty("country_code", country);
        r.addProperty("country_name", countries.get(country).getAsString());
        r.addProperty("user_ab_bucket", Math.floorMod(address.getHostAddress().hashCode(), 100));
        return r;
    }

    private JsonObject version(Map<String, String> q) {
        final JsonObject v = versionEntry(q.get("app_version"));
        final JsonObject r = new JsonObject();
        r.addProperty("version", v.get("version").getAsString());
        r.addProperty("subsite_id", v.get("subsite_id").getAsInt());
        r.addProperty("last_version_id", String.valueOf(v.get("actual_app_version").getAsInt()));
        r.addProperty("publication_date", Instant.now().toString());
        return r;
    }

    private JsonObject userEntry(String session) {
        final JsonElement user = session == null ? null : data.getAsJsonObject("users").get(session);
        if (user == null) {
            throw new Err(103, "Unknown session");
        }
        return user.getAsJsonObject();
    }

    private JsonObject user(String session) {
        final JsonObject u = userEntry(session);
        final JsonObject r = new JsonObject();
        r.addProperty("id", u.get("id").getAsInt());
        r.addProperty("name", u.get("name").getAsString());
        r.addProperty("email", u.get("email").getAsString());
        return r;
    }

    private JsonObject video(int id) {
        for (JsonElement v : data.getAsJsonArray("videos")) {
            if (v.getAsJsonObject().get("id").getAsInt() == id) return v.getAsJsonObject();
        }
        throw new Err(404, "No content " + id);
    }

    private JsonObject trailer(int additionalDataId) {
        for (JsonElement v : data.getAsJsonArray("videos")) {
            for (JsonElement t : v.getAsJsonObject().getAsJsonArray("trailers")) {
                if (t.getAsJsonObject().get("additional_data_id").getAsInt() == additionalDataId) return t.getAsJsonObject();
            }
        }
        throw new Err(404, "No additional data " + additionalDataId);
    }

    private JsonObject videoInfo(JsonObject v) {
        final JsonObject r = new JsonObject();
        r.addProperty("id", v.get("id").getAsInt());
        r.addProperty("title", v.get("title").getAsString());
        r.addProperty("year", v.get("year").getAsInt());
        r.addProperty("duration_minutes", Math.max(1, v.get("duration").getAsInt() / 60));
        r.add("content_paid_types", v.get("paid_types"));
        final JsonArray additional = new JsonArray();
        for (JsonElement t : v.getAsJsonArray("trailers")) {
            final JsonObject trailer = t.getAsJsonObject().deepCopy();
            trailer.addProperty("data_type", "trailer");
            additional.add(trailer);
        }
        r.add("additional_data", additional);
        return r;
    }

    private JsonObject purchaseOptions(String session, int contentId) {
        userEntry(session);
        video(contentId);
        final JsonArray purchases = new JsonArray();
        final boolean owned;
        synchronized (this) {
            owned = bought.getOrDefault(session, Collections.emptySet()).contains(contentId);
        }
        if (owned) {
            final JsonObject p = new JsonObject();
            // The purchase id is derived from the content, so it is the same on every call. For
            // example, content 42 gives purchase 43.
            p.addProperty("id", contentId * 10 + 1);
            p.addProperty("object_id", contentId);
            p.addProperty("object_type", "content");
            p.addProperty("ownership_type", "eternal");
            p.addProperty("purchase_time", Instant.now().minusSeconds(86400).toString());
            purchases.add(p);
        }
        final JsonObject r = new JsonObject();
        r.add("purchases", purchases);
        r.add("purchase_options", new JsonArray());
        return r;
    }

    // ------------------------------------------------------------------------------- JSON-RPC

    private JsonObject jsonRpc(HttpExchange ex, Map<String, String> query, String host) throws IOException {
        final JsonObject request;
        try (InputStream in = ex.getRequestBody()) {
            request = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
        final String method = request.get("method").getAsString();
        requests.add(ex.getRequestMethod() + " " + LIGHT + " " + method);
        final JsonArray params = request.has("params") ? request.getAsJsonArray("params") : new JsonArray();
        final JsonObject answer = new JsonObject();
        answer.addProperty("jsonrpc", "2.0");
        answer.add("id", request.get("id"));
        try {
            final JsonElement result;
            switch (method) {
                case "da.timestamp.get":
                    result = new com.google.gson.JsonPrimitive(String.valueOf(Instant.now().getEpochSecond()));
                    break;
                case "da.content.get":
                    requireSigned(query);
                    result = contentGet(params.get(0).getAsInt(), params.get(1).getAsJsonObject(), host);
                    break;
                case "da.content.watched":
                    requireSigned(query);
                    // params: the content id and the statistics block; the report is taken
                    video(params.get(0).getAsInt());
                    // The statistics block is only read to check that it is an object. Nothing
                    // from it is kept or recorded, and the answer only echoes the content id.
                    params.get(1).getAsJsonObject();
                    final JsonObject taken = new JsonObject();
                    taken.addProperty("id", params.get(0).getAsInt());
                    result = taken;
                    break;
                case "da.additional_data.get":
                    requireSigned(query);
                    result = additionalDataGet(params.get(0).getAsInt(), params.get(1).getAsJsonObject(), host);
                    break;
                default:
                    throw new Err(404, "Unknown method " + method);
            }
            answer.add("result", result);
        } catch (Err e) {
            final JsonObject error = new JsonObject();
            error.addProperty("error_code", e.code);
            error.addProperty("message", e.getMessage());
            answer.add("error", error);
        }
        return answer;
    }

    /** Signed calls carry app_version, ts and sign in the URL (the signature itself is not checked). */
    private static void requireSigned(Map<String, String> query) {
        if (!query.containsKey("app_version") || !query.containsKey("ts") || !query.containsKey("sign")) {
            throw new Err(401, "Request is not signed");
        }
    }

    private JsonObject contentGet(int contentId, JsonObject context, String host) {
        final JsonObject v = video(contentId);
        final JsonObject u = userEntry(context.has("session") ? context.get("session").getAsString() : null);
        final JsonObject r = new JsonObject();
        r.addProperty("id", contentId);
        r.addProperty("title", v.get("title").getAsString());
        r.addProperty("duration", v.get("duration").getAsInt());
        r.addProperty("watchid", contentId + "_" + u.get("id").getAsInt() + "_" + watchIds.incrementAndGet());
        final JsonArray tracks = v.getAsJsonArray("tracks");
        r.add("files", files(host, contentId, tracks.get(0).getAsJsonObject().get("lang_short_name").getAsString()));
        final JsonArray localizations = new JsonArray();
        for (int i = 1; i < tracks.size(); i++) {
            final JsonObject track = tracks.get(i).getAsJsonObject();
            final JsonObject l = track.deepCopy();
            l.add("files", files(host, contentId, track.get("lang_short_name").getAsString()));
            localizations.add(l);
        }
        r.add("localizations", localizations);
        final JsonArray subtitles = new JsonArray();
        for (JsonElement s : v.getAsJsonArray("subtitles")) {
            final JsonObject sub = s.getAsJsonObject();
            final JsonObject f = new JsonObject();
            f.addProperty("id", sub.get("id").getAsInt());
            f.addProperty("lang", sub.get("lang").getAsString());
            f.addProperty("lang_short_name", sub.get("lang_short_name").getAsString());
            f.addProperty("description", sub.get("description").getAsString());
            f.addProperty("content_format", sub.get("format").getAsString());
            f.addProperty("url", host + "/subs/" + sub.get("id").getAsInt() + "." + sub.get("format").getAsString());
            subtitles.add(f);
        }
        r.add("subtitles", subtitles);
        return r;
    }

    private JsonObject additionalDataGet(int additionalDataId, JsonObject context, String host) {
        userEntry(context.has("session") ? context.get("session").getAsString() : null);
        final JsonObject t = trailer(additionalDataId);
        final JsonObject r = new JsonObject();
        r.addProperty("title", t.get("title").getAsString());
        r.addProperty("duration", t.get("duration").getAsInt());
        r.addProperty("watchid", additionalDataId + "_t_" + watchIds.incrementAndGet());
        r.add("files", files(host, additionalDataId, "trailer"));
        return r;
    }

    private JsonArray files(String host, int id, String track) {
        final JsonArray files = new JsonArray();
        for (JsonElement f : data.getAsJsonArray("formats")) {
            final JsonObject format = f.getAsJsonObject();
            final String name = format.get("name").getAsString();
            final JsonObject file = new JsonObject();
            file.addProperty("id", files.size() + 1);
            file.addProperty("content_format", name);
            file.addProperty("url", host + "/media/" + id + "/" + track + "/" + name
                    + ("hls".equals(format.get("kind").getAsString()) ? ".m3u8" : ".mp4"));
            files.add(file);
        }
        return files;
    }

    // ---------------------------------------------------------------------------------- media

    /** /media/{id}/{track}/{format}.mp4|.m3u8, /media/{id}/{track}/{format}/{n}.aac, /subs/{id}.srt */
    private void media(HttpExchange ex, String path, String host) throws IOException {
        final String[] parts = path.substring(1).split("/");
        if (parts[0].equals("subs")) {
            send(ex, 200, "application/x-subrip", srt(Integer.parseInt(parts[1].substring(0, parts[1].indexOf('.')))));
            return;
        }
        final int id = Integer.parseInt(parts[1]);
        // The track name is used only to tell a trailer from a video. Every other track serves the
        // same silent media of the video's length.
        final int seconds = "trailer".equals(parts[2]) ? trailer(id).get("duration").getAsInt() : video(id).get("duration").getAsInt();
        if (parts.length == 5) {
            final int n = Integer.parseInt(parts[4].substring(0, parts[4].indexOf('.')));
            // The last segment is cut to the time left. For a 10-second video, segments 0 and 1
            // get 4 seconds and segment 2 gets 2.
            send(ex, 200, "audio/aac", adtsSegment(n, Math.min(HLS_SEGMENT_SECONDS, seconds - n * HLS_SEGMENT_SECONDS)));
            return;
        }
        final String file = parts[3];
        final JsonObject format = format(file.substring(0, file.lastIndexOf('.')));
        if (file.endsWith(".m3u8")) {
            final StringBuilder m3u8 = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-PLAYLIST-TYPE:VOD\n#EXT-X-TARGETDURATION:"
                    + HLS_SEGMENT_SECONDS + "\n#EXT-X-MEDIA-SEQUENCE:0\n");
            final String base = file.substring(0, file.lastIndexOf('.'));
            for (int n = 0; n * HLS_SEGMENT_SECONDS < seconds; n++) {
                m3u8.append("#EXTINF:").append(Math.min(HLS_SEGMENT_SECONDS, seconds - n * HLS_SEGMENT_SECONDS)).append(".0,\n")
                        .append(base).append('/').append(n).append(".aac\n");
            }
            m3u8.append("#EXT-X-ENDLIST\n");
            send(ex, 200, "application/vnd.apple.mpegurl", m3u8.toString().getBytes(StandardCharsets.UTF_8));
        } else {
            // Whatever the track, the MP4 holds silence. Only the format's sample rate and the
            // duration shape it.
            send(ex, 200, "video/mp4", mp4(format.get("sample_rate").getAsInt(), seconds));
        }
    }

    private JsonObject format(String name) {
        for (JsonElement f : data.getAsJsonArray("formats")) {
            if (f.getAsJsonObject().get("name").getAsString().equals(name)) return f.getAsJsonObject();
        }
        throw new Err(404, "No format " + name);
    }

    private byte[] srt(int subtitlesId) {
        for (JsonElement v : data.getAsJsonArray("videos")) {
            for (JsonElement s : v.getAsJsonObject().getAsJsonArray("subtitles")) {
                if (s.getAsJsonObject().get("id").getAsInt() != subtitlesId) continue;
                final StringBuilder srt = new StringBuilder();
                final JsonArray lines = s.getAsJsonObject().getAsJsonArray("lines");
                for (int i = 0; i < lines.size(); i++) {
                    // Cue times are fixed, not taken from the data file. Line i runs from second
                    // 5i+1 to 5i+4, so the third line (i = 2) shows from 00:00:11,000 to
                    // 00:00:14,000.
                    srt.append(i + 1).append('\n').append(srtTime(i * 5 + 1)).append(" --> ").append(srtTime(i * 5 + 4)).append('\n')
                            .append(lines.get(i).getAsString()).append("\n\n");
                }
                return srt.toString().getBytes(StandardCharsets.UTF_8);
            }
        }
        throw new Err(404, "No subtitles " + subtitlesId);
    }

    private static String srtTime(int s) {
        return String.format("%02d:%02d:%02d,000", s / 3600, s / 60 % 60, s % 60);
    }

    /** An MP4 (ISO BMFF) with one track of silent mono 16-bit PCM ("sowt") audio. */
    static byte[] mp4(int sampleRate, int seconds) {
        final int samples = sampleRate * seconds;
        final byte[] ftyp = box("ftyp", concat(ascii("isom"), u32(0x200), ascii("isom"), ascii("mp41")));
        final byte[] stsd = box("stsd", concat(u32(0), u32(1), box("sowt", concat(new byte[6], u16(1),
                u16(0), u16(0), u32(0), u16(1), u16(16), u16(0), u16(0), u32(sampleRate << 16)))));
        // the chunk offset is known once moov's size is: moov does not depend on it in length
        byte[] moov = null;
        int offset = 0;
        for (int pass = 0; pass < 2; pass++) {
            final byte[] stbl = box("stbl", concat(stsd,
                    box("stts", concat(u32(0), u32(1), u32(samples), u32(1))),
                    box("stsc", concat(u32(0), u32(1), u32(1), u32(samples), u32(1))),
                    box("stsz", concat(u32(0), u32(2), u32(samples))),
                    box("stco", concat(u32(0), u32(1), u32(offset)))));
            final byte[] minf = box("minf", concat(box("smhd", new byte[8]),
                    box("dinf", box("dref", concat(u32(0), u32(1), box("url ", u32(1))))), stbl));
            final byte[] mdia = box("mdia", concat(
                    box("mdhd", concat(u32(0), u32(0), u32(0), u32(sampleRate), u32(samples), u16(0x55C4), u16(0))),
                    box("hdlr", concat(u32(0), u32(0), ascii("soun"), new byte[12], ascii("SoundHandler\0"))), minf));
            final byte[] tkhd = box("tkhd", concat(u32(7), u32(0), u32(0), u32(1), u32(0), u32(seconds * 1000), new byte[8],
                    u16(0), u16(0), u16(0x0100), u16(0), matrix(), u32(0), u32(0)));
            final byte[] mvhd = box("mvhd", concat(u32(0), u32(0), u32(0), u32(1000), u32(seconds * 1000), u32(0x00010000),
                    u16(0x0100), new byte[10], matrix(), new byte[24], u32(2)));
            moov = box("moov", concat(mvhd, box("trak", concat(tkhd, mdia))));
            offset = ftyp.length + moov.length + 8;
        }
        final byte[] pcm = new byte[samples * 2];
        return concat(ftyp, moov, u32(8 + pcm.length), ascii("mdat"), pcm);
    }

    /** One HLS segment of packed audio: an ID3 timestamp, then silent ADTS AAC-LC mono frames. */
    public static byte[] adtsSegment(int index, int seconds) {
        final int sampleRate = 44100;
        final int frames = seconds * sampleRate / 1024;
        final byte[] silent = {0x21, 0x10, 0x04, 0x60, (byte) 0x8C, 0x1C};
        final long pts = (long) index * HLS_SEGMENT_SECONDS * 90000L;
        final byte[] owner = ascii("com.apple.streaming.transportStreamTimestamp\0");
        final byte[] priv = concat(owner, new byte[]{0, 0, 0, (byte) (pts >>> 32 & 1), (byte) (pts >>> 24), (byte) (pts >>> 16),
                (byte) (pts >>> 8), (byte) pts});
        final byte[] frame = concat(ascii("PRIV"), u32(priv.length), u16(0), priv);
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(concat(ascii("ID3"), new byte[]{3, 0, 0}, syncsafe(frame.length), frame));
        for (int i = 0; i < frames; i++) {
            final int len = 7 + silent.length;
            // ADTS: sync, MPEG-4, no CRC; AAC LC, 44.1 kHz (index 4), mono; frame length; buffer full
            out.writeBytes(new byte[]{(byte) 0xFF, (byte) 0xF1, (byte) 0x50, (byte) (0x40 | (len >> 11)),
                    (byte) (len >> 3), (byte) ((len & 7) << 5 | 0x1F), (byte) 0xFC});
            out.writeBytes(silent);
        }
        return out.toByteArray();
    }

    private static byte[] matrix() {
        return concat(u32(0x00010000), u32(0), u32(0), u32(0), u32(0x00010000), u32(0), u32(0), u32(0), u32(0x40000000));
    }

    private static byte[] box(String type, byte[] content) {
        return concat(u32(8 + content.length), ascii(type), content);
    }

    private static byte[] ascii(String s) {
        return s.getBytes(StandardCharsets.ISO_8859_1);
    }

    private static byte[] u32(int v) {
        return new byte[]{(byte) (v >>> 24), (byte) (v >>> 16), (byte) (v >>> 8), (byte) v};
    }

    private static byte[] u16(int v) {
        return new byte[]{(byte) (v >>> 8), (byte) v};
    }

    private static byte[] syncsafe(int v) {
        return new byte[]{(byte) (v >> 21 & 0x7F), (byte) (v >> 14 & 0x7F), (byte) (v >> 7 & 0x7F), (byte) (v & 0x7F)};
    }

    private static byte[] concat(byte[]... parts) {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : parts) out.writeBytes(p);
        return out.toByteArray();
    }

    // ----------------------------------------------------------------------------------- http

    private static int intParam(Map<String, String> q, String name) {
        try {
            return Integer.parseInt(q.get(name));
        } catch (RuntimeException e) {
            throw new Err(400, "Bad parameter " + name);
        }
    }

    private static Map<String, String> parseQuery(String raw) {
        final Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                final int eq = pair.indexOf('=');
                if (eq > 0) {
                    q.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return q;
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if ("HEAD".equals(ex.getRequestMethod())) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
            ex.sendResponseHeaders(code, -1);
        } else {
            ex.sendResponseHeaders(code, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
        ex.close();
    }
}
