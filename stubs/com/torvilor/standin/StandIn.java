package com.torvilor.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stands in for the cloud service and the storage devices the app talks to, on 127.0.0.1 only.
 * Cloud side (one port, given): form sign-in with a session cookie, sign-out, registration, device
 * list and removal, the db/fs brokers of each device, local sessions, upload init, downloads and
 * uploads, web links. Device side (ports 80 for a NAS, 8081 for a router, 10000 for the LAN check;
 * fixed by the client): nasService.xml, check_serial, the brokers, downloads and uploads,
 * authorised by local-session tokens. Each subfolder of the data folder is a device (see
 * {@link DeviceDir}); accounts and web links live in memory.
 */
public class StandIn {
    public static final int[] DEVICE_PORTS = {80, 8081, 10000};

    private final String base;
    private final HttpServer cloud;
    private final List<HttpServer> deviceSide = new ArrayList<>();
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stand-in");
        t.setDaemon(true);
        return t;
    });
    private final List<DeviceDir> devices = new ArrayList<>();
    private final Map<String, String[]> accounts = Collections.synchronizedMap(new LinkedHashMap<>()); // email -> password, first and last name
    private final Map<String, String> sessions = new ConcurrentHashMap<>(); // cookie -> email
    private final Map<String, Grant> localSessions = new ConcurrentHashMap<>(); // token -> grant
    private final Map<String, Grant> tickets = new ConcurrentHashMap<>(); // download and upload URLs
    private final Map<String, Grant> links = new ConcurrentHashMap<>(); // web links
    private final Set<String> removed = ConcurrentHashMap.newKeySet(); // email + "/" + device id
    private final SecureRandom random = new SecureRandom();
    private final boolean smbRootGiven = System.getProperty("smb.root") != null;

    /** What a token, ticket or link gives access to. */
    private static final class Grant {
        final DeviceDir device;
        final String email;
        final String path;
        String password = "";
        int visitsLeft;
        long expires;

        Grant(DeviceDir device, String email, String path) {
            this.device = device;
            this.email = email;
            this.path = path;
        }
    }

    /** Accounts as "email:password". Port 0 picks a free one. */
    public StandIn(File dataFolder, int cloudPort, boolean deviceSideOn, String... accounts) throws IOException {
        File[] folders = dataFolder.listFiles(File::isDirectory);
        Arrays.sort(folders);
        for (File f : folders) {
            devices.add(new DeviceDir(devices.size() + 1, f));
        }
        for (String a : accounts) {
            String email = a.substring(0, a.indexOf(':'));
            this.accounts.put(email, new String[]{a.substring(a.indexOf(':') + 1), DeviceDir.name(email), DeviceDir.name(email)});
        }
        cloud = HttpServer.create(new InetSocketAddress("127.0.0.1", cloudPort), 0);
        cloud.createContext("/", x -> handle(x, true));
        cloud.setExecutor(pool);
        cloud.start();
        base = "http://127.0.0.1:" + cloud.getAddress().getPort();
        setDeviceSide(deviceSideOn);
    }

    /** The address for the client's readycloud.base setting. */
    public String baseUrl() {
        return base;
    }

    /** Starts or stops the device side; with it off the client takes the cloud path. */
    public synchronized void setDeviceSide(boolean on) throws IOException {
        for (HttpServer s : deviceSide) {
            s.stop(0);
        }
        deviceSide.clear();
        for (int port : on ? DEVICE_PORTS : new int[0]) {
            HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            s.createContext("/", x -> handle(x, false));
            s.setExecutor(pool);
            s.start();
            deviceSide.add(s);
        }
    }

    /** Takes a device (by folder name) on or off line. */
    public void setOnline(String alias, boolean online) {
        for (DeviceDir d : devices) {
            if (d.alias.equals(alias)) {
                d.online = online;
            }
        }
    }

    public void stop() throws IOException {
        setDeviceSide(false);
        cloud.stop(0);
        pool.shutdownNow();
    }

    private void handle(HttpExchange x, boolean cloudSide) {
        try {
            if (cloudSide) {
                cloud(x);
            } else {
                device(x);
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                Http.status(x, 500);
            } catch (IOException ignored) {
            }
        } finally {
            x.close();
        }
    }

    private void cloud(HttpExchange x) throws IOException {
        String p = x.getRequestURI().getPath();
        Map<String, String> q = Http.form(x.getRequestURI().getRawQuery());
        if (p.equals("/auth/j_spring_security_check")) {
            Map<String, String> f = Http.form(Http.text(x));
            String[] account = accounts.get(f.get("j_username"));
            if (account == null || !account[0].equals(f.get("j_password"))) {
                Http.status(x, 400);
                return;
            }
            String id = token();
            sessions.put(id, f.get("j_username"));
            x.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + id + "; Path=/; HttpOnly");
            Http.status(x, 200);
        } else if (p.equals("/auth/j_spring_security_logout")) {
            sessions.remove(String.valueOf(session(x)));
            Http.status(x, 200);
        } else if (p.equals("/public/entry/adduser")) {
            String r = Http.form(Http.text(x)).get("request");
            String email = Http.tag(r, "Email_Address");
            if (accounts.putIfAbsent(email, new String[]{Http.tag(r, "Password"), Http.tag(r, "First_Name"), Http.tag(r, "Last_Name")}) != null) {
                Http.xml(x, Http.fail(5000000101L, "Account already exists"));
            } else {
                Http.xml(x, Http.ok(null, null));
            }
        } else if (p.startsWith("/io/file/") || p.startsWith("/link/")) {
            Grant g = (p.startsWith("/link/") ? links : tickets).get(p.substring(p.lastIndexOf('/') + 1));
            if (g == null || g.expires > 0 && g.expires < System.currentTimeMillis() || g.visitsLeft < 0) {
                Http.status(x, 404);
            } else if (!g.password.isEmpty() && !g.password.equals(q.get("password"))) {
                Http.status(x, 403);
            } else if (!g.device.online) {
                Http.status(x, 503);
            } else {
                if (g.visitsLeft > 0) {
                    g.visitsLeft = g.visitsLeft == 1 ? -1 : g.visitsLeft - 1; // 0: no limit, -1: used up
                }
                Http.file(x, g.device.file(g.path));
            }
        } else if (p.startsWith("/io/to/")) {
            Grant g = tickets.get(p.substring(7));
            if (g == null || !g.device.online) {
                Http.status(x, g == null ? 404 : 503);
            } else {
                upload(x, g.device);
            }
        } else {
            String email = sessions.get(String.valueOf(session(x)));
            if (email == null) {
                Http.status(x, 403);
            } else if (p.startsWith("/io/from/")) {
                DeviceDir d = device(email, p.split("/")[3]);
                File f = d == null ? null : d.file(q.get("filePath"));
                if (f == null || !f.isFile() || !d.online) {
                    Http.status(x, d != null && !d.online ? 503 : 404);
                    return;
                }
                String t = token();
                tickets.put(t, new Grant(d, email, q.get("filePath")));
                x.getResponseHeaders().set("Location", base + "/io/file/" + t);
                Http.status(x, 302);
            } else {
                Http.xml(x, entry(p, email, Http.text(x)));
            }
        }
    }

    /** The /client/entry calls; answers an NML envelope. */
    private String entry(String p, String email, String body) throws IOException {
        if (p.startsWith("/client/entry/sendnml/")) {
            DeviceDir d = device(email, p.split("/")[4]);
            String request = new String(Base64.getMimeDecoder().decode(body.trim()), StandardCharsets.UTF_8);
            if (d == null || !d.online) {
                return d == null ? Http.fail(DeviceDir.NOT_FOUND, "No such device") : Http.fail(DeviceDir.OFFLINE, "Device is offline");
            }
            return p.endsWith("/fsbroker") ? d.fs(request) : d.db(request, email, accountList());
        }
        String r = Http.form(body).get("request");
        if (!Http.wellFormed(r)) {
            return Http.fail(DeviceDir.NOT_FOUND, "Malformed request");
        }
        DeviceDir d = device(email, Http.tag(r, "Device_ID"));
        switch (p) {
            case "/client/entry/getalldevices":
                StringBuilder b = new StringBuilder();
                String[] a = accounts.get(email);
                for (DeviceDir dev : devices) {
                    if (device(email, String.valueOf(dev.id)) != null) {
                        b.append("<device><Device_ID>").append(dev.id).append("</Device_ID><Serial_Number>").append(dev.serial)
                                .append("</Serial_Number><Alias>").append(Http.esc(dev.alias)).append("</Alias><Model>").append(Http.esc(dev.model))
                                .append("</Model><Firmware_Version>").append(Http.esc(dev.firmware)).append("</Firmware_Version><Owner><User_Id>")
                                .append(accountList().indexOf(email) + 1).append("</User_Id><First_Name>").append(Http.esc(a[1]))
                                .append("</First_Name><Last_Name>").append(Http.esc(a[2])).append("</Last_Name><Email_Address>").append(Http.esc(email))
                                .append("</Email_Address></Owner><Online>").append(dev.online).append("</Online><User_Name>")
                                .append(Http.esc(dev.alias)).append("</User_Name></device>");
                    }
                }
                return Http.ok("Device_Collection", "<Device_Collection>" + b + "</Device_Collection>");
            case "/client/entry":
                String moniker = Http.attr(r, "moniker");
                removed.add(email + "/" + ("unregister".equals(Http.attr(r, "method")) ? moniker.substring(moniker.lastIndexOf('/') + 1) : Http.tag(r, "id")));
                return Http.ok(null, null);
            case "/client/entry/initlocalsession":
            case "/client/entry/initUpload":
                if (d == null || !d.online) {
                    return d == null ? Http.fail(DeviceDir.NOT_FOUND, "No such device") : Http.fail(DeviceDir.OFFLINE, "Device is offline");
                }
                String t = token();
                if (p.endsWith("initUpload")) {
                    tickets.put(t, new Grant(d, email, Http.tag(r, "File_Path")));
                    return Http.ok("Session", "<Session><Url>" + base + "/io/to/" + t + "</Url></Session>");
                }
                localSessions.put(t, new Grant(d, email, null));
                return Http.ok("LocalSession", "<LocalSession><Token>" + t + "</Token></LocalSession>");
            case "/client/entry/createsharedlinksadvanced":
                d = device(email, Http.tag(r, "DeviceId"));
                StringBuilder uris = new StringBuilder();
                for (String path : r.split("<Path>")) {
                    if (d != null && path.contains("</Path>")) {
                        Grant g = new Grant(d, email, Http.unesc(path.substring(0, path.indexOf("</Path>"))));
                        g.password = Http.tag(r, "Password");
                        g.visitsLeft = Http.tag(r, "VisitCount").isEmpty() ? 0 : Integer.parseInt(Http.tag(r, "VisitCount"));
                        g.expires = Http.tag(r, "ExpireDate").isEmpty() ? 0 : Long.parseLong(Http.tag(r, "ExpireDate"));
                        String key = token();
                        links.put(key, g);
                        uris.append("<sharedLink><Uri>").append(base).append("/link/").append(key).append("</Uri></sharedLink>");
                    }
                }
                return d == null ? Http.fail(DeviceDir.NOT_FOUND, "No such device")
                        : Http.ok("CreatedSharedLinks_Collection", "<CreatedSharedLinks_Collection>" + uris + "</CreatedSharedLinks_Collection>");
            default:
                return Http.fail(DeviceDir.NOT_FOUND, "Unknown call " + p);
        }
    }

    /** The device side, reached over the LAN path. */
    private void device(HttpExchange x) throws IOException {
        URI u = x.getRequestURI();
        String p = u.getRawPath();
        Map<String, String> q = Http.form(u.getRawQuery());
        DeviceDir first = null;
        for (DeviceDir d : devices) {
            if (d.online && (p.equals("/nasService.xml") && first == null || d.serial.equals(q.get("sn")))) {
                first = d;
            }
        }
        if (p.equals("/nasService.xml") || p.equals("/check_serial")) {
            if (first != null && !smbRootGiven) {
                // SmbProxy streams the LAN path's files from the device that answers the LAN check.
                System.setProperty("smb.root", first.file("/data").getPath());
            }
            if (first == null) {
                Http.status(x, 404);
            } else if (p.equals("/check_serial")) {
                Http.status(x, 200);
            } else {
                Http.xml(x, "<root><device><serialNumber>" + first.serial + "</serialNumber></device></root>");
            }
            return;
        }
        // NAS: /<op>/<token>/<timestamp>[/<path>]; router: /cgi-bin/rccommand.cgi?at=&ts=&path=/<op>/[<path>]
        String at = q.get("at");
        String ts = q.get("ts");
        String target = q.get("path");
        if (!p.equals("/cgi-bin/rccommand.cgi")) {
            String[] s = p.split("/", 5);
            at = s[2];
            ts = s[3];
            target = "/" + s[1] + "/" + (s.length > 4 ? URLDecoder.decode(s[4], "UTF-8") : "");
        }
        String op = target.substring(1, target.indexOf('/', 1));
        String rest = target.substring(op.length() + 2);
        Grant g = null;
        for (Map.Entry<String, Grant> e : localSessions.entrySet()) {
            if (at.equals(md5(e.getKey() + ts)) || at.equals(md5(e.getKey() + rest + ts))) {
                g = e.getValue();
            }
        }
        if (g == null || !g.device.online) {
            Http.status(x, g == null ? 403 : 503);
        } else if (op.equals("dbbrokerln")) {
            Http.xml(x, g.device.db(Http.text(x), g.email, accountList()));
        } else if (op.equals("fsbrokerln")) {
            Http.xml(x, g.device.fs(Http.form(Http.text(x)).get("request")));
        } else if (op.equals("fsshareln")) {
            Http.file(x, g.device.file("/" + rest));
        } else if (op.equals("lfsuploadln.cgi")) {
            upload(x, g.device);
        } else {
            Http.status(x, 404);
        }
    }

    /** Multipart upload: parts path (folder, ending in /), file, fileinfo (lastmodified="ms"), optional offset. */
    private void upload(HttpExchange x, DeviceDir d) throws IOException {
        Map<String, String> parts = Http.multipart(x);
        File f = d.file(new String(parts.get("path").getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8) + parts.get("filename"));
        // A missing folder (an album's) is made, but only inside a share.
        if (f == null || !f.getParentFile().isDirectory() && !(d.inShare(f) && f.getParentFile().mkdirs())) {
            Http.status(x, 404);
            return;
        }
        long offset = parts.containsKey("offset") ? Long.parseLong(parts.get("offset").trim()) : 0;
        try (RandomAccessFile out = new RandomAccessFile(f, "rw")) {
            if (offset == 0) {
                out.setLength(0);
            }
            out.seek(offset);
            out.write(parts.get("file").getBytes(StandardCharsets.ISO_8859_1));
        }
        String modified = Http.find(String.valueOf(parts.get("fileinfo")), "lastmodified=\"(\\d+)\"");
        if (modified != null) {
            f.setLastModified(Long.parseLong(modified));
        }
        Http.status(x, 200);
    }

    private DeviceDir device(String email, String id) {
        for (DeviceDir d : devices) {
            if (String.valueOf(d.id).equals(id) && !removed.contains(email + "/" + id)) {
                return d;
            }
        }
        return null;
    }

    private List<String> accountList() {
        synchronized (accounts) {
            return new ArrayList<>(accounts.keySet());
        }
    }

    private static String session(HttpExchange x) {
        return Http.find(String.valueOf(x.getRequestHeaders().get("Cookie")), "JSESSIONID=(\\w+)");
    }

    private String token() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        return String.format("%032x", new BigInteger(1, b));
    }

    private static String md5(String s) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Usage: StandIn &lt;data folder&gt; &lt;email:password&gt; [--no-devices]; cloud port from -Dstandin.port (8088). */
    public static void main(String[] args) throws IOException {
        StandIn s = new StandIn(new File(args[0]), Integer.getInteger("standin.port", 8088),
                !Arrays.asList(args).contains("--no-devices"), args[1]);
        System.out.println("Stand-in cloud at " + s.baseUrl() + " (-Dreadycloud.base=" + s.baseUrl() + "), "
                + s.devices.size() + " device(s), device side " + (s.deviceSide.isEmpty() ? "off" : "on ports 80, 8081, 10000"));
    }
}
