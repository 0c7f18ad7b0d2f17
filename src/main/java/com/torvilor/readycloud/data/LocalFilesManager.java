/*
 * Keeps a size-limited cache of downloaded files under rootPath/Download. The files are tracked by
 * a map from each path relative to that folder to its write time, and the map is serialized to
 * rootPath/.cache.meta. On construction the map is loaded, entries whose files are gone are
 * dropped, and untracked files are deleted. A file is registered when getOutputStreamForFile opens
 * it. Closing that stream, removing a copy or changing the limit evicts the oldest files until the
 * total fits, then saves the map.
 */
package com.torvilor.readycloud.data;

import com.torvilor.readycloud.other.utils.PathUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import org.apache.commons.io.FileUtils;

@Singleton
public class LocalFilesManager {

  /**
   * Example: 50 becomes 50 * 1048576 bytes. A smaller limit evicts files at once.
   */
  public void setMaxSizeMB(long size) {
    this.maxCacheSize = size * FileUtils.ONE_MB;
    updateCache();
  }

  public long getMaxSizeMB() {
    return this.maxCacheSize / FileUtils.ONE_MB;
  }

  private void updateCache() {
    synchronized (allFiles) {
      ArrayList<Map.Entry<String, Date>> list = new ArrayList<>(allFiles.entrySet());

      // Newest first, so the oldest files are evicted once the limit is reached
      Collections.sort(list, (lhs, rhs) -> rhs.getValue().compareTo(lhs.getValue()));
      // Example with a 10 MB limit and files of 4, 5 and 3 MB, newest first: 4 and 5 are kept (9
      // MB), while 3 would make 12 MB and is deleted. A later, smaller file can still fit after a
      // deletion. A tracked file that is missing has length 0 and stays in the map.
      long size = 0;
      File file;
      for (Map.Entry<String, Date> entry : list) {
        file = new File(absolutePath(entry.getKey()));
        if (file.length() + size > maxCacheSize) {
          file.delete();
          allFiles.remove(entry.getKey());
        } else {
          size += file.length();
        }
      }
    }
    // Persists the evictions. This runs outside the block, but saveMetaFile takes the same lock.
    saveMetaFile();
  }

  private final String rootPath;
  private final String metaFilePath;
  private long maxCacheSize;

  /**
   * Maps each path relative to the Download folder to the time its output stream was opened. All
   * reads and changes lock on this map.
   */
  private final HashMap<String, Date> allFiles;

  @Inject
  public LocalFilesManager(@Named("LocalFilesFolder") String rootPath,
      @Named("LocalFilesCacheSizeMB") long maxCacheSize) {
    this.rootPath = PathUtils.concat(rootPath, "Download");
    this.metaFilePath = PathUtils.concat(rootPath, ".cache.meta");
    this.allFiles = new HashMap<>();
    this.maxCacheSize = maxCacheSize * FileUtils.ONE_MB;
    // Uses the constructor argument, which shadows the field, so this creates the folder that
    // holds the meta file. The Download subfolders are made later by fileFor.
    File rootFolder = new File(rootPath);
    if (!rootFolder.exists()) {
      rootFolder.mkdirs();
    }
    loadMetaFile();
  }

  private void loadMetaFile() {
    synchronized (this.allFiles) {
      this.allFiles.clear();
      ObjectInputStream ois = null;
      FileInputStream fis = null;
      try {
        // On first run no meta file exists, so the IOException is printed and the map stays empty.
        // rescanCache runs only after a successful read.
        fis = new FileInputStream(metaFilePath);
        ois = new ObjectInputStream(fis);
        this.allFiles.putAll((HashMap<String, Date>) ois.readObject());
        rescanCache();
      } catch (IOException e) {
        e.printStackTrace();
      } catch (ClassNotFoundException e) {
        e.printStackTrace();
      } finally {
        if (fis != null) {
          try {
            fis.close();
          } catch (IOException e) {
            e.printStackTrace();
          }
        }
      }
    }
  }

  private void saveMetaFile() {
    synchronized (this.allFiles) {
      ObjectOutputStream oos = null;
      try {
        oos = new ObjectOutputStream(new FileOutputStream(metaFilePath));
        oos.writeObject(allFiles);
      } catch (IOException e) {
        e.printStackTrace();
      } finally {
        if (oos != null) {
          try {
            oos.close();
          } catch (IOException e) {
            e.printStackTrace();
          }
        }
      }
    }
  }

