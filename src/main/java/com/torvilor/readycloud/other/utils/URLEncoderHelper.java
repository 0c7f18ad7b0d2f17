package com.torvilor.readycloud.other.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * UTF-8 form encoding without the checked exception, so it can be used inside lambdas.
 */
public abstract class URLEncoderHelper {
  public static String encode(String text) {
    try {
      // This is form encoding, so a space becomes '+' rather than %20.
      return URLEncoder.encode(text, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      // Every Java platform supports UTF-8, so this branch is not expected to run.
      throw new RuntimeException(e);
    }
  }
}
