// Stand-in for the app's backend API: serves every endpoint of CyrivikApi on localhost, with the
// state kept in memory and seeded from seed.json.
package com.cyrivik.stub;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.*;
import java.util.function.*;
import java.util.regex.*;
import java.util.stream.Collectors;
import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * A ticket's messages, under "messages" in the seed, get their own collection on load. A message
 * with a user_id is an admin's. Unread counts are counted from the messages.
 */
public class StubServer {
  private final HttpServer http;
  private final ExecutorService pool = Executors.newFixedThreadPool(8);
  private final String base, seed;
  private final Map<String, List<JsonObject>> db = new LinkedHashMap<>();
  // Issued tokens outlive a restart, as a real backend's stored sessions do
  private static final Map<String, Integer> tokens = new ConcurrentHashMap<>();
  private final Map<String, byte[]> files = new ConcurrentHashMap<>();
  private final Map<String, String> types = new ConcurrentHashMap<>();
  private Matcher m;

  /** Starts a server on port (0 picks a free one) with fresh state from the seed. */
  public static StubServer start(int port) {
    try {
      return new StubServer(port);
    } catch (IOException e) {
      throw new IllegalStateException(e);
    }
  }

  public static void main(String[] args) throws InterruptedException {
    System.out.println("Stub API server at " + start(args.length > 0 ? Integer.parseInt(args[0]) : 8089).base + "/");
    Thread.currentThread().join();
  }

  private StubServer(int port) throws IOException {
    System.setProperty("java.awt.headless", "true");
    http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    base = "http://localhost:" + http.getAddress().getPort();
    try (InputStream in = StubServer.class.getResourceAsStream("/seed.json")) {
      seed = new String(in.readAllBytes(), UTF_8).replace("$BASE", base);
    }
    new JsonParser().parse(seed).getAsJsonObject().entrySet().forEach(e -> {
      List<JsonObject> l = new ArrayList<>();
      e.getValue().getAsJsonArray().forEach(x -> l.add(x.getAsJsonObject()));
      db.put(e.getKey(), l);
    });
    db.put("messages", new ArrayList<>());
    for (JsonObject t : db.get("tickets")) {
      if (t.has("messages")) t.remove("messages").getAsJsonArray().forEach(x -> addMessage(t, x.getAsJsonObject()));
    }
    http.setExecutor(pool);
    http.createContext("/", this::serve);
    http.start();
  }

  public void stop() {
    http.stop(0);
    pool.shutdownNow();
  }

  /** The live rows of a collection: users, applications, tickets, messages, tags, admins, ... */
  public synchronized List<JsonObject> all(String collection) {
    return db.get(collection);
  }

  public synchronized JsonObject find(String collection, int id) {
    return one(collection, x -> s(x, "id").equals("" + id));
  }

  private void serve(HttpExchange ex) throws IOException {
    int code = 200;
    String path = ex.getRequestURI().getPath(), type = "application/json; charset=utf-8";
    byte[] out;
    try {
      if (path.startsWith("/images/")) {
        out = image(path.substring(8));
        type = types.getOrDefault(path.substring(8), "image/png");
      } else synchronized (this) {
        out = route(ex.getRequestMethod() + " " + path, form(ex.getRequestURI().getRawQuery()), ex).toString().getBytes(UTF_8);
      }
    } catch (Exception e) {
      // A Fail carries its own status; other runtime errors come from a malformed request
      code = e instanceof Fail f ? f.code : e instanceof RuntimeException ? 400 : 500;
      out = message(e instanceof Fail ? e.getMessage() : e.toString()).toString().getBytes(UTF_8);
    }
    ex.getResponseHeaders().set("Content-Type", type);
    ex.sendResponseHeaders(code, out.length);
    try (OutputStream o = ex.getResponseBody()) {
      o.write(out);
    }
  }

