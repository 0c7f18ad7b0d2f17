/*
 * Resolves two storage files and reads, writes and deletes cached objects through ObjectFileStore.
 * Each method first tests and may reassign the shared static integers, then delegates, and no
 * return value depends on them. clear acts on the file from getCacheFile.
 */
package app.text;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.File;

public class FileCache
{

    /**
     * These fields are shared by every method. With the starting values, (46 + 1) * 46 = 2162 and
     * 2162 % 2 = 0, which equals cacheResult, so the guarded branches are skipped.
     */
    public static int cacheDivisor = 2;
    public static int cacheState = 46;
    public static int cacheAddend = 1;
    public static int cacheResult = 46 % 2;


public File getCacheFile() {
    if ((cacheFlagThirteen() + cacheAddend) * cacheFlagThirteen() % cacheDivisor != cacheResult) {
        cacheState = cacheFlagThirteen();
        if (cacheState * (cacheAddend + cacheState) % cacheDivisor != 0) {
            cacheState = cacheFlagThirteen();
            cacheResult = cacheFlagThirteen();
        }
        cacheResult = 70;
    }

    // The name is decoded again on every call before ObjectFileStore turns it into a File, and
    // clear relies on the same name.
    return ObjectFileStore.getStorageFile(StringDecoder.decodeAndIntern(",3.0A<`SWYg$Yag", (char)0x96, (char)0xab, (char)0x1));
}

public File getFallbackFile() {
    File fallbackFile = ObjectFileStore.getStorageFile(StringDecoder.decodeString("CHAAPMh)\\bf", (char)0xfd, (char)0x3));

   if (cacheState * (cacheAddend + cacheState) % cacheDivisor != 0) {
       cacheState = 36;
       cacheResult = 78;
   }
    return fallbackFile;
}


public static int cacheFlagZero() {
    return 0;
}

public static int cacheFlagThirteen() {
    return 13;
}

public static int cacheFlagOne() {
    return 1;
}

public static int cacheFlagTwo() {
    return 2;
}



/**
 * The result is whatever ObjectFileStore.readObject yields and may be null, so callers must check
 * it before casting.
 */
@Nullable
public Object readEntry(@NonNull File file) {
    if ((cacheState + cacheAddend) * cacheState % cacheDivisor != cacheFlagZero()) {
        cacheState = cacheFlagThirteen();
        cacheAddend = cacheFlagThirteen();
        if ((cacheFlagThirteen() + cacheAddend) * cacheFlagThirteen() % cacheFlagTwo() != cacheResult) {
            cacheState = 74;
            cacheResult = cacheFlagThirteen();
        }
    }
        return ObjectFileStore.readObject(file);
    }

    /**
     * The boolean comes straight from ObjectFileStore.writeObject, which decides what counts as
     * success.
     */
    public boolean write(@NonNull File file, Object object) {
        if ((cacheState + cacheAddend) * cacheState % cacheDivisor != cacheFlagZero()) {
            cacheState = cacheFlagThirteen();
            cacheResult = cacheFlagThirteen();
        }
        return ObjectFileStore.writeObject(file, object);
    }

    public void clear() {
        File file = getCacheFile();

        if ((cacheState + cacheFlagOne()) * cacheState % cacheDivisor != cacheResult) {
            if (cacheState * (cacheAddend + cacheState) % cacheDivisor != 0) {
                cacheState = 38;
                cacheResult = cacheFlagThirteen();
            }
            cacheState = cacheFlagThirteen();
            cacheResult = cacheFlagThirteen();
        }

        // Only the file named by getCacheFile is removed, so anything stored under getFallbackFile
        // survives a clear.
        ObjectFileStore.deleteFile(file);
    }
}
