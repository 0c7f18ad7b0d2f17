/*
 * Streams bytes one at a time through native code. The constructor hands the URL to the inner
 * proxy's native setUri. Each read() then forwards to the native read on that proxy's mNativePtr.
 */
package com.torvilor.readycloud.model;

import com.torvilor.jni.JNIProxy;

import java.io.IOException;
import java.io.InputStream;

public class P2PHttpInputStream extends InputStream {
	
	public P2PHttpInputStream(String httpUrl) {
		mProxy = new P2PHttpProxy(httpUrl);
		
	}

	@Override
	public int read() throws IOException {
		return mProxy.read();
	}
	
	class P2PHttpProxy extends JNIProxy {
		
		P2PHttpProxy(String httpUrl) {
			setUri(mNativePtr, httpUrl);
		}
		
		@Override
		protected long initProxy() {
			// Overrides the JNIProxy hook and returns the native handle created by initHttpProxy.
			return initHttpProxy();
		}
		
		private native long initHttpProxy();
		
		
		public int read() {
			return read(mNativePtr);
		}
		
		private native void setUri(long nativePtr, String httpUrl);
		private native int read(long nativePtr);

	}
	
	private P2PHttpProxy mProxy;
	
}
