// Stands in for SmbProxy of the storage-protocol module (com.torvilor.smb_support), which no
// registry serves: a loopback HTTP server that serves the file an smb:// URL names. The shares are
// read from the folder that stands in for the device (system property smb.root, e.g. a device
// folder of the server stand-in); whole files, or one byte range (Range: bytes=a-b), credentials
// not checked.
package com.torvilor.smb_support;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;

public class SmbProxy {

    private static final SmbProxy proxy = new SmbProxy();

    private HttpServer server;

    public static SmbProxy getProxy() {
        return proxy;
    }

    /** smb://user:password@host/share/path becomes http://127.0.0.1:port/share/path. */
    public synchronized String getProxyUrl(String smbUrl) {
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            server.createContext("/", SmbProxy::serve);
            server.start();
        }
        return "http://127.0.0.1:" + server.getAddress().getPort() + URI.create(smbUrl).getRawPath();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void serve(HttpExchange x) throws IOException {
        File file = new File(System.getProperty("smb.root", "."), x.getRequestURI().getPath());
        if (!file.isFile()) {
            x.sendResponseHeaders(404, -1);
        } else {
            String range = x.getRequestHeaders().getFirst("Range");
            boolean partial = range != null && range.startsWith("bytes=");
            long from = 0;
            long to = file.length() - 1;
            if (partial) {
                String[] bounds = range.substring(6).split("-");
                from = Long.parseLong(bounds[0]);
                to = bounds.length > 1 ? Math.min(Long.parseLong(bounds[1]), to) : to;
                x.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + file.length());
            }
            x.sendResponseHeaders(partial ? 206 : 200, to - from + 1);
            try (OutputStream out = x.getResponseBody(); InputStream in = Files.newInputStream(file.toPath())) {
                in.skip(from);
                out.write(in.readNBytes((int) (to - from + 1)));
            }
        }
        x.close();
    }
}
