/*
 * Wraps a native share object. Each getter and setAuthData passes mNativePtr to a matching native
 * method, so the share's data is read from native code on every call rather than kept in fields.
 */
package com.torvilor.readycloud.model;

import com.torvilor.jni.JNIProxy;

public class Share extends JNIProxy {
	
	protected Share(long nativePtr) {
		super(nativePtr);
		
	}
	
	public String toString() {
		// Makes two native calls. For example, name "docs" with an empty comment gives "Share:
		// (docs |  )".
		return "Share: (" + getName() + " | " + getComment() + " )";
	}
	
	public String getName()
	{
		return getName(mNativePtr);
	}
	
	public String getComment()
	{
		return getComment(mNativePtr);
	}
	
	/**
	 * java.io.File is not imported, so File here is this package's type.
	 */
	public File getRoot()
	{
		return getRoot(mNativePtr);
	}
	
	public String getUser()
	{
		return getUser(mNativePtr);
	}
	
	public String getPassword()
	{
		return getPassword(mNativePtr);
	}

	public void setAuthData(String usr, String pwd)
	{
		setAuthData(mNativePtr, usr, pwd);
	}
	
	private native String getComment(long nativePtr);
	private native String getName(long nativePtr);
	private native String getPassword(long nativePtr);
	private native File getRoot(long nativePtr);
	private native String getUser(long nativePtr);
	private native void setAuthData(long nativePtr, String usr, String pwd);
}
