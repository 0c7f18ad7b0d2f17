package com.torvilor.readycloud.other.utils;

/**
 * Null-safe string helpers.
 */
public abstract class RCTextUtils {
  /**
   * Null counts as empty, but a string of only spaces does not.
   */
  public static boolean isEmpty(String text) {
    return text == null || text.isEmpty();
  }

  /**
   * Index of the first digit, -1 when there is none.
   */
  public static int indexOfDigit(String text) {
    // text must not be null. An empty string gives -1.
    for (int i = 0; i < text.length(); i++) {
      if (Character.isDigit(text.charAt(i))) {
        return i;
      }
    }
    return -1;
  }
}