  private JsonElement route(String r, Map<String, List<String>> q, HttpExchange ex) throws IOException {
    byte[] raw = ex.getRequestBody().readAllBytes();
    if (is(r, "POST /login")) {
      Map<String, List<String>> f = form(new String(raw, UTF_8));
      JsonObject u = one("users", x -> s(x, "email").equals(q1(f, "email", null)) && s(x, "password").equals(q1(f, "password", null)));
      if (u == null) throw new Fail(401, "These credentials do not match our records.");
      String token = UUID.randomUUID().toString();
      tokens.put(token, i(u, "id"));
      JsonObject o = new JsonObject();
      o.addProperty("token", token);
      o.addProperty("token_type", "bearer");
      o.addProperty("expires_in", 3600);
      return o;
    }
    if (is(r, "GET /applications")) {
      int me = i(me(ex), "id");
      return page(where("applications", x -> i(x, "user_id") == me), q, this::application);
    }
    if (is(r, "GET /applications/(\\d+)/tickets")) {
      int app = i(app(g(1), me(ex)), "id");
      List<JsonObject> l = where("tickets", x -> i(x, "application_id") == app);
      Collections.reverse(l);
      return page(l, q, t -> ticket(t, q1(q, "include", null)));
    }
    if (is(r, "GET /applications/(\\d+)/tickets/(\\d+)")) {
      JsonObject t = ticketOf(g(1), g(2));
      if ("true".equals(q1(q, "seen", null))) {
        String now = now();
        messages(t).stream().filter(x -> !x.has("user_id") && s(x, "read_at").isEmpty()).forEach(x -> x.addProperty("read_at", now));
      }
      return wrap(ticket(t, q1(q, "include", null)));
    }
    if (is(r, "GET /messages")) {
      me(ex);
      return page(db.get("messages"), q, this::msg);
    }
    if (is(r, "POST /applications/(\\d+)/tickets/(\\d+)/send_message")) {
      JsonObject me = me(ex);
      app(g(1), me);
      return msg(addMessage(ticketOf(g(1), g(2)), message(me, text(json(raw), "message"), 0)));
    }
    if (is(r, "PATCH /applications/(\\d+)/tickets/(status|priority)/(\\d+)") || is(r, "PATCH /applications/(\\d+)/tickets/change_(assignee)")) {
      String k = m.group(2) + "_id";
      JsonObject b = json(raw);
      int app = i(app(g(1), me(ex)), "id"), id = k.startsWith("a") ? i(b, k) : g(3);
      JsonObject v = k.startsWith("a") ? find("admins", id) : find(k.startsWith("s") ? "statuses" : "priorities", id);
      if (v == null || k.startsWith("a") && !admins(app).contains(v)) throw new Fail(422, "The selected " + m.group(2) + " is invalid.");
      targets(app, b).forEach(t -> {
        t.add(k, v.get("id"));
        t.addProperty("updated_at", System.currentTimeMillis() / 1000);
      });
      return wrap(k.startsWith("a") ? new JsonPrimitive(true) : v);
    }
    if (is(r, "POST /applications/(\\d+)/tickets/multi_send_message")) {
      JsonObject me = me(ex), b = json(raw);
      String text = text(b, "message");
      targets(i(app(g(1), me), "id"), b).forEach(t -> addMessage(t, message(me, text, 0)));
      return new JsonPrimitive(true);
    }
    if (is(r, "GET /applications/(\\d+)/admins")) return page(admins(i(app(g(1), me(ex)), "id")), q, x -> x);
    if (is(r, "GET /applications/(\\d+)/tags")) {
      int app = i(app(g(1), me(ex)), "id");
      return page(where("tags", x -> i(x, "application_id") == app), q, x -> x);
    }
    if (is(r, "GET /replies")) return page(db.get("replies"), q, x -> x);
    if (is(r, "POST /tags-tickets")) {
      JsonObject me = me(ex), b = json(raw);
      JsonArray out = new JsonArray();
      for (int id : ints(b, "ids")) {
        JsonObject t = get("tickets", id);
        app(i(t, "application_id"), me);
        for (int tag : ints(b, "tags")) {
          if (i(get("tags", tag), "application_id") != i(t, "application_id")) throw new Fail(422, "Tag " + tag + " is of another application.");
          addTag(t, tag);
        }
        out.add(tags(t));
      }
      return out;
    }
    if (is(r, "POST /new-tags-tickets")) {
      JsonObject b = json(raw);
      int app = i(get("applications", i(b, "app_id")), "id");
      List<JsonObject> l = ints(b, "ids").isEmpty() && !bool(b, "apply_all") ? List.of() : targets(app, b);
      JsonArray out = new JsonArray();
      for (JsonElement e : b.getAsJsonArray("tags")) {
        JsonObject tag = new JsonObject();
        tag.addProperty("id", next("tags"));
        tag.addProperty("application_id", app);
        tag.addProperty("title", text(e.getAsJsonObject(), "value"));
        db.get("tags").add(tag);
        l.forEach(t -> addTag(t, i(tag, "id")));
        out.add(tag);
      }
      return out;
    }
    if (is(r, "POST /replies") || is(r, "PATCH /replies/(\\d+)")) {
      boolean add = r.startsWith("POST");
      JsonObject b = json(raw), o = add ? new JsonObject() : get("replies", g(1));
      if (add) {
        o.addProperty("id", next("replies"));
        o.addProperty("application_id", i(get("applications", i(b, "application_id")), "id"));
        o.addProperty("created_at", now());
      }
      o.addProperty("title", text(b, "title"));
      o.addProperty("description", s(b, "description"));
      o.addProperty("updated_at", now());
      if (add) db.get("replies").add(o);
      return o;
    }
    if (is(r, "GET /user")) return wrap(pub(me(ex)));
    if (is(r, "GET /notifications")) {
      int me = i(me(ex), "id");
      List<JsonObject> l = where("notifications", x -> i(get("applications", i(x, "application_id")), "user_id") == me);
      l.sort(Comparator.comparing((JsonObject x) -> i(x, "created_at")).reversed());
      return page(l, q, this::notification);
    }
    if (is(r, "PATCH /tags/(\\d+)")) {
      JsonObject t = get("tags", g(1));
      t.addProperty("title", text(json(raw), "title"));
      return wrap(t);
    }
    if (is(r, "PATCH /settings/profile")) {
      JsonObject me = me(ex), b = json(raw);
      String name = text(b, "name"), email = text(b, "email");
      if (one("users", x -> s(x, "email").equalsIgnoreCase(email) && x != me) != null) throw new Fail(422, "The email has already been taken.");
      me.addProperty("name", name);
      me.addProperty("email", email);
      return pub(me);
    }
    if (is(r, "PATCH /settings/password")) {
      JsonObject me = me(ex), b = json(raw);
      if (!text(b, "password").equals(s(b, "password_confirmation"))) throw new Fail(422, "The password confirmation does not match.");
      me.add("password", b.get("password"));
      return message("Password updated.");
    }
    if (is(r, "POST /users/(\\d+)/image")) {
      JsonObject me = me(ex);
      if (i(me, "id") != g(1)) throw new Fail(403, "This action is unauthorized.");
      me.addProperty("image", upload(raw, ex.getRequestHeaders().getFirst("Content-Type")));
      return pub(me);
    }
    if (is(r, "POST /tickets/(\\d+)/images")) {
      JsonObject me = me(ex), t = get("tickets", g(1));
      app(i(t, "application_id"), me);
      return msg(addMessage(t, message(me, upload(raw, ex.getRequestHeaders().getFirst("Content-Type")), 1)));
    }
    throw new Fail(404, "No route " + r);
  }

