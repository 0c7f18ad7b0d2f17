/*
 * Integer ids for bindable variable names, mirrored by InnerBrLookup below.
 */
package com.torvilor.readycloud;

public class BR {
  public static final int _all = 0;
  public static final int device = 3;
  public static final int file = 1;
  public static final int share = 2;
}