  /**
   * Iterates over a copy because entries are removed from allFiles inside the loop. It is called
   * while loadMetaFile holds the lock.
   */
  private void rescanCache() {
    HashMap<String, Date> filesCopy = new HashMap<>(allFiles);
    for (String path : filesCopy.keySet()) {
      if (!new File(absolutePath(path)).exists()) {
        allFiles.remove(path);
      }
    }
    clearDirectory(rootPath);
    saveMetaFile();
  }

  /**
   * Recursively deletes files that have no map entry. The folders themselves are left in place.
   */
  private void clearDirectory(String path) {
    File rootFolder = new File(path);
    File[] files = rootFolder.listFiles();
    if (files != null) {
      for (File file : files) {
        if (file.isDirectory()) {
          clearDirectory(file.getAbsolutePath());
        } else {
          if (!allFiles.containsKey(relativePath(file.getAbsolutePath()))) {
            file.delete();
          }
        }
      }
    }
  }

  private String relativePath(String absolutePath) {
    // Example: rootPath "/d/Download" and "/d/Download/7/a.jpg" give "/7/a.jpg". The argument must
    // begin with rootPath.
    return absolutePath.substring(rootPath.length());
  }

  private String absolutePath(String relativePath) {
    return PathUtils.concat(rootPath, relativePath);
  }

  private File fileFor(long id, String path, boolean ensureDirectories) {
    String filePath =
        PathUtils.concat(PathUtils.concat(rootPath, Long.toString(id)), path);
    // Canonical paths resolve ".." and links, so a path such as "../../x" that leaves the root
    // throws IllegalArgumentException.
    if (!isWithin(new File(rootPath), new File(filePath))) {
      throw new IllegalArgumentException("Path is outside of the local files folder: " + path);
    }
    if (ensureDirectories) {
      String parentPath = PathUtils.parentPath(filePath);
      File parentFolder = new File(parentPath);
      if (!parentFolder.exists()) {
        parentFolder.mkdirs();
      }
    }
    return new File(filePath);
  }

  private static boolean isWithin(File base, File target) {
    try {
      String basePath = base.getCanonicalPath();
      String targetPath = target.getCanonicalPath();
      // Appending the separator stops a sibling such as ".../Download2" from matching
      // ".../Download". If canonicalization fails, the target counts as outside.
      String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
      return targetPath.equals(basePath) || targetPath.startsWith(prefix);
    } catch (IOException e) {
      return false;
    }
  }

  public FileOutputStream getOutputStreamForFile(long id, String path) {
    File file = fileFor(id, path, true);
    synchronized (allFiles) {
      // The entry is dated at open time, before any bytes are written, so the file counts as
      // newest during eviction. If the file cannot be opened, this returns null and the entry
      // stays in the map.
      Date date = new Date();
      String relativePath = relativePath(file.getAbsolutePath());
      allFiles.put(relativePath, date);
    }
    try {
      return new CachedFileOutputStream(file);
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    }
    return null;
  }

  private void removeLocalCopy(long id, String path, boolean update) {
    File file = fileFor(id, path, false);
    synchronized (allFiles) {
      String relativePath = relativePath(file.getAbsolutePath());
      allFiles.remove(relativePath);
    }
    file.delete();
    if (update) {
      updateCache();
    }
  }

  public void removeLocalCopy(long id, String path) {
    removeLocalCopy(id, path, true);
  }

  /**
   * Checks only the disk, not the map.
   */
  public boolean isCached(long id, String path) {
    File file = fileFor(id, path, false);
    return file.exists();
  }

  public String getLocalFileUrl(long id, String path) {
    // Does not check that the file exists.
    return "file://" + fileFor(id, path, false).getAbsolutePath();
  }

  private class CachedFileOutputStream extends FileOutputStream {

    public CachedFileOutputStream(File file) throws FileNotFoundException {
      super(file);
    }

    @Override
    public void close() throws IOException {
      // Closing first makes the length final before eviction. A single file larger than the whole
      // limit is deleted right after it is closed.
      super.close();
      updateCache();
    }
  }

  public void clear() {
    File rootFolder = new File(rootPath);
    try {
      // Removes every cached file, then writes an empty map to the meta file.
      FileUtils.deleteDirectory(rootFolder);
    } catch (IOException e) {
      e.printStackTrace();
    }
    synchronized (allFiles) {
      allFiles.clear();
    }
    saveMetaFile();
  }
}
