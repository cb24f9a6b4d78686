package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

/**
 * Stand-in for the app's backend server and its waveform host, which can't be had here. It keeps
 * its state in memory, starting from seed.json (genres, artists, songs, countries, languages and
 * achievement rules), and computes each answer from the request and that state. It serves both
 * hosts on one port: the API under /listener, the waveforms under /songsamples and the pictures
 * that its answers name under /pictures. It speaks plain
 * HTTP/1.1 itself, one request per connection, because the app reads the headers ETag and in-grace
 * with their exact case, which the JDK's HTTP server does not keep.
 * <p>
 * Run it with {@code mvn -q compile exec:java -Dexec.mainClass=backend.BackendServer [-Dbackend.port=PORT]};
 * tests start it in-process with {@link #start(int)}.
 */
public class BackendServer {

    /** The API version the app expects (PrefsUtil's default). */
    public static final String API_VERSION = "1";
    public static final long TOKEN_LIFETIME_MS = 24 * 60 * 60 * 1000L;
    public static final long GRACE_PERIOD_MS = 7 * 24 * 60 * 60 * 1000L;
    private static final int SEARCH_PAGE_SIZE = 10;

    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final JsonObject seed;
    private final Map<String, JsonObject> songs = new LinkedHashMap<>();
    private final Map<String, JsonObject> artists = new LinkedHashMap<>();
    private final Map<String, String> genreNames = new LinkedHashMap<>();
    private final Map<String, User> usersByFacebookToken = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final List<User> users = new ArrayList<>();
    private Map<String, Integer> songBaseline = new HashMap<>();
    private Map<String, Integer> listenerBaseline = new HashMap<>();
    private ServerSocket serverSocket;
    private final ExecutorService workers = Executors.newCachedThreadPool();

    static class User {
        final int id;
        String firstName, lastName, country = "BE", language = "nl", birthday;
        boolean emailOptin;
        final Set<String> genres = new LinkedHashSet<>();
        final Map<String, JsonObject> votes = new LinkedHashMap<>();
        final List<String> playlist = new ArrayList<>();
        final Map<String, String> follows = new LinkedHashMap<>();
        String pendingSong;

        User(int id) {
            this.id = id;
            firstName = "Listener";
            lastName = String.valueOf(id);
        }

        int count(String status) {
            int n = 0;
            for (JsonObject vote : votes.values()) if (status.equals(vote.get("status").getAsString())) n++;
            return n;
        }
    }

    static class Session {
        final User user;
        long issuedAt = System.currentTimeMillis();
        boolean ended;

        Session(User user) {
            this.user = user;
        }
    }

    private String apiVersion = API_VERSION;
    private final Set<String> withdrawn = new HashSet<>();

