/*
 * Replacement for the school's information server, for tests and local runs (the real one can't be
 * had here). Serves the demo school in demo-school.json over HTTPS the way the app talks to its
 * server: POST /Gateway.ashx calls and fetches with sessions, criteria, sorting and paging, the
 * downloadFile GETs, /temp/ValueMaps.xml and /temp/logo/<prefix>.png.
 */
package schoolserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SchoolServer {

    private static final String DATE = "MM/dd/yyyy hh:mm:ss a";
    private static final String[] DOWNLOAD_KEYS = {"studentId", "primaryId", "assignmentId", "fileId", "_courseSectionId"};

    private final Map<String, List<Map<String, Object>>> db = new LinkedHashMap<>();
    private final List<Map<String, Object>> accounts = new ArrayList<>();
    private final Map<String, Map<String, Object>> codeSets = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final Map<String, String> devices = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private HttpsServer server;
    private ExecutorService pool;

    private static class Session {
        String user;
        boolean parent;
        Object parentId, studentId;
    }

    public static SchoolServer start(int port, File keyStore, String storePassword) throws Exception {
        SchoolServer s = new SchoolServer();
        s.load();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStore)) {
            ks.load(in, storePassword.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, storePassword.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        s.server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        s.server.createContext("/", s::handle);
        s.server.setExecutor(s.pool = Executors.newCachedThreadPool());
        s.server.start();
        return s;
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The device token UpdateMobileMessagingInfo last recorded for this user, or null. */
    public String deviceFor(String username) {
        return devices.get(username);
    }

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("schoolserver.port", "8443"));
        String store = args.length > 1 ? args[1] : System.getProperty("schoolserver.keystore", "target/test-keystore.p12");
        SchoolServer s = start(port, new File(store), System.getProperty("schoolserver.storepass", "changeit"));
        System.out.println("School server on https://localhost:" + s.getPort());
    }

    // ---- demo data

    private void load() throws Exception {
        InputStream in = SchoolServer.class.getResourceAsStream("demo-school.json");
        if (in == null)
            in = new FileInputStream(System.getProperty("schoolserver.data", "stubs/schoolserver/demo-school.json"));
        JsonObject root;
        try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            root = JsonParser.parseReader(r).getAsJsonObject();
        }
        for (JsonElement a : root.getAsJsonArray("accounts"))
            accounts.add(row(a.getAsJsonObject(), 0, 0));
        for (Map.Entry<String, JsonElement> c : root.getAsJsonObject("codeSets").entrySet())
            codeSets.put(c.getKey(), row(c.getValue().getAsJsonObject(), 0, 0));
        for (Map.Entry<String, JsonElement> f : root.getAsJsonObject("files").entrySet()) {
            JsonObject o = f.getValue().getAsJsonObject();
            files.put(f.getKey(), o.has("png") ? png(o.get("png").getAsString()) : pdf(o.get("pdf").getAsString()));
        }
        JsonObject records = root.getAsJsonObject("records");
        List<Object> students = new ArrayList<>();
        for (JsonElement st : records.getAsJsonArray("CurrentStudent"))
            students.add(value(st.getAsJsonObject().get("studentId")));
        // A template row repeats _repeat times (arrays cycle, {n} counts, "@" dates move _step days
        // each time) and, with studentId "*", once for every student.
        for (Map.Entry<String, JsonElement> src : records.entrySet()) {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonElement t : src.getValue().getAsJsonArray()) {
                JsonObject o = t.getAsJsonObject();
                int n = o.has("_repeat") ? o.get("_repeat").getAsInt() : 1, step = o.has("_step") ? o.get("_step").getAsInt() : 0;
                boolean each = o.has("studentId") && "*".equals(o.get("studentId").getAsString());
                for (int k = 0; k < n; k++)
                    for (Object sid : each ? students : List.of("")) {
                        Map<String, Object> r = row(o, k, step);
                        if (each)
                            r.put("studentId", sid);
                        rows.add(r);
                    }
            }
            db.put(src.getKey(), rows);
        }
        for (Map.Entry<String, JsonElement> ids : root.getAsJsonObject("autoIds").entrySet())
            for (JsonElement field : ids.getValue().getAsJsonArray())
                for (Map<String, Object> r : db.get(ids.getKey()))
                    if (!r.containsKey(field.getAsString()))
                        r.put(field.getAsString(), nextId(ids.getKey(), field.getAsString()));
        for (List<Map<String, Object>> rows : db.values())
            for (Map<String, Object> r : rows)
                for (String f : new ArrayList<>(r.keySet()))
                    if (f.endsWith("_filename") && files.containsKey(r.get(f)))
                        r.putIfAbsent(f.replace("_filename", "_filesize"), (long) files.get(r.get(f)).length);
    }

    private static Map<String, Object> row(JsonObject o, int k, int step) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (e.getKey().startsWith("_"))
                continue;
            JsonElement v = e.getValue();
            if (v.isJsonArray())
                v = v.getAsJsonArray().get(k % v.getAsJsonArray().size());
            Object val = value(v);
            if (val instanceof String)
                val = text(((String) val).replace("{n}", "" + (k + 1)), k * step);
            r.put(e.getKey(), val);
        }
        return r;
    }

    private static Object value(JsonElement e) {
        if (e.getAsJsonPrimitive().isBoolean())
            return e.getAsBoolean();
        if (e.getAsJsonPrimitive().isNumber()) {
            BigDecimal d = e.getAsBigDecimal();
            return d.stripTrailingZeros().scale() <= 0 ? (Object) d.longValue() : (Object) d.doubleValue();
        }
        return e.getAsString();
    }

    /** "@-3 08:30|pattern": today plus -3 (+shift) days at 08:30, a Date or, with a pattern, text. */
    private static Object text(String s, int shift) {
        if (!s.startsWith("@")) {
            Date d = parseDate(s);
            return d == null ? s : d;
        }
        String[] p = s.substring(1).split("\\|", 2);
        String[] dt = p[0].trim().split(" ");
        Calendar c = today();
        int days = Integer.parseInt(dt[0]) + shift, dow;
        c.add(Calendar.DATE, days);
        // school days only: a weekend moves to the Friday before (past) or the Monday after
        if ((dow = c.get(Calendar.DAY_OF_WEEK)) == Calendar.SATURDAY || dow == Calendar.SUNDAY)
            c.add(Calendar.DATE, days < 0 ? (dow == Calendar.SATURDAY ? -1 : -2) : (dow == Calendar.SATURDAY ? 2 : 1));
        if (dt.length > 1) {
            c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(dt[1].split(":")[0]));
            c.set(Calendar.MINUTE, Integer.parseInt(dt[1].split(":")[1]));
        }
        return p.length > 1 ? new SimpleDateFormat(p[1], Locale.US).format(c.getTime()) : c.getTime();
    }

    private static Calendar today() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    private static Date parseDate(String s) {
        for (String f : new String[]{DATE, "MM/dd/yyyy"}) {
            SimpleDateFormat df = new SimpleDateFormat(f, Locale.US);
            df.setLenient(false);
            ParsePosition pos = new ParsePosition(0);
            Date d = df.parse(s, pos);
            if (d != null && pos.getIndex() == s.length())
                return d;
        }
        return null;
    }

    private long nextId(String source, String field) {
        long max = 0;
        for (Map<String, Object> r : db.get(source))
            if (r.get(field) instanceof Long)
                max = Math.max(max, (Long) r.get(field));
        return max + 1;
    }

    private static byte[] png(String color) throws Exception {
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(Color.decode(color));
        g.fillRect(0, 0, 96, 96);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** A one-page PDF showing the text. */
    private static byte[] pdf(String text) {
        String content = "BT /F1 14 Tf 72 720 Td (" + text.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)") + ") Tj ET";
        String[] objs = {"<</Type/Catalog/Pages 2 0 R>>", "<</Type/Pages/Kids[3 0 R]/Count 1>>",
                "<</Type/Page/Parent 2 0 R/MediaBox[0 0 612 792]/Contents 4 0 R/Resources<</Font<</F1 5 0 R>>>>>>",
                "<</Length " + content.length() + ">>stream\n" + content + "\nendstream",
                "<</Type/Font/Subtype/Type1/BaseFont/Helvetica>>"};
        StringBuilder b = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objs.length; i++) {
            xref.append(String.format("%010d 00000 n \n", b.length()));
            b.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int start = b.length();
        b.append(xref).append("trailer<</Size 6/Root 1 0 R>>\nstartxref\n").append(start).append("\n%%EOF\n");
        return b.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    // ---- HTTP

    private void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.equals("/temp/ValueMaps.xml")) {
                StringBuilder x = new StringBuilder("<ValueMaps>");
                for (Map.Entry<String, Map<String, Object>> c : codeSets.entrySet()) {
                    x.append("<CodeSet name=\"").append(esc(c.getKey())).append("\">");
                    for (Map.Entry<String, Object> e : c.getValue().entrySet())
                        x.append("<Element code=\"").append(esc(e.getKey())).append("\" value=\"").append(esc("" + e.getValue())).append("\"/>");
                    x.append("</CodeSet>");
                }
                send(ex, 200, "text/xml; charset=UTF-8", x.append("</ValueMaps>").toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/temp/logo/") && path.endsWith(".png")) {
                String prefix = path.substring(11, path.length() - 4);
                Object name = null;
                for (Map<String, Object> l : db.get("Locations"))
                    if (prefix.equals(l.get("prefix")))
                        name = l.get("logo_filename");
                file(ex, name);
            } else if (path.equalsIgnoreCase("/Gateway.ashx")) {
                gateway(ex);
            } else {
                send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } catch (Exception ignored) {
                // the reply may already be under way
            }
        } finally {
            ex.close();
        }
    }

    private void gateway(HttpExchange ex) throws Exception {
        Map<String, String> p = form(ex.getRequestURI().getRawQuery());
        if ("POST".equals(ex.getRequestMethod()))
            p.putAll(form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        String sid = null;
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        if (cookie != null)
            for (String part : cookie.split(";"))
                if (part.trim().startsWith("sid=") && sessions.containsKey(part.trim().substring(4)))
                    sid = part.trim().substring(4);
        Session s = sid == null ? null : sessions.get(sid);
        String alias = p.get("alias"), member = p.get("memberName"), type = p.get("operationType");
        if ("downloadFile".equals(type)) {
            download(ex, p, s);
            return;
        }
        String reply;
        if (!"spa".equals(alias) && !"att".equals(alias))
            reply = error(-1, "Unknown service alias: " + alias);
        else if (s == null && !"LoginParent".equals(member) && !"LoginStudent".equals(member))
            reply = error(-7, "Login required");
        else {
            Element op = (Element) DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new java.io.ByteArrayInputStream(p.get("_transaction").getBytes(StandardCharsets.UTF_8)))
                    .getElementsByTagName("operations").item(0);
            op = child(op, "elem");
            synchronized (db) {
                if ("call".equals(type))
                    reply = call(ex, member, op, s, sid);
                else if ("fetch".equals(type))
                    reply = fetch(p, op, s);
                else
                    reply = error(-1, "Unknown operation type: " + type);
            }
        }
        send(ex, 200, "text/xml; charset=UTF-8", reply.getBytes(StandardCharsets.UTF_8));
    }

    private String call(HttpExchange ex, String member, Element op, Session s, String sid) {
        Map<String, String> in = new HashMap<>();
        for (Node n = op.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element)
                in.put(n.getNodeName(), n.getTextContent());
        switch (String.valueOf(member)) {
            case "LoginParent":
            case "LoginStudent":
                return login(ex, member.equals("LoginParent"), in);
            case "LogoutUser":
                sessions.remove(sid);
                return data("true");
            case "GetCurrentStudent":
                return record(student(s));
            case "GetCurrentLocation":
                return record(student(s) == null ? find("Locations", "isDistrict", false) : find("Locations", "locationId", student(s).get("locationId")));
            case "GetCurrentAcademicTerm":
                return record(find("AcademicTerms", "isCurrentTerm", true));
            case "GetCurrentReportingPeriodId": {
                Map<String, Object> current = null;
                for (Map<String, Object> rp : sorted(db.get("ReportingPeriods"), List.of("reportDate")))
                    if (current == null || ((Date) current.get("reportDate")).before(today().getTime()))
                        current = rp;
                return data(fmt(current.get("reportingPeriodId")));
            }
            case "SetCurrentStudent":
                for (Map<String, Object> sp : db.get("StudentParents"))
                    if (visible("StudentParents", sp, s) && eq(sp.get("studentNo"), in.get("studentNo"))) {
                        s.studentId = sp.get("studentId");
                        return data(in.get("studentNo"));
                    }
                return error(-1, "Unknown student: " + in.get("studentNo"));
            case "GetDisciplineStatus": {
                Map<String, Object> term = find("AcademicTerms", "isCurrentTerm", true), st = new LinkedHashMap<>();
                long points = 0;
                for (Map<String, Object> i : db.get("DiscIncidents"))
                    if (visible("DiscIncidents", i, s))
                        points += ((Number) i.getOrDefault("points", 0L)).longValue();
                st.put("academicYear", term.get("year"));
                st.put("academicTerm", term.get("term"));
                st.put("studentId", s.studentId);
                st.put("points", points);
                st.put("disciplineStatus", points < 0 ? "Needs attention" : "Good standing");
                return record(st);
            }
            case "UpdateMobileMessagingInfo":
                if ("true".equals(in.get("status")) && in.get("deviceId") != null)
                    devices.put(s.user, in.get("deviceId"));
                else
                    devices.remove(s.user);
                return data("true");
            default:
                return error(-1, "Unknown operation: " + member);
        }
    }

    private String login(HttpExchange ex, boolean parent, Map<String, String> in) {
        for (Map<String, Object> a : accounts)
            if (a.get("username").equals(in.get("username")) && a.get("password").equals(in.get("password"))
                    && a.get("kind").equals(parent ? "parent" : "student")) {
                Session s = new Session();
                s.user = in.get("username");
                s.parent = parent;
                if (parent) {
                    s.parentId = a.get("parentId");
                    Map<String, Object> first = find("StudentParents", "parentId", s.parentId);
                    s.studentId = first == null ? null : first.get("studentId");
                } else {
                    s.studentId = a.get("studentId");
                    s.parentId = student(s).get("defaultParentId");
                }
                String sid = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
                sessions.put(sid, s);
                ex.getResponseHeaders().add("Set-Cookie", "sid=" + sid + "; path=/");
                String history = parent ? "ParentLoginHistory" : "StudentLoginHistory", id = parent ? "parentLoginHistoryId" : "studentLoginHistoryId";
                Map<String, Object> h = new LinkedHashMap<>();
                h.put(id, nextId(history, id));
                h.put(parent ? "parentId" : "studentId", parent ? s.parentId : s.studentId);
                h.put("loginDate", new Date());
                h.put("loginFromIP", ex.getRemoteAddress().getAddress().getHostAddress());
                h.put("clientTypeCode", in.getOrDefault("clientTypeCode", "BRO"));
                db.get(history).add(h);
                return data("-8");
            }
        return data("-5");
    }

    private String fetch(Map<String, String> p, Element op, Session s) {
        String ds = p.get("dataSourceName"), member = p.get("memberName");
        List<Map<String, Object>> all = db.get(ds);
        if (all == null)
            return error(-1, "Unknown data source: " + ds);
        boolean any = false;
        List<String[]> crit = new ArrayList<>();
        Element data = child(child(op, "criteria"), "data");
        if (data != null) {
            any = "or".equals(child(data, "operator").getTextContent());
            for (Node n = child(data, "criteria").getFirstChild(); n != null; n = n.getNextSibling())
                if (n instanceof Element)
                    crit.add(new String[]{child((Element) n, "operator").getTextContent(),
                            child((Element) n, "fieldName").getTextContent(), child((Element) n, "value").getTextContent()});
        }
        for (String[] c : crit)
            if (!List.of("equals", "greaterOrEqual", "lessOrEqual").contains(c[0]))
                return error(-1, "Unsupported criteria operator: " + c[0]);
        if (member != null && !List.of("FetchByFilter", "FetchGradedOnly", "FetchByCourseSectionId").contains(member))
            return error(-1, "Unknown operation: " + member);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> r : all) {
            if (!"att".equals(p.get("alias")) && !visible(ds, r, s))
                continue;
            if ("FetchByFilter".equals(member) && "false".equals(p.get("includePastAssignments"))
                    && ((Date) r.get("assignmentDate")).before(today().getTime()))
                continue;
            if ("FetchGradedOnly".equals(member) && "".equals(r.getOrDefault("gradeLetter", "")) && r.get("gradeNumeric") == null)
                continue;
            if ("FetchByCourseSectionId".equals(member) && !eq(r.get("courseSectionId"), p.get("courseSectionId")))
                continue;
            boolean ok = !any;
            for (String[] c : crit) {
                boolean m = matches(r.get(c[1]), c[0], c[2]);
                ok = any ? ok || m : ok && m;
            }
            if (crit.isEmpty() || ok)
                rows.add(r);
        }
        List<String> sortBy = new ArrayList<>();
        Element sb = child(op, "sortBy");
        if (sb != null)
            for (Node n = sb.getFirstChild(); n != null; n = n.getNextSibling())
                if (n instanceof Element)
                    sortBy.add(n.getTextContent());
        rows = sorted(rows, sortBy);
        int total = rows.size(), start = 0, end = total;
        Element sr = child(op, "startRow"), er = child(op, "endRow");
        if (sr != null) {
            start = Math.min(Integer.parseInt(sr.getTextContent()), total);
            int e = er == null ? -1 : Integer.parseInt(er.getTextContent());
            end = e < 0 ? total : Math.max(start, Math.min(e, total));
        }
        StringBuilder x = new StringBuilder("<response><status>0</status><startRow>").append(start).append("</startRow><endRow>")
                .append(end).append("</endRow><totalRows>").append(total).append("</totalRows><data>");
        for (Map<String, Object> r : rows.subList(start, end))
            fields(x, r, "record");
        return x.append("</data></response>").toString();
    }

    private void download(HttpExchange ex, Map<String, String> p, Session s) throws Exception {
        if (s == null) {
            send(ex, 401, "text/xml; charset=UTF-8", error(-7, "Login required").getBytes(StandardCharsets.UTF_8));
            return;
        }
        Object name = null;
        List<Map<String, Object>> rows = db.get(String.valueOf(p.get("dataSourceName")));
        synchronized (db) {
            for (Map<String, Object> r : rows == null ? List.<Map<String, Object>>of() : rows) {
                boolean ok = visible(p.get("dataSourceName"), r, s);
                for (String k : DOWNLOAD_KEYS)
                    if (p.containsKey(k))
                        ok &= eq(r.get(k.replace("_", "")), p.get(k));
                if (ok && name == null)
                    name = r.get(p.get("download_fieldname") + "_filename");
            }
        }
        file(ex, name);
    }

    private void file(HttpExchange ex, Object name) throws Exception {
        byte[] b = files.get(name);
        if (b == null) {
            send(ex, 404, "text/plain", "No such file".getBytes(StandardCharsets.UTF_8));
            return;
        }
        ex.getResponseHeaders().add("Content-Disposition", "attachment; filename=\"" + name + "\"");
        send(ex, 200, name.toString().endsWith(".png") ? "image/png" : name.toString().endsWith(".pdf") ? "application/pdf" : "application/octet-stream", b);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws Exception {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
    }

    private static Map<String, String> form(String s) {
        Map<String, String> m = new HashMap<>();
        if (s != null)
            for (String kv : s.split("&"))
                if (!kv.isEmpty()) {
                    String[] p = kv.split("=", 2);
                    m.put(URLDecoder.decode(p[0], StandardCharsets.UTF_8), p.length > 1 ? URLDecoder.decode(p[1], StandardCharsets.UTF_8) : "");
                }
        return m;
    }

    // ---- rules on the data

    /** Rows of a student belong to the current student, parent rows to the session's parent. */
    private static boolean visible(String ds, Map<String, Object> r, Session s) {
        if ("StudentParents".equals(ds) && s.parent)
            return eq(r.get("parentId"), s.parentId);
        if (r.containsKey("studentId"))
            return eq(r.get("studentId"), s.studentId);
        return !r.containsKey("parentId") || eq(r.get("parentId"), s.parentId);
    }

    private Map<String, Object> student(Session s) {
        return find("CurrentStudent", "studentId", s.studentId);
    }

    private Map<String, Object> find(String ds, String field, Object value) {
        for (Map<String, Object> r : db.get(ds))
            if (eq(r.get(field), value))
                return r;
        return null;
    }

    private static boolean matches(Object v, String op, String value) {
        if (v == null)
            return false;
        Comparable<Object> a = key(v);
        Object b = v instanceof Date ? parseDate(value) : v instanceof Number ? num(value) : v instanceof Boolean ? Boolean.valueOf(value) : value;
        if (b == null)
            return false;
        int c = a.compareTo(key(b));
        return op.equals("equals") ? c == 0 : op.equals("greaterOrEqual") ? c >= 0 : c <= 0;
    }

    private static Double num(String s) {
        try {
            return Double.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    private static Comparable<Object> key(Object v) {
        Object k = v instanceof Date ? (Object) (((Date) v).getTime() * 1.0) : v instanceof Number ? (Object) ((Number) v).doubleValue() : v;
        return (Comparable<Object>) k;
    }

    private static List<Map<String, Object>> sorted(List<Map<String, Object>> rows, List<String> sortBy) {
        List<Map<String, Object>> out = new ArrayList<>(rows);
        out.sort((a, b) -> {
            for (String f : sortBy) {
                boolean desc = f.startsWith("-");
                String name = desc ? f.substring(1) : f;
                Object x = a.get(name), y = b.get(name);
                int c = x == null || y == null ? (x == null ? 0 : 1) - (y == null ? 0 : 1)
                        : key(x).getClass() == key(y).getClass() ? key(x).compareTo(key(y)) : fmt(x).compareTo(fmt(y));
                if (c != 0)
                    return desc ? -c : c;
            }
            return 0;
        });
        return out;
    }

    private static boolean eq(Object a, Object b) {
        return a != null && b != null && fmt(a).equals(fmt(b).trim());
    }

    // ---- replies

    private static String fmt(Object v) {
        if (v instanceof Date)
            return new SimpleDateFormat(DATE, Locale.US).format((Date) v);
        return String.valueOf(v);
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** A record's fields as elements of the given tag: "record" in a fetch's data, or a call's data itself. */
    private static void fields(StringBuilder x, Map<String, Object> r, String tag) {
        x.append('<').append(tag).append('>');
        for (Map.Entry<String, Object> e : r.entrySet())
            x.append('<').append(e.getKey()).append('>').append(esc(fmt(e.getValue()))).append("</").append(e.getKey()).append('>');
        x.append("</").append(tag).append('>');
    }

    private static String data(String text) {
        return "<response><status>0</status><data>" + esc(text) + "</data></response>";
    }

    private static String record(Map<String, Object> r) {
        if (r == null)
            return error(-1, "No such record");
        StringBuilder x = new StringBuilder("<response><status>0</status>");
        fields(x, r, "data");
        return x.append("</response>").toString();
    }

    private static String error(int status, String text) {
        return "<response><status>" + status + "</status><data>" + esc(text) + "</data></response>";
    }

    private static Element child(Element e, String name) {
        if (e != null)
            for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
                if (n instanceof Element && n.getNodeName().equals(name))
                    return (Element) n;
        return null;
    }
}