  // state

  private List<JsonObject> where(String c, Predicate<JsonObject> p) {
    return db.get(c).stream().filter(p).collect(Collectors.toList());
  }

  private JsonObject one(String c, Predicate<JsonObject> p) {
    return db.get(c).stream().filter(p).findFirst().orElse(null);
  }

  private JsonObject get(String c, int id) {
    JsonObject o = find(c, id);
    if (o == null) throw new Fail(404, "No such " + c + " " + id);
    return o;
  }

  private int next(String c) {
    return db.get(c).stream().mapToInt(x -> i(x, "id")).max().orElse(0) + 1;
  }

  private JsonObject me(HttpExchange ex) {
    String h = Objects.toString(ex.getRequestHeaders().getFirst("Authorization"), "");
    Integer id = h.startsWith("Bearer ") ? tokens.get(h.substring(7)) : null;
    if (id == null) throw new Fail(401, "Unauthenticated.");
    return get("users", id);
  }

  private JsonObject app(int id, JsonObject me) {
    JsonObject a = get("applications", id);
    if (i(a, "user_id") != i(me, "id")) throw new Fail(403, "This action is unauthorized.");
    return a;
  }

  private JsonObject ticketOf(int app, int id) {
    JsonObject t = get("tickets", id);
    if (i(t, "application_id") != app) throw new Fail(404, "No such tickets " + id);
    return t;
  }

