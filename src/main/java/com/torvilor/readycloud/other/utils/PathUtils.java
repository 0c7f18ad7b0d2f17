/*
 * Static string helpers for slash-separated paths: trimming a leading slash, joining, and taking
 * the first component, name, extension or parent.
 */
package com.torvilor.readycloud.other.utils;

import java.util.Locale;

public abstract class PathUtils {
  private static String removeStartingSlash(String path) {
    if (path.startsWith("/")) {
      return path.substring(1);
    }
    return path;
  }

  /**
   * Removes <code>componentsToRemove</code> from <code>source</code>.
   * @param source path to remove components from
   */
  public static String removePathComponents(String source, String componentsToRemove) {
    source = removeStartingSlash(source);
    componentsToRemove = removeStartingSlash(componentsToRemove);
    // Drops as many characters as the prefix has without checking that they match; "/books/a.epub"
    // minus "/books" gives "/a.epub", keeping the separator.
    return source.substring(componentsToRemove.length());
  }

  public static boolean isEmptyPath(String path) {
    return path.isEmpty() || path.equals("/");
  }

  /**
   * Gets the first path component, for example for path "/books/classic/Moby Dick.epub" it will return "books".
   */
  public static String firstPathComponent(String path) {
    path = removeStartingSlash(path);
    int slash = path.indexOf('/');
    return slash == -1 ? path : path.substring(0, slash);
  }

  public static String concat(String parent, String child) {
    child = removeStartingSlash(child);
    // Avoids a doubled slash: concat("/books/", "/a") and concat("/books", "a") both give
    // "/books/a".
    if (parent.endsWith("/")) {
      return parent + child;
    }
    return parent + "/" + child;
  }

  public static String extensionFromFilePath (String path) {
    int i = path.lastIndexOf('.');
    // Uses the last dot anywhere in the path, so "dir.v2/readme" yields "v2/readme". No dot gives
    // "", never null, and the fixed English locale keeps lowercasing independent of the device
    // language.
    return (i < 0) ? "" : path.substring(i+1).toLowerCase(Locale.ENGLISH);
  }

  public static String fileName(String filePath) {
    int i = filePath.lastIndexOf('/');
    if (i < 0) return filePath;
    return filePath.substring(i + 1);
  }

  public static String parentPath(String path) {
    int slash = path.lastIndexOf('/');
    // A top-level "/a" also gives "", the same as a bare name.
    if (slash < 0) { // no parent
      return "";
    }
    return path.substring(0, slash);
  }

}
