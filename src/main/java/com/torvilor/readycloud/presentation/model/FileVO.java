package com.torvilor.readycloud.presentation.model;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.webkit.MimeTypeMap;

import com.torvilor.readycloud.data.model.File;
import com.torvilor.readycloud.other.App;
import com.torvilor.readycloud.other.utils.PathUtils;

/**
 * Real File contains a lot of information.
 * This is the part of File which is displayed in UI.
 */
public class FileVO {

    private final File file;

    public FileVO(@NonNull File file) {
        this.file = file;
    }

    public String getName() {
        return file.getName();
    }

    /**
     * Divides the value by 1024 until it is at most 1 MiB, then shows one unit above the shift
     * count. Example: 5,000,000 bytes shifts once to 4882, index 1, and prints "4.8 MB". Values of
     * 1024 or less print as plain bytes.
     */
    public String getSize() {

        long s = file.getSize();
        int index = 0;

        while (s > (1L << 20)) {
            s >>= 10;
            index++;
        }

        if (s > 1L << 10) {
            return String.format("%.1f %cB", s / (float) (1L << 10), " kMGTPE".charAt(index + 1));
        }

        return Long.toString(s) + " B";
    }

    public int getSizeForProgress() {
        long s = file.getSize();
        // Clamped so files over Integer.MAX_VALUE bytes still give a valid progress maximum
        // instead of a negative int.
        return (s < Integer.MAX_VALUE) ? (int) s : Integer.MAX_VALUE;
    }

    public String getDate() {
        return file.getCreationDate();
    }

    public boolean isFolder() {
        return file.isFolder();
    }

    public File getFile() {
        return file;
    }

    public Drawable getIcon() {
        return App.getComponent().fileIconManager().getIconForFileName(file.getName());
    }

    /**
     * True only when the extension maps to an "image/" MIME type; no extension or an unknown one
     * gives false.
     */
    public boolean isImage() {

        boolean isImage = false;
        String ext = PathUtils.extensionFromFilePath(file.getName());
        if (ext != null) {
            String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
            isImage = mime != null && mime.startsWith("image/");
        }

        return isImage;
    }

    public boolean isDownloaded() {
        return false;
    }

}
