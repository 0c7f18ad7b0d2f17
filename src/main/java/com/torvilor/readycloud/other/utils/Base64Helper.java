/*
 * Declares Base64 encoding of bytes to a string and decoding back, implemented by
 * AndroidBase64Helper.
 */
package com.torvilor.readycloud.other.utils;

public interface Base64Helper {
  String encodeToString(byte[] array);
  byte[] decodeString(String string);
}