  private List<JsonObject> admins(int app) {
    return where("admins", x -> x.getAsJsonArray("application_ids").contains(new JsonPrimitive(app)));
  }

  private List<JsonObject> messages(JsonObject t) {
    return where("messages", x -> i(x, "ticket_id") == i(t, "id"));
  }

  /** The tickets a bulk change names: those of app in ids, or all of app's with apply_all. */
  private List<JsonObject> targets(int app, JsonObject b) {
    Set<Integer> ids = ints(b, "ids");
    List<JsonObject> l = where("tickets", x -> i(x, "application_id") == app && (bool(b, "apply_all") || ids.contains(i(x, "id"))));
    if (l.isEmpty() || !bool(b, "apply_all") && l.size() != ids.size()) throw new Fail(422, "The selected ids are invalid.");
    return l;
  }

  private void addTag(JsonObject t, int tag) {
    if (!t.has("tags")) t.add("tags", new JsonArray());
    if (!t.getAsJsonArray("tags").contains(new JsonPrimitive(tag))) t.getAsJsonArray("tags").add(tag);
  }

  private static JsonObject message(JsonObject user, String body, int type) {
    JsonObject o = new JsonObject();
    o.add("user_id", user.get("id"));
    o.addProperty("body", body);
    o.addProperty("type", type);
    o.addProperty("created_at", System.currentTimeMillis() / 1000);
    return o;
  }

  private JsonObject addMessage(JsonObject t, JsonObject o) {
    o.addProperty("id", Math.max(1001, next("messages")));
    o.add("ticket_id", t.get("id"));
    db.get("messages").add(o);
    return o;
  }

  /** Keeps the multipart part named file and returns the URL it is served at. */
  private String upload(byte[] raw, String ct) {
    String s = new String(raw, ISO_8859_1), end = "\r\n--" + Objects.toString(ct, "").replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
    int p = s.indexOf("name=\"file\""), h = s.indexOf("\r\n\r\n", Math.max(p, 0)) + 4, e = s.indexOf(end, h);
    if (p < 0 || h < 4 || e < 0) throw new Fail(422, "The file field is required.");
    Matcher t = Pattern.compile("(?i)content-type:\\s*(\\S+)").matcher(s.substring(p, h));
    String type = t.find() ? t.group(1) : "application/octet-stream";
    String name = "upload-" + (types.size() + 1) + (type.contains("png") ? ".png" : type.contains("jp") ? ".jpg" : "");
    files.put(name, s.substring(h, e).getBytes(ISO_8859_1));
    types.put(name, type);
    return base + "/images/" + name;
  }

  /** Uploaded bytes, or a solid-colour PNG for an image the seed names. */
  private byte[] image(String name) throws IOException {
    byte[] b = files.get(name);
    if (b == null && seed.contains("/images/" + name + "\"")) {
      BufferedImage im = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
      int[] px = new int[64 * 64];
      Arrays.fill(px, name.hashCode() & 0xFFFFFF);
      im.setRGB(0, 0, 64, 64, px, 0, 64);
      ByteArrayOutputStream o = new ByteArrayOutputStream();
      ImageIO.write(im, "png", o);
      files.put(name, b = o.toByteArray());
    }
    if (b == null) throw new Fail(404, "No such image " + name);
    return b;
  }

  // replies

  private JsonObject application(JsonObject a) {
    JsonObject o = a.deepCopy();
    List<JsonObject> l = where("tickets", x -> i(x, "application_id") == i(a, "id"));
    long closed = l.stream().filter(x -> i(x, "status_id") == 4).count();
    o.addProperty("tickets_count", l.size());
    o.addProperty("opened_tickets_count", l.size() - closed);
    o.addProperty("closed_tickets_count", closed);
    o.addProperty("tags_count", where("tags", x -> i(x, "application_id") == i(a, "id")).size());
    return o;
  }

