/*
 * Declares opening an input stream over a file, throwing FileNotFoundException when it cannot be
 * opened.
 */
package com.torvilor.readycloud.other.utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;

public interface File2Stream {
  InputStream openInputStream(File file) throws FileNotFoundException;
}
