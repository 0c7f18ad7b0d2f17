// Stands in for SwipeLayout's Attributes (com.daimajia.swipe.util): how many rows may be open.
package com.daimajia.swipe.util;

public class Attributes {

    public enum Mode {
        Single, Multiple
    }
}
