package com.torvilor.readycloud.data;

import com.torvilor.readycloud.data.model.File;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Local HTTP proxy that forwards GET requests to a registered remote URL and saves a copy of the
 * body through LocalFilesManager.
 */
public class CachingProxy {
  private final int port;
  private final LocalFilesManager localFilesManager;
  private final Map<URL, FileUrlPair> mUrls = new HashMap<>();

  private static class FileUrlPair {
    private final File file;
    private final URL url;

    public FileUrlPair(File file, URL url) {
      this.file = file;
      this.url = url;
    }
  }

  public CachingProxy(int port, LocalFilesManager localFilesManager) {
    this.port = port;
    this.localFilesManager = localFilesManager;
    // Accepts connections from this device only on a background thread, one worker thread per
    // socket; an exception ends the accept loop for good.
    new Thread(() -> {
      Socket socket;
      try {
        ServerSocket serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());

        while (true) {
          socket = serverSocket.accept();
          Thread thread = new Thread(new SocketProcessor(socket));
          thread.start();
        }
      } catch (Throwable t) {
        t.printStackTrace();
      }
    }).start();
  }

  /**
   * Registers the file under its local URL, which is returned; run() only serves requests whose URL
   * is a key in mUrls.
   */
  public String getProxyUrl(File file, String url) throws MalformedURLException {
    URL original = new URL(url);
    URL local = new URL("http", "localhost", port, original.getFile());
    synchronized (mUrls) {
      mUrls.put(local, new FileUrlPair(file, original));
    }
    return local.toString();
  }

  private class SocketProcessor implements Runnable {
    private Socket s;
    private InputStream is;
    private OutputStream os;
    private URL localUrl;
    private Map<String, String> requestedHeaders = new HashMap<>();

    private SocketProcessor(Socket s) throws Throwable {
      this.s = s;
      this.is = s.getInputStream();
      this.os = s.getOutputStream();
    }

    /**
     * Errors are swallowed: the socket is closed, and a partly written local copy is closed and
     * removed.
     */
    public void run() {
      FileOutputStream localCopyFos = null;
      File file = null;
      try {
        readInputHeaders();

        FileUrlPair pair;
        synchronized (mUrls) {
          // Requests that are not GET, or that are unregistered, fail here with no HTTP response.
          if (localUrl != null && mUrls.containsKey(localUrl)) {
            pair = mUrls.get(localUrl);
          } else {
            throw new RuntimeException("Invalid URL");
          }
        }

        URL url = pair.url;
        file = pair.file;
        HttpURLConnection c = (HttpURLConnection) url.openConnection();
        c.setDoInput(true);
        // Client headers are forwarded except Host, which must name the remote server.
        for (String key : requestedHeaders.keySet()) {
          if (!key.equalsIgnoreCase("host")) {
            c.setRequestProperty(key, requestedHeaders.get(key));
          }
        }
        InputStream cin = c.getInputStream();

        // The upstream status line (index 0, with no key) is sent only after the upstream
        // connection opens; upstream headers are then copied in index order, except the transfer
        // coding, which the connection has already removed from the body.
        writeResponse((c.getHeaderField(0) + "\n").getBytes());
        int i = 1;
        String key;
        while ((key = c.getHeaderFieldKey(i)) != null) {
          if (key.equalsIgnoreCase("host")) {
            writeResponse(("Host: localhost:" + port + "\n").getBytes());
          } else if (!key.equalsIgnoreCase("transfer-encoding")) {
            writeResponse((key + ": " + c.getHeaderField(i) + "\n").getBytes());
          }
          i++;
        }
        writeResponse("\n".getBytes());

        byte[] buff = new byte[16 * 1024];
        int len;
        // Each chunk goes to the client and, when the whole file is sent (200), to the local copy,
        // so a closed client aborts the copy too.
        localCopyFos = c.getResponseCode() != HttpURLConnection.HTTP_OK ? null
            : localFilesManager.getOutputStreamForFile(file.getReadyCloudDeviceId(), file.getPath());
        while (true) {
          len = cin.read(buff);
          if (len >= 0) {
            writeResponse(buff, len);
            if (localCopyFos != null) {
              localCopyFos.write(buff, 0, len);
            }
          } else {
            break;
          }
        }
        if (localCopyFos != null) {
          localCopyFos.close();
        }
        try {
          s.close();
        } catch (Throwable ignore) {
        }
      } catch (Throwable ignore) {
        try {
          s.close();
        } catch (Throwable ignore1) {
        }
        if (localCopyFos != null) {
          try {
            localCopyFos.close();
            localFilesManager.removeLocalCopy(file.getReadyCloudDeviceId(), file.getPath());
          } catch (IOException e) {
            e.printStackTrace();
          }
        }
      }
    }

    private void writeResponse(byte[] arr) throws IOException {
      writeResponse(arr, arr.length);
    }

    private void writeResponse(byte[] arr, int len) throws IOException {
      os.write(arr, 0, len);
      os.flush();
    }

    /**
     * Reads until the first blank line. Line 0 is the request line; later lines are split at the
     * first colon.
     */
    private void readInputHeaders() throws Throwable {
      BufferedReader reader = new BufferedReader(new InputStreamReader(is));
      int i = 0;
      while (true) {
        String line = reader.readLine();
        if (i == 0) {
          if (line.startsWith("GET ")) {
            // Strip the "GET " prefix and the trailing " HTTP/1.x"
            String path = line.substring(4);
            // Drops the 9 characters of " HTTP/1.1", e.g. "GET /a/b HTTP/1.1" gives "/a/b".
            path = path.substring(0, path.length() - 9);
            localUrl = new URL("http", "localhost", port, path);
          }
        } else {
          int p = line.indexOf(':');
          if (p > 0) {
            String key = line.substring(0, p).trim();
            String value = line.substring(p + 1).trim();
            requestedHeaders.put(key, value);
          }
        }
        if (line.trim().length() == 0) {
          break;
        }
        i++;
      }
    }
  }
}
