/*
 * Implements Base64Helper with Android's Base64, encoding without line breaks and decoding null to
 * null.
 */
package com.torvilor.readycloud.other.utils;

import android.util.Base64;

public class AndroidBase64Helper implements Base64Helper {
  @Override
  public String encodeToString(byte[] array) {
    // NO_WRAP keeps the output on one line.
    return Base64.encodeToString(array, Base64.NO_WRAP);
  }

  @Override
  public byte[] decodeString(String string) {
    if (string == null) {
      return null;
    }
    return Base64.decode(string, Base64.DEFAULT);
  }
}