  /** A ticket with its relations; include names the optional ones, null means all of them. */
  private JsonObject ticket(JsonObject t, String include) {
    JsonObject o = t.deepCopy();
    List<String> inc = Arrays.asList(Objects.toString(include, "status,priority,assignee,device,logs").split(","));
    List<JsonObject> ms = messages(t);
    long unread = ms.stream().filter(x -> !x.has("user_id") && s(x, "read_at").isEmpty()).count();
    o.addProperty("admin_unread_count", unread);
    o.addProperty("client_unread_count", ms.stream().filter(x -> x.has("user_id") && s(x, "read_at").isEmpty()).count());
    o.addProperty("is_new_message", unread > 0);
    o.add("tags", tags(t));
    if (!o.has("images")) o.add("images", new JsonArray());
    long updated = t.has("updated_at") ? t.get("updated_at").getAsLong() : t.get("created_at").getAsLong();
    if (!ms.isEmpty()) {
      JsonObject last = ms.get(ms.size() - 1);
      o.add("last_answer", msg(last));
      updated = Math.max(updated, last.get("created_at").getAsLong());
    }
    ms.stream().filter(x -> !x.has("user_id")).reduce((a, b) -> b).ifPresent(x -> o.add("client_last_message", msg(x)));
    ms.stream().filter(x -> x.has("user_id")).reduce((a, b) -> b).ifPresent(x -> {
      o.add("admin_last_message", msg(x));
      o.add("last_user", person(i(x, "user_id")));
    });
    o.addProperty("updated_at", updated);
    if (inc.contains("status")) o.add("status", find("statuses", i(t, "status_id")));
    if (inc.contains("priority")) o.add("priority", find("priorities", i(t, "priority_id")));
    if (inc.contains("assignee")) o.add("assignee", find("admins", i(t, "assignee_id")));
    if (inc.contains("device")) o.add("device", find("devices", i(t, "device_id")));
    if (!inc.contains("logs")) o.remove("logs");
    else if (!o.has("logs")) o.add("logs", new JsonArray());
    return o;
  }

  private JsonArray tags(JsonObject t) {
    JsonArray a = new JsonArray();
    if (t.has("tags")) t.getAsJsonArray("tags").forEach(x -> a.add(find("tags", x.getAsInt())));
    return a;
  }

  private JsonObject msg(JsonObject x) {
    JsonObject o = x.deepCopy();
    o.addProperty("is_admin", x.has("user_id"));
    // The app tells the client's messages by their null user
    o.add("user", x.has("user_id") ? person(i(x, "user_id")) : JsonNull.INSTANCE);
    if (!o.has("type")) o.addProperty("type", 0);
    if (!o.has("read_at")) o.add("read_at", JsonNull.INSTANCE);
    o.add("updated_at", x.get("created_at"));
    return o;
  }

  private JsonObject person(int id) {
    JsonObject a = find("admins", id);
    return a != null ? a : pub(find("users", id));
  }

  /** A notification about a ticket, which it carries with is_new_message as a number. */
  private JsonObject notification(JsonObject n) {
    JsonObject o = new JsonObject(), d = new JsonObject(), t = ticket(get("tickets", i(n, "ticket_id")), "status,priority,assignee");
    t.addProperty("is_new_message", t.get("is_new_message").getAsBoolean() ? 1 : 0);
    d.add("ticket", t);
    d.add("admin", find("admins", i(n, "admin_id")));
    o.add("id", n.get("id"));
    o.add("data", d);
    o.add("created_at", n.get("created_at"));
    return o;
  }

  private static JsonObject pub(JsonObject user) {
    JsonObject o = user.deepCopy();
    o.remove("password");
    return o;
  }

  // lists

