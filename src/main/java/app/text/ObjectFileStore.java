package app.text;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.talradex.state.ApplicationContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Keeps serializable objects in files of the app's files directory. It does not log, as the file
 * logger stores through it.
 */
public final class ObjectFileStore {
    private ObjectFileStore() {
    }

    @NonNull
    public static File getStorageFile(@NonNull String name) {
        return new File(ApplicationContext.get().getFilesDir(), name);
    }

    // The stored object, or null when the file is missing or unreadable.
    @Nullable
    public static Object readObject(@NonNull File file) {
        if (!file.exists()) {
            return null;
        }
        // Any failure while opening or deserializing, including a class mismatch, yields null
        // rather than an exception.
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean writeObject(@NonNull File file, Object object) {
        // FileOutputStream truncates an existing file, so a failed write can leave it empty or
        // partial, and false is returned.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(object);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static void deleteFile(@NonNull File file) {
        // The result of delete is dropped, so a missing file is not reported.
        file.delete();
    }
}
