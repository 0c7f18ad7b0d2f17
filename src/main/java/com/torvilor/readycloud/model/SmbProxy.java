/*
 * Native static calls that map a file URL to a proxy URL and stop the proxy.
 */
package com.torvilor.readycloud.model;

public class SmbProxy {
	
	public native static String getProxyUrl(String fileUrl);
	public native static void stop();

}
