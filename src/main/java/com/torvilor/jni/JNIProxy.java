/*
 * Base for Java wrappers of a native object: the pointer is kept in mNativePtr and freed through
 * destroyNative on finalization, unless the wrapper was built with destroy set to false.
 */
package com.torvilor.jni;

public abstract class JNIProxy {

    protected long mNativePtr;
    private boolean mDestroyOnFinalize;

    protected JNIProxy() {
        mNativePtr = initProxy();
        mDestroyOnFinalize = true;
    }

    /**
     * Runs inside the base constructor, before subclass fields are set, so an override cannot rely
     * on them; the default 0 leaves nothing to free.
     */
    protected long initProxy() {
        return 0;
    }

    public JNIProxy(long ptr, boolean destroy) {
        mDestroyOnFinalize = destroy;
        mNativePtr = ptr;
    }

    public JNIProxy(long ptr) {
        mDestroyOnFinalize = true;
        mNativePtr = ptr;
    }

    @Override
    protected void finalize() throws Throwable {
        if (mDestroyOnFinalize && mNativePtr != 0) {
            destroyNative(mNativePtr);
            mNativePtr = 0;
        }
        super.finalize();
    }

    public long getNativePtr() {
        return mNativePtr;
    }

    private native void destroyNative(long ptr);

}
