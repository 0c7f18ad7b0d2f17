/*
 * Proxies a native file or folder entry: each getter forwards the inherited native pointer to a
 * private native method. Parcelling is native as well: writeToParcel writes through the pointer,
 * and CREATOR rebuilds an instance with createFile. Children are refreshed through updateChildren,
 * which hands an UpdateCallback to native code, and are read back with getChildren.
 * getFileSizeString formats the native size in 1024-based units.
 */
package com.torvilor.readycloud.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.torvilor.jni.JNIProxy;

public class File extends JNIProxy implements Parcelable{

    public static final Parcelable.Creator<File> CREATOR = new Parcelable.Creator<File>() {
        public File createFromParcel(Parcel in) {
            return createFile(in);
        }

        public File[] newArray(int size) {
            return new File[size];
        }
    };

    /**
     * Private, so Java code outside this class cannot create instances; they come from the native
     * methods that return File.
     */
    private File(long ptr) {
        super(ptr);
    }

    @Override
    public String toString() {
        return "File: (" + getName() + " )";
    }

    public String getName() {
        return getName(mNativePtr);
    }

    public boolean isFolder() {
        return isFolder(mNativePtr);
    }

    public String getSmbUrl() {
        return getSmbUrl(mNativePtr);
    }

    public boolean isMediaImage() {
        return isMediaImage(mNativePtr);
    }

    public String getThumbnailUrl() {
        return getThumbnailUrl(mNativePtr);
    }

    public String getFileSizeString() {
        return getStringFileSize(getFileSize(mNativePtr));
    }

    public long getFileSize() {
        return getFileSize(mNativePtr);
    }

    public String getWriteTime() {
        return getWriteTime(mNativePtr);
    }

    public boolean isDLNAEnabled() {
        return isDLNAEnabled(mNativePtr);
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        writeToParcel(mNativePtr, dest);
    }

    public boolean wasContentCached() {
        return wasContentCached(mNativePtr);
    }

    public boolean isReadOnly() {
        return isReadOnly(mNativePtr);
    }

    public void updateChildren(UpdateCallback filesCallbackListener){
        updateChildren(mNativePtr, filesCallbackListener);
    }

    public File[] getChildren(){
        return getChildren(mNativePtr);
    }

    public boolean isUpdating() {
        return isUpdating(mNativePtr);
    }

    private native boolean isDLNAEnabled(long ptr);
    private native String getSmbUrl(long ptr);
    private native boolean isFolder(long ptr);
    private native boolean isReadOnly(long ptr);
    private native long getFileSize(long ptr);
    private native String getName(long ptr);
    private native void writeToParcel(long ptr, Parcel dest);
    private native boolean isMediaImage(long ptr);
    private native boolean isUpdating(long ptr);
    private native void updateChildren(long ptr, Object cb);
    private native File[] getChildren(long ptr);
    private native String getThumbnailUrl(long ptr);
    private native String getWriteTime(long ptr);
    private native boolean wasContentCached(long ptr);

    private static native File createFile(Parcel src);
    public static native boolean createFolder(String parentPath, String newFolder) throws RuntimeException;

    /**
     * exp is the floor of log base 1024 of the size. 1536 gives exp 1 and "1.5 KB"; 5000000 gives
     * exp 2, 4.768 and "4.8 MB". Sizes below 1024, negatives included, print as plain bytes. The
     * six prefixes cover any long because 2^63 is below 1024^7. String.format uses the default
     * locale, so the decimal separator may be a comma.
     */
    private String getStringFileSize(long lsize) {
        int unit = 1024;
        String text;
        if (lsize < unit) {
            text = lsize + " B";
        }
        else {
            int exp = (int) (Math.log(lsize) / Math.log(unit));
            String pre = (String.valueOf(("KMGTPE").charAt(exp - 1)));
            text = String.format("%.1f %sB", lsize / Math.pow(unit, exp), pre);
        }
        return text;
    }

    public interface UpdateCallback{
       void onFilesUpdated(File[] children, RuntimeException error, boolean prefetch);
    }
}