  /**
   * One page of the rows every filter[key] matches (any of its values; an array field, as by_tags
   * reads tags, matches if any element does), sorted by sort. meta.total is the last page number.
   */
  private static JsonObject page(List<JsonObject> rows, Map<String, List<String>> q, Function<JsonObject, JsonElement> f) {
    List<JsonObject> l = new ArrayList<>(rows);
    q.forEach((key, values) -> {
      Matcher k = Pattern.compile("filter\\[(\\w+)]").matcher(key);
      Set<String> want = new HashSet<>();
      values.forEach(v -> want.addAll(Arrays.asList(v.split(","))));
      want.remove("");
      if (k.matches() && !want.isEmpty()) l.removeIf(x -> {
        JsonElement v = x.get(k.group(1).equals("by_tags") ? "tags" : k.group(1));
        if (v != null && !v.isJsonNull()) for (JsonElement y : v.isJsonArray() ? v.getAsJsonArray() : List.of(v)) {
          if (want.contains(y.getAsString())) return false;
        }
        return true;
      });
    });
    String sort = q1(q, "sort", null);
    if (sort != null) {
      Comparator<JsonObject> c = Comparator.comparing(x -> s(x, sort.replace("-", "")));
      l.sort(sort.startsWith("-") ? c.reversed() : c);
    }
    int per = Math.max(1, Integer.parseInt(q1(q, "per_page", "30"))), p = Math.max(1, Integer.parseInt(q1(q, "page", "1")));
    JsonArray d = new JsonArray();
    l.stream().skip((long) (p - 1) * per).limit(per).map(f).forEach(d::add);
    JsonObject o = wrap(d), meta = o.getAsJsonObject("meta");
    meta.addProperty("total", Math.max(1, (l.size() + per - 1) / per));
    meta.addProperty("current_page", p);
    meta.addProperty("per_page", per);
    return o;
  }

  private static JsonObject wrap(JsonElement data) {
    JsonObject o = new JsonObject(), meta = new JsonObject();
    meta.addProperty("total", 1);
    o.add("data", data);
    o.add("meta", meta);
    return o;
  }

  // small helpers

  private boolean is(String r, String pattern) {
    m = Pattern.compile(pattern).matcher(r);
    return m.matches();
  }

  private int g(int group) {
    return Integer.parseInt(m.group(group));
  }

  private static Map<String, List<String>> form(String s) {
    Map<String, List<String>> r = new HashMap<>();
    for (String kv : Objects.toString(s, "").split("&")) {
      int e = kv.indexOf('=');
      if (e > 0) r.computeIfAbsent(URLDecoder.decode(kv.substring(0, e), UTF_8), k -> new ArrayList<>()).add(URLDecoder.decode(kv.substring(e + 1), UTF_8));
    }
    return r;
  }

  private static String q1(Map<String, List<String>> q, String k, String def) {
    return q.containsKey(k) ? q.get(k).get(0) : def;
  }

  private static JsonObject json(byte[] raw) {
    return raw.length == 0 ? new JsonObject() : new JsonParser().parse(new String(raw, UTF_8)).getAsJsonObject();
  }

  private static Set<Integer> ints(JsonObject b, String k) {
    Set<Integer> r = new LinkedHashSet<>();
    if (b.has(k)) b.getAsJsonArray(k).forEach(x -> r.add(x.getAsInt()));
    return r;
  }

  private static boolean bool(JsonObject b, String k) {
    return b.has(k) && b.get(k).getAsBoolean();
  }

  /** A required, non-blank string of a request body. */
  private static String text(JsonObject b, String k) {
    if (s(b, k).isBlank()) throw new Fail(422, "The " + k + " field is required.");
    return s(b, k);
  }

  private static String s(JsonObject o, String k) {
    JsonElement e = o.get(k);
    return e == null || e.isJsonNull() ? "" : e.getAsString();
  }

  private static int i(JsonObject o, String k) {
    JsonElement e = o.get(k);
    return e == null || e.isJsonNull() ? 0 : e.getAsInt();
  }

  private static JsonObject message(String text) {
    JsonObject o = new JsonObject();
    o.addProperty("message", text);
    return o;
  }

  private static String now() {
    return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
  }

  private static class Fail extends RuntimeException {
    final int code;

    Fail(int code, String message) {
      super(message);
      this.code = code;
    }
  }
}