    public BackendServer() {
        InputStream in = BackendServer.class.getResourceAsStream("seed.json");
        seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement e : seed.getAsJsonArray("genres"))
            genreNames.put(e.getAsJsonObject().get("id").getAsString(), e.getAsJsonObject().get("name").getAsString());
        for (JsonElement e : seed.getAsJsonArray("artists")) artists.put(str(e.getAsJsonObject(), "uuid"), e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("songs")) songs.put(str(e.getAsJsonObject(), "uuid"), e.getAsJsonObject());
    }

    public static void main(String[] args) throws IOException {
        BackendServer backend = new BackendServer();
        backend.start(args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("backend.port", 0));
        System.out.println("Stand-in backend listening on " + backend.url());
    }

    /** Starts on the given port of 127.0.0.1; 0 takes any free port. */
    public BackendServer start(int port) throws IOException {
        serverSocket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        workers.execute(() -> {
            while (!serverSocket.isClosed()) {
                try {
                    Socket socket = serverSocket.accept();
                    workers.execute(() -> serve(socket));
                } catch (IOException e) {
                    // The socket was closed by stop().
                }
            }
        });
        return this;
    }

    public void stop() throws IOException {
        serverSocket.close();
        workers.shutdownNow();
    }

    public String url() {
        return "http://127.0.0.1:" + serverSocket.getLocalPort();
    }

    /** Moves a session's issue time back, so that it reaches its grace period or its end. */
    public synchronized void ageToken(String token, long millis) {
        sessions.get(token).issuedAt -= millis;
    }

    /** The artists that the session's user follows, in the order followed. */
    public synchronized List<String> follows(String token) {
        return new ArrayList<>(sessions.get(token).user.follows.keySet());
    }

    /** The session's user's playlist, newest first. */
    public synchronized List<String> playlist(String token) {
        return new ArrayList<>(sessions.get(token).user.playlist);
    }

    /** The votes that the session's user cast, in order, as the app sent them. */
    public synchronized List<JsonObject> votes(String token) {
        return new ArrayList<>(sessions.get(token).user.votes.values());
    }

    /** Takes a song out of the catalogue, as its artist may: playlists keep it, unavailable. */
    public synchronized void withdrawSong(String uuid) {
        withdrawn.add(uuid);
    }

    /** Changes the API version that /listener/api-version answers, as a newer server would. */
    public synchronized void setApiVersion(String version) {
        apiVersion = version;
    }

    /** Replaces the message of the day that sign-in hands out. */
    public synchronized void setMessageOfTheDay(String message, long date) {
        JsonObject motd = new JsonObject();
        motd.addProperty("message", message);
        motd.addProperty("date", date);
        seed.add("motd", motd);
    }

    // ---------------------------------------------------------------------------------------------

    private static final class Reply {
        final int status;
        final Object body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Reply(int status, Object body) {
            this.status = status;
            this.body = body;
        }

        Reply header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    private static final class Request {
        String method;
        String[] path;
        final Map<String, String> query = new HashMap<>();
        final Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        JsonObject body;
        boolean inGrace;

        Request(InputStream in) throws IOException {
            String[] line = readLine(in).split(" ");
            method = line[0];
            String target = line[1];
            for (String header = readLine(in); !header.isEmpty(); header = readLine(in)) {
                int colon = header.indexOf(':');
                headers.put(header.substring(0, colon).trim(), header.substring(colon + 1).trim());
            }
            int question = target.indexOf('?');
            String raw = question < 0 ? target : target.substring(0, question);
            String[] parts = raw.replaceAll("^/+|/+$", "").split("/");
            path = new String[parts.length];
            for (int i = 0; i < parts.length; i++) path[i] = URLDecoder.decode(parts[i], "UTF-8");
            if (question >= 0) {
                for (String pair : target.substring(question + 1).split("&")) {
                    String[] kv = pair.split("=", 2);
                    query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
                }
            }
            byte[] bytes = in.readNBytes(Integer.parseInt(headers.getOrDefault("Content-Length", "0")));
            JsonElement parsed = bytes.length == 0 ? null : JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8));
            body = parsed != null && parsed.isJsonObject() ? parsed.getAsJsonObject() : null;
        }

        private static String readLine(InputStream in) throws IOException {
            ByteArrayOutputStream line = new ByteArrayOutputStream();
            for (int c = in.read(); c != '\n'; c = in.read()) {
                if (c < 0) throw new SocketException("connection closed");
                if (c != '\r') line.write(c);
            }
            return line.toString(StandardCharsets.UTF_8);
        }

        String header(String name) {
            return headers.get(name);
        }
    }

    private static class HttpError extends RuntimeException {
        final int status;

        HttpError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private void serve(Socket socket) {
        try (Socket connection = socket) {
            InputStream in = new BufferedInputStream(connection.getInputStream());
            Reply reply;
            boolean inGrace = false;
            try {
                Request request = new Request(in);
                synchronized (this) {
                    reply = route(request);
                }
                inGrace = request.inGrace;
            } catch (HttpError e) {
                reply = new Reply(e.status, message("ERROR", e.getMessage()));
            } catch (RuntimeException e) {
                reply = new Reply(400, message("ERROR", String.valueOf(e.getMessage())));
            }
            if (inGrace) reply.header("in-grace", "true");
            boolean png = reply.body instanceof byte[];
            byte[] bytes = png ? (byte[]) reply.body : reply.body == null || reply.status == 204 || reply.status == 304
                    ? new byte[0] : gson.toJson(reply.body).getBytes(StandardCharsets.UTF_8);
            StringBuilder head = new StringBuilder("HTTP/1.1 ").append(reply.status).append(reply.status < 300 ? " OK" : " Error").append("\r\n");
            for (Map.Entry<String, String> h : reply.headers.entrySet()) head.append(h.getKey()).append(": ").append(h.getValue()).append("\r\n");
            if (bytes.length > 0) head.append("Content-Type: ").append(png ? "image/png" : "application/json; charset=UTF-8").append("\r\n");
            if (reply.status != 204 && reply.status != 304) head.append("Content-Length: ").append(bytes.length).append("\r\n");
            head.append("Connection: close\r\n\r\n");
            OutputStream out = connection.getOutputStream();
            out.write(head.toString().getBytes(StandardCharsets.UTF_8));
            out.write(bytes);
            out.flush();
        } catch (IOException e) {
            // The client went away; nothing is left to answer.
        }
    }

    private Reply route(Request r) {
        String[] p = r.path;
        if (p.length == 2 && p[0].equals("songsamples")) return ok(waveform(p[1]));
        if (p.length == 2 && p[0].equals("pictures")) return ok(png(p[1].replaceAll("\\.png$", "")));
        if (p.length < 2 || !p[0].equals("listener")) throw new HttpError(404, "not found");
        String name = p[1];
        String get = r.method.equals("GET") ? name : r.method + " " + name;
        switch (get) {
            case "api-version":
                return ok(message("OK", apiVersion));
            case "ping-service":
                return ok(message("OK", "pong"));
            case "login":
                return ok(login(userForFacebookToken(p[3])));
            case "genres":
                return ok(genres(genreNames.keySet()));
            case "countries":
                return withETag(r, isoList("countries"));
            case "languages":
                return withETag(r, isoList("languages"));
            case "current-chart-listeners":
                return withETag(r, listenerChart());
            default:
                break;
        }
        User user = authenticate(r);
        switch (get) {
            case "ping":
                return ok(message("OK", "pong"));
            case "logout":
                sessions.get(r.header("token")).ended = true;
                return new Reply(204, null);
            case "renew-session":
                return ok(login(user));
            case "profile":
                return p.length == 2 ? ok(profile(user)) : p[3].equals("genres") ? ok(genres(user.genres)) : ok(settings(user));
            case "PUT profile":
                user.genres.clear();
                for (JsonElement g : r.body.getAsJsonArray("genres")) {
                    String id = str(g.getAsJsonObject(), "id");
                    if (genreNames.containsKey(id)) user.genres.add(id);
                }
                return ok(genres(user.genres));
            case "POST profile":
                if (r.body.has("home-country")) user.country = str(r.body, "home-country");
                if (r.body.has("language")) user.language = str(r.body, "language");
                if (r.body.has("birthday")) user.birthday = str(r.body, "birthday");
                if (r.body.has("email-optin")) user.emailOptin = r.body.get("email-optin").getAsBoolean();
                return ok(settings(user));
            case "next-song":
                return ok(nextSong(user, "true".equals(r.query.get("force"))));
            case "POST vote":
                return vote(user, r.body);
            case "current-chart-songs":
                return withETag(r, songChart(user));
            case "songinfo-for-chartsong":
            case "get-song-from-playlist":
                return ok(songDetails(song(p[2]), user));
            case "POST add-song-to-playlist": {
                song(p[2]);
                boolean already = user.playlist.contains(p[2]);
                if (!already) user.playlist.add(0, p[2]);
                JsonObject o = new JsonObject();
                o.addProperty("already-in-playlist", already);
                return ok(o);
            }
            case "PUT delete-song-from-playlist":
                user.playlist.remove(p[2]);
                return ok(message("OK", "removed"));
            case "playlist-songs":
                return ok(playlistPage(user, Integer.parseInt(p[2]), p.length > 3 ? p[3] : null));
            case "POST follow":
                artist(p[2]);
                user.follows.put(p[2], p[3]);
                return ok(message("OK", "followed"));
            case "POST unfollow":
                artist(p[2]);
                user.follows.remove(p[2]);
                return ok(message("OK", "unfollowed"));
            case "follows":
                return ok(followsPage(user, Integer.parseInt(p[2]), p.length > 3 ? p[3] : null));
            case "publisher-profile":
                return ok(artistDetail(artist(p[2]), user));
            case "search-artists":
                return ok(search(user, p[2], p.length > 3 ? Integer.parseInt(p[3]) : 0));
            default:
                throw new HttpError(404, "not found");
        }
    }

    // --- sessions --------------------------------------------------------------------------------

    private User userForFacebookToken(String facebookToken) {
        User user = usersByFacebookToken.get(facebookToken);
        if (user == null) {
            user = new User(users.size() + 1);
            users.add(user);
            usersByFacebookToken.put(facebookToken, user);
        }
        return user;
    }

    private JsonObject login(User user) {
        String token = UUID.randomUUID().toString();
        sessions.put(token, new Session(user));
        JsonObject o = new JsonObject();
        o.addProperty("status", "OK");
        o.addProperty("token", token);
        o.addProperty("first-name", user.firstName);
        o.addProperty("last-name", user.lastName);
        o.addProperty("home-country", user.country);
        o.addProperty("large-image", picture("user" + user.id));
        o.add("message", seed.getAsJsonObject("motd").get("message"));
        o.add("date", seed.getAsJsonObject("motd").get("date"));
        return o;
    }

    /**
     * A token past its lifetime is still accepted within the grace period when the request asks for
     * it with use-grace-period: true; the reply then says in-grace: true.
     */
    private User authenticate(Request r) {
        Session session = r.header("token") == null ? null : sessions.get(r.header("token"));
        if (session == null || session.ended) throw new HttpError(401, "unknown or ended session");
        long age = System.currentTimeMillis() - session.issuedAt;
        if (age > TOKEN_LIFETIME_MS) {
            if (age > TOKEN_LIFETIME_MS + GRACE_PERIOD_MS || !"true".equals(r.header("use-grace-period"))) {
                throw new HttpError(401, "session expired");
            }
            r.inGrace = true;
        }
        return session.user;
    }

    // --- voting ----------------------------------------------------------------------------------

    private JsonObject nextSong(User user, boolean force) {
        if (force && user.pendingSong != null) {
            JsonObject skipped = new JsonObject();
            skipped.addProperty("status", "skip");
            user.votes.put(user.pendingSong, skipped);
            user.pendingSong = null;
        }
        if (user.pendingSong == null) {
            for (JsonObject song : songs.values()) {
                String uuid = str(song, "uuid");
                if (user.genres.contains(str(song, "genre")) && !user.votes.containsKey(uuid)) {
                    user.pendingSong = uuid;
                    break;
                }
            }
        }
        JsonObject o = new JsonObject();
        if (user.pendingSong == null) {
            o.addProperty("status", "NO_SONGS");
            return o;
        }
        JsonObject song = songs.get(user.pendingSong);
        o.addProperty("status", "OK");
        o.addProperty("song-uuid", user.pendingSong);
        o.addProperty("stream-url", streamUrl(user.pendingSong));
        o.addProperty("waveform-url", url() + "/songsamples/" + user.pendingSong);
        o.add("genre", genre(str(song, "genre")));
        return o;
    }

    private Reply vote(User user, JsonObject body) {
        String uuid = str(body, "song-uuid");
        String status = str(body, "status");
        if (uuid == null || !songs.containsKey(uuid) || user.votes.containsKey(uuid)) {
            throw new HttpError(400, "unknown song or already voted");
        }
        if (!List.of("up", "down", "skip", "spam").contains(status)) throw new HttpError(400, "unknown vote");
        keepBaselines();
        user.votes.put(uuid, body);
        if (uuid.equals(user.pendingSong)) user.pendingSong = null;
        return status.equals("up") ? ok(songDetails(songs.get(uuid), user)) : new Reply(204, null);
    }

    /** Remembers the rankings as they were before a vote, for the charts' position changes. */
    private void keepBaselines() {
        songBaseline = positions(rankSongs());
        listenerBaseline = positions(rankListeners());
    }

    // --- charts ----------------------------------------------------------------------------------

    private int score(String song) {
        int score = 0;
        for (User u : users) {
            JsonObject vote = u.votes.get(song);
            if (vote != null) {
                String status = str(vote, "status");
                score += status.equals("up") ? 1 : status.equals("down") ? -1 : 0;
            }
        }
        return score;
    }

    private List<String> rankSongs() {
        List<String> ranking = new ArrayList<>(songs.keySet());
        ranking.sort(Comparator.comparingInt((String s) -> -score(s)).thenComparing(s -> s));
        return ranking;
    }

    private List<User> rankListenersAsUsers() {
        List<User> ranking = new ArrayList<>(users);
        ranking.sort(Comparator.comparingInt((User u) -> -u.votes.size()).thenComparingInt(u -> u.id));
        return ranking;
    }

    private List<String> rankListeners() {
        List<String> ids = new ArrayList<>();
        for (User u : rankListenersAsUsers()) ids.add(String.valueOf(u.id));
        return ids;
    }

    private static Map<String, Integer> positions(List<String> ranking) {
        Map<String, Integer> positions = new HashMap<>();
        for (int i = 0; i < ranking.size(); i++) positions.put(ranking.get(i), i + 1);
        return positions;
    }

    private static String change(Map<String, Integer> baseline, String key, int position) {
        Integer before = baseline.get(key);
        return before == null || before == position ? "SAME" : before > position ? "UP" : "DOWN";
    }

    private JsonObject songChart(User user) {
        List<String> ranking = rankSongs();
        JsonArray list = new JsonArray();
        for (int i = 0; i < ranking.size(); i++) {
            JsonObject entry = songInfo(songs.get(ranking.get(i)), user, i + 1);
            entry.addProperty("chart-position-change", change(songBaseline, ranking.get(i), i + 1));
            list.add(entry);
        }
        JsonObject o = new JsonObject();
        o.addProperty("chartTitle", "Top 100");
        o.addProperty("chartDate", "this week");
        o.add("chartSongList", list);
        return o;
    }

    private JsonObject listenerChart() {
        JsonArray list = new JsonArray();
        List<User> ranking = rankListenersAsUsers();
        for (int i = 0; i < ranking.size(); i++) {
            User u = ranking.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("position", i + 1);
            o.addProperty("first-name", u.firstName);
            o.addProperty("last-name", u.lastName);
            o.addProperty("country-iso", u.country);
            o.addProperty("picture", picture("user" + u.id));
            o.addProperty("position-change", change(listenerBaseline, String.valueOf(u.id), i + 1));
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("chart-listeners", list);
        return o;
    }

    /** Answers 304 with no body when If-None-Match is the ETag of the answer. */
    private Reply withETag(Request r, JsonObject body) {
        String etag = "\"" + Integer.toHexString(gson.toJson(body).hashCode()) + "\"";
        if (etag.equals(r.header("If-None-Match"))) return new Reply(304, null).header("ETag", etag);
        return ok(body).header("ETag", etag);
    }

    // --- songs, playlist and artists -------------------------------------------------------------

    private JsonObject song(String uuid) {
        JsonObject song = songs.get(uuid);
        if (song == null) throw new HttpError(404, "unknown song");
        return song;
    }

    private JsonObject artist(String uuid) {
        JsonObject artist = artists.get(uuid);
        if (artist == null) throw new HttpError(404, "unknown artist");
        return artist;
    }

    private JsonObject songInfo(JsonObject song, User user, int position) {
        JsonObject main = artists.get(song.getAsJsonArray("artists").get(0).getAsString());
        JsonObject o = new JsonObject();
        String uuid = str(song, "uuid");
        JsonObject vote = user.votes.get(uuid);
        o.addProperty("song-uuid", uuid);
        o.addProperty("title", str(song, "title"));
        o.addProperty("genre", genreNames.get(str(song, "genre")));
        o.addProperty("position", position);
        o.addProperty("main-publisher-display-name", str(main, "name"));
        o.addProperty("main-publisher-picture", picture(str(main, "uuid")));
        o.addProperty("main-publisher-country", countryName(str(main, "country")));
        o.addProperty("main-publisher-country-iso", str(main, "country"));
        o.addProperty("main-publisher-verified", main.get("verified").getAsBoolean());
        o.addProperty("chart-position-change", "SAME");
        o.addProperty("vote", vote == null ? "none" : str(vote, "status"));
        o.addProperty("available", !withdrawn.contains(uuid));
        o.addProperty("url", streamUrl(uuid));
        return o;
    }

    private JsonObject songDetails(JsonObject song, User user) {
        String uuid = str(song, "uuid");
        JsonObject o = new JsonObject();
        o.addProperty("uuid", uuid);
        o.addProperty("title", str(song, "title"));
        o.add("genre", genre(str(song, "genre")));
        o.addProperty("publication-date", "2015-08-01");
        JsonArray list = new JsonArray();
        for (JsonElement a : song.getAsJsonArray("artists")) list.add(artistJson(artists.get(a.getAsString()), user));
        o.add("artists", list);
        o.addProperty("promo-link", "https://tunes.example/songs/" + uuid);
        o.addProperty("youtube-url", "https://youtube.example/watch?v=" + uuid);
        o.addProperty("itunes-url", "https://itunes.example/song/" + uuid);
        o.addProperty("beatport-url", "https://beatport.example/track/" + uuid);
        o.addProperty("url", streamUrl(uuid));
        return o;
    }

    private JsonObject playlistPage(User user, int count, String lastKey) {
        int from = lastKey == null ? 0 : user.playlist.indexOf(lastKey) + 1;
        int to = Math.min(user.playlist.size(), from + count);
        JsonArray list = new JsonArray();
        for (int i = from; i < to; i++) list.add(songInfo(songs.get(user.playlist.get(i)), user, i + 1));
        JsonObject o = new JsonObject();
        o.add("playlist-songs", list);
        o.addProperty("next-key", to < user.playlist.size() ? user.playlist.get(to - 1) : null);
        return o;
    }

    private int followers(String artist) {
        int n = 0;
        for (User u : users) if (u.follows.containsKey(artist)) n++;
        return n;
    }

    private static String followersLabel(int followers) {
        return followers < 1000 ? String.valueOf(followers) : String.format(Locale.US, "%.1fK", followers / 1000f);
    }

    private JsonObject artistJson(JsonObject artist, User user) {
        String uuid = str(artist, "uuid");
        int followers = followers(uuid);
        JsonObject o = new JsonObject();
        o.addProperty("uuid", uuid);
        o.addProperty("display-name", str(artist, "name"));
        o.addProperty("large-picture", picture(uuid));
        o.addProperty("home-country-iso", str(artist, "country"));
        o.addProperty("number-of-followers", followers);
        o.addProperty("number-of-followers-label", followersLabel(followers));
        o.addProperty("already-followed", user.follows.containsKey(uuid));
        o.addProperty("follow-source", user.follows.getOrDefault(uuid, "search"));
        o.addProperty("anonymous", artist.has("anonymous") && artist.get("anonymous").getAsBoolean());
        o.addProperty("verified", artist.get("verified").getAsBoolean());
        return o;
    }

    private JsonObject followsPage(User user, int count, String lastKey) {
        List<String> follows = new ArrayList<>(user.follows.keySet());
        int from = lastKey == null ? 0 : follows.indexOf(lastKey) + 1;
        int to = Math.min(follows.size(), from + count);
        JsonArray list = new JsonArray();
        for (int i = from; i < to; i++) list.add(artistJson(artists.get(follows.get(i)), user));
        JsonObject o = new JsonObject();
        o.add("result", list);
        o.addProperty("next-key", to < follows.size() ? follows.get(to - 1) : null);
        return o;
    }

    private JsonObject artistDetail(JsonObject artist, User user) {
        String uuid = str(artist, "uuid");
        JsonObject o = new JsonObject();
        o.addProperty("number-of-followers", followers(uuid));
        o.addProperty("number-of-followers-label", followersLabel(followers(uuid)));
        o.addProperty("display-name", str(artist, "name"));
        o.addProperty("large-picture", picture(uuid));
        o.addProperty("home-country-iso", str(artist, "country"));
        o.addProperty("home-country", countryName(str(artist, "country")));
        o.addProperty("bio", str(artist, "bio"));
        o.addProperty("verified", artist.get("verified").getAsBoolean());
        o.addProperty("already-followed", user.follows.containsKey(uuid));
        for (String link : new String[]{"facebook", "twitter", "spotify", "soundcloud", "beatport"}) {
            o.addProperty(link + "-link", str(artist, link));
        }
        return o;
    }

    private JsonObject search(User user, String name, int page) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject a : artists.values()) {
            if (str(a, "name").toLowerCase(Locale.ROOT).contains(name.toLowerCase(Locale.ROOT))) found.add(a);
        }
        int from = page * SEARCH_PAGE_SIZE;
        int to = Math.min(found.size(), from + SEARCH_PAGE_SIZE);
        JsonArray list = new JsonArray();
        for (int i = from; i < to; i++) list.add(artistJson(found.get(i), user));
        JsonObject o = new JsonObject();
        o.add("artists", list);
        o.addProperty("next-page-index", to < found.size() ? page + 1 : null);
        return o;
    }

    // --- profile -------------------------------------------------------------------------------

    private JsonObject profile(User user) {
        Map<String, Integer> counters = new HashMap<>();
        counters.put("votes", user.votes.size());
        counters.put("up", user.count("up"));
        counters.put("down", user.count("down"));
        counters.put("skip", user.count("skip"));
        counters.put("spam", user.count("spam"));
        counters.put("playlist", user.playlist.size());
        JsonObject o = new JsonObject();
        o.addProperty("first-name", user.firstName);
        o.addProperty("last-name", user.lastName);
        o.addProperty("home-country", user.country);
        o.addProperty("language", user.language);
        o.addProperty("birth-date", user.birthday);
        o.addProperty("email-optin", user.emailOptin);
        o.addProperty("chart-position", rankListenersAsUsers().indexOf(user) + 1);
        o.addProperty("large-picture", picture("user" + user.id));
        o.addProperty("total-listens", String.valueOf(counters.get("votes")));
        o.addProperty("votes-up", String.valueOf(counters.get("up")));
        o.addProperty("votes-down", String.valueOf(counters.get("down")));
        o.addProperty("votes-skip", String.valueOf(counters.get("skip")));
        o.addProperty("votes-spam", String.valueOf(counters.get("spam")));
        JsonArray achievements = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("achievements")) {
            JsonObject rule = e.getAsJsonObject();
            if (counters.get(str(rule, "counter")) >= rule.get("atLeast").getAsInt()) {
                JsonObject a = new JsonObject();
                a.addProperty("title", str(rule, "title"));
                a.addProperty("description", str(rule, "description"));
                achievements.add(a);
            }
        }
        o.add("achievements", achievements);
        return o;
    }

    private JsonObject settings(User user) {
        JsonObject o = new JsonObject();
        o.addProperty("birthday", user.birthday);
        o.addProperty("home-country", user.country);
        o.addProperty("language", user.language);
        return o;
    }

    // --- the waveform host -----------------------------------------------------------------------

    /** A waveform computed from the song: its length and its uuid shape the curve. */
    private JsonObject waveform(String file) {
        JsonObject song = song(file.replaceAll("\\..*$", ""));
        int samples = song.get("seconds").getAsInt();
        int seed = str(song, "uuid").hashCode();
        JsonArray data = new JsonArray();
        JsonArray normalized = new JsonArray();
        float[] values = new float[samples];
        float max = 0;
        for (int i = 0; i < samples; i++) {
            values[i] = (float) (0.55 + 0.45 * Math.sin(i * 0.21 + seed % 7) * Math.cos(i * 0.05 + seed % 3));
            max = Math.max(max, values[i]);
        }
        for (float v : values) {
            data.add(v);
            normalized.add(v / max);
        }
        JsonObject o = new JsonObject();
        o.add("data", data);
        o.add("normalizedData", normalized);
        return o;
    }

    // --- helpers ---------------------------------------------------------------------------------

    private static Reply ok(Object body) {
        return new Reply(200, body);
    }

    private static JsonObject message(String status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("message", message);
        return o;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private JsonObject genre(String id) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("name", genreNames.get(id));
        return o;
    }

    private JsonObject genres(Iterable<String> ids) {
        JsonArray list = new JsonArray();
        for (String id : ids) list.add(genre(id));
        JsonObject o = new JsonObject();
        o.add("genres", list);
        return o;
    }

    private JsonObject isoList(String kind) {
        JsonObject o = new JsonObject();
        o.add(kind, seed.getAsJsonArray(kind));
        return o;
    }

    private String countryName(String iso) {
        for (JsonElement e : seed.getAsJsonArray("countries")) {
            if (str(e.getAsJsonObject(), "code").equals(iso)) return str(e.getAsJsonObject(), "name");
        }
        return iso;
    }

    private String streamUrl(String song) {
        return url() + "/streams/" + song + ".mp3";
    }

    private String picture(String name) {
        return url() + "/pictures/" + name + ".png";
    }

    /** The picture of a name: a square PNG of one colour, its hue computed from the name, so that two names differ. */
    private static byte[] png(String name) {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB(Math.floorMod(name.hashCode() * 137, 360) / 360f, 0.6f, 0.8f);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) image.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
