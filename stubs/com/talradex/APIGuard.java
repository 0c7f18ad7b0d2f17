package com.talradex;

/** TEMP shim (request-guard SDK): adds no headers. */
public class APIGuard {
    public void transformRequest(AGRequest request) {
    }
}
