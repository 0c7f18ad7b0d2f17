package com.torvilor.standin;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

/**
 * Part of the stand-in for the cloud service and storage devices: one storage device, a folder
 * whose subfolders are its shares (its data volume, seen by the client as /data). "home" holds
 * the users' home folders. An optional &lt;folder&gt;.properties beside it sets serial, model,
 * firmware and online.
 */
final class DeviceDir {
    static final long NOT_FOUND = 4280420033L;
    static final long OFFLINE = 4280420061L;
    private static final String VOLUME = "/data";

    final long id;
    final String alias;
    final String serial;
    final String model;
    final String firmware;
    volatile boolean online;
    private final Path dir;

    DeviceDir(long id, File folder) throws IOException {
        Properties p = new Properties();
        File props = new File(folder.getPath() + ".properties");
        if (props.isFile()) {
            try (InputStream in = new FileInputStream(props)) {
                p.load(in);
            }
        }
        this.id = id;
        this.dir = folder.toPath().toAbsolutePath().normalize();
        alias = folder.getName();
        serial = p.getProperty("serial", String.format("3NT%07d", id));
        model = p.getProperty("model", "ReadyNAS 214");
        firmware = p.getProperty("firmware", "6.9.3");
        online = Boolean.parseBoolean(p.getProperty("online", "true"));
    }

    /** The file behind a device path such as /data/Share/a.txt; null outside the volume. */
    File file(String path) {
        if (path == null || !(path + "/").startsWith(VOLUME + "/")) {
            return null;
        }
        Path f = dir.resolve("." + path.substring(VOLUME.length())).normalize();
        return f.startsWith(dir) ? f.toFile() : null;
    }

    /** Whether a file of {@link #file} lies below one of the shares (an existing top folder). */
    boolean inShare(File f) {
        Path rel = dir.relativize(f.toPath());
        return rel.getNameCount() > 1 && Files.isDirectory(dir.resolve(rel.getName(0)));
    }

    /** Answers a db broker request (an NML get). */
    String db(String request, String email, List<String> accounts) {
        String type = Http.attr(request, "resource-type");
        StringBuilder b = new StringBuilder();
        switch (type) {
            case "network_link_collection":
                return Http.ok(type, "<network_link_collection><networkLink><state>ready</state><ip>127.0.0.1</ip></networkLink></network_link_collection>");
            case "aggregate_collection":
                return Http.ok(type, "<aggregate_collection></aggregate_collection>");
            case "Share_Collection":
                StringBuilder users = new StringBuilder();
                for (String a : accounts) {
                    users.append(user("user", a, accounts));
                }
                String list = "<User_List>" + users + "</User_List>";
                File[] shares = dir.toFile().listFiles(f -> f.isDirectory() && !f.isHidden() && !f.getName().equals("home"));
                Arrays.sort(shares);
                for (File s : shares) {
                    b.append("<share><Property_List><Share_Name>").append(Http.esc(s.getName())).append("</Share_Name><Comment></Comment><Path>")
                            .append(Http.esc(VOLUME + "/" + s.getName())).append("</Path></Property_List><Protocol_List><cifs>")
                            .append(list).append("</cifs><afp>").append(list).append("</afp></Protocol_List></share>");
                }
                return Http.ok(type, "<Share_Collection>" + b + "</Share_Collection>");
            case "CloudOwner":
                return Http.ok(type, user("User", email, accounts));
            case "Cloud_User_Collection":
                for (String a : accounts) {
                    b.append(user("user", a, accounts));
                }
                return Http.ok(type, "<User_Collection>" + b + "</User_Collection>");
            default:
                return Http.fail(NOT_FOUND, "Unknown resource " + type);
        }
    }

    static String name(String email) {
        return email.substring(0, Math.max(0, email.indexOf('@')));
    }

    private static String user(String tag, String email, List<String> accounts) {
        return "<" + tag + "><User_Id>" + (accounts.indexOf(email) + 1) + "</User_Id><User_Name>" + Http.esc(email)
                + "</User_Name><Email_Address>" + Http.esc(email) + "</Email_Address><Home_Directory>/home/" + Http.esc(name(email))
                + "</Home_Directory><Access>ReadWrite</Access></" + tag + ">";
    }

    /** Answers a file-system broker request: fs.grab, fs.mkdir, fs.rm, fs.preview. */
    String fs(String request) throws IOException {
        if (!Http.wellFormed(request)) {
            return Http.fail(NOT_FOUND, "Malformed request");
        }
        String type = Http.attr(request, "resource-type");
        Matcher m = Pattern.compile("<param name=\"([^\"]*)\">(.*?)</param>", Pattern.DOTALL).matcher(request);
        Properties p = new Properties();
        while (m.find()) {
            p.setProperty(m.group(1), Http.unesc(m.group(2)));
        }
        String path = p.getProperty("path");
        File f = file(path);
        switch (Http.attr(request, "method")) {
            case "fs.grab":
                File[] children = f == null ? null : f.listFiles();
                if (children == null) {
                    return Http.fail(NOT_FOUND, "No such folder " + path);
                }
                Arrays.sort(children);
                StringBuilder grab = new StringBuilder("<grab r=\"" + Http.esc(path) + "\">");
                for (File c : children) {
                    grab.append("<i n=\"").append(Http.esc(c.getName())).append("\" t=\"").append(c.isDirectory() ? "d" : "f")
                            .append("\" m=\"").append(c.lastModified() / 1000).append("\" s=\"").append(c.isDirectory() ? 0 : c.length()).append("\"/>");
                }
                return Http.ok(type, Http.esc(grab.append("</grab>").toString()));
            case "fs.mkdir":
                return f != null && f.mkdir() ? Http.ok(null, null) : Http.fail(NOT_FOUND, "Cannot create " + path);
            case "fs.rm":
                f = file(p.getProperty("from-folder") + "/" + p.getProperty("file-or-folder"));
                if (f == null || !f.exists()) {
                    return Http.fail(NOT_FOUND, "No such file");
                }
                try (Stream<Path> all = Files.walk(f.toPath())) {
                    all.sorted(Comparator.reverseOrder()).forEach(x -> x.toFile().delete());
                }
                return Http.ok(null, null);
            case "fs.preview":
                BufferedImage image = f == null || !f.isFile() ? null : ImageIO.read(f);
                if (image == null) {
                    return Http.fail(NOT_FOUND, "No preview for " + path);
                }
                double scale = Math.min(Double.parseDouble(p.getProperty("width")) / image.getWidth(), Double.parseDouble(p.getProperty("height")) / image.getHeight());
                BufferedImage small = new BufferedImage(Math.max(1, (int) (image.getWidth() * scale)), Math.max(1, (int) (image.getHeight() * scale)), BufferedImage.TYPE_INT_RGB);
                small.createGraphics().drawImage(image, 0, 0, small.getWidth(), small.getHeight(), null);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ImageIO.write(small, "jpg", out);
                return Http.ok(type, Base64.getEncoder().encodeToString(out.toByteArray()));
            default:
                return Http.fail(NOT_FOUND, "Unknown method");
        }
    }
}
