/*
 * Finds an icon for a file by turning its extension into a mime type and taking the icon of the
 * first installed activity that can view that type. Found icons are cached per mime type in a
 * plain HashMap kept for the singleton's lifetime.
 */
package com.torvilor.readycloud.other.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Provides icons for file names, cached by mime type.
 */
@Singleton
public class FileIconManager {

    private final Context context;
    /**
     * Only non-null icons are stored, so a type with no viewer is queried from PackageManager
     * again on every call.
     */
    private HashMap<String, Drawable> iconsCache = new HashMap<>();

    @Inject
    public FileIconManager(Context context) {
        this.context = context;
    }

    public Drawable getIconForFileName(String path) {
        String extension = PathUtils.extensionFromFilePath(path);
        if (extension == null) {
            return null;
        }
        MimeTypeMap mime = MimeTypeMap.getSingleton();
        String mimeType = mime.getMimeTypeFromExtension(extension);
        Drawable drawable = iconsCache.get(mimeType);
        if (drawable == null) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.fromParts("file", path, ""));
            intent.setType(mimeType);
            List<ResolveInfo> resolveInfoList = context.getPackageManager().queryIntentActivities(intent, 0);
            // Keeps the first icon that loads, in the order PackageManager returned the
            // activities.
            for (ResolveInfo info : resolveInfoList) {
                drawable = info.loadIcon(context.getPackageManager());
                if (drawable != null) {
                    iconsCache.put(mimeType, drawable);
                    break;
                }
            }
        }
        return drawable;
    }
}
