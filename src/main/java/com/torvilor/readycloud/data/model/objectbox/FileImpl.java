/*
 * Stores a file or folder as an ObjectBox entity and links entries into a tree. Each entry points
 * to its parent through a ToOne, and childrenFiles is the matching backlink, so the children of a
 * folder are the entries whose parent is that folder. getChildren reads them lazily on the cache
 * manager's scheduler. path is indexed for lookups. equals compares content fields while hashCode
 * uses path only.
 */
package com.torvilor.readycloud.data.model.objectbox;

import com.torvilor.readycloud.data.model.File;
import com.torvilor.readycloud.other.App;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Backlink;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.Index;
import io.objectbox.annotation.Transient;
import io.objectbox.relation.ToMany;
import io.objectbox.relation.ToOne;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Scheduler;

@Entity
public class FileImpl implements File {
    @Id
    private long cacheId;
    private long readyCloudDeviceId;
    private String name;
    private boolean folder;
    private boolean isRootFolder;
    private String creationDate;
    private long size;
    /**
     * The index speeds store queries that filter on path.
     */
    @Index
    private String path;
    @Transient
    private Scheduler scheduler;

    /**
     * Looked up on first use and cached. The cast requires the cache manager to be an
     * ObjectBoxCacheManager.
     */
    private Scheduler getScheduler() {
        if (scheduler == null) {
            scheduler = ((ObjectBoxCacheManager) App.getComponent().cacheManager()).scheduler();
        }
        return scheduler;
    }

    public void setName(String name) {
        this.name = name;
    }
    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean isFolder() {
        return folder;
    }

    @Override
    public void setFolder(boolean isFolder) {
        folder = isFolder;
    }

    @Override
    public void setCreationDate(String lastChanged) {
        creationDate = lastChanged;
    }

    @Override
    public String getCreationDate() {
        return creationDate;
    }

    @Override
    public void setSize(long fileSize) {
        size = fileSize;
    }

    @Override
    public long getSize() {
        return size;
    }

    public FileImpl() { }

    public long getCacheId() {
        return cacheId;
    }

    public void setCacheId(long id) {
        cacheId = id;
    }

    @Override
    public boolean getFolder() {
        return folder;
    }

    @Override
    public long getReadyCloudDeviceId() {
        return readyCloudDeviceId;
    }

    @Override
    public void setReadyCloudDeviceId(long deviceId) {
        readyCloudDeviceId = deviceId;
    }

    @Override
    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public boolean getIsRootFolder() {
        return isRootFolder;
    }

    @Override
    public void setIsRootFolder(boolean isRootFolder) {
        this.isRootFolder = isRootFolder;
    }


    /**
     * Omits name, size and creationDate.
     */
    @Override public String toString() {
        return "FileImpl{" +
                "readyCloudDeviceId=" + readyCloudDeviceId +
                ", folder=" + folder +
                ", isRootFolder=" + isRootFolder +
                ", path='" + path + '\'' +
                '}';
    }

    /**
     * creationDate is checked with null handling, so two null dates count as equal. name and path
     * are called directly, so this object's name and path must be non-null. cacheId and parent are
     * not compared.
     */
    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        FileImpl file = (FileImpl) o;
        if (readyCloudDeviceId != file.readyCloudDeviceId) return false;
        if (folder != file.folder) return false;
        if (size != file.size) return false;
        if (isRootFolder != file.isRootFolder) return false;
        if (!name.equals(file.name)) return false;
        if (creationDate == null && file.creationDate != null) return false;
        if (creationDate != null && file.creationDate == null) return false;
        if (creationDate != null && !creationDate.equals(file.creationDate)) return false;
        return path.equals(file.path);
    }

    @Override public int hashCode() {
        // Files that are equal have equal paths, so hashing on path alone agrees with equals. A
        // null path hashes to 0.
        return path != null ? path.hashCode() : 0;
    }

    // <editor-fold defaultstate="collapsed" desc="Relations">
    @Override
    public Observable<List<File>> getChildren() {
        // runs the operation to retrieve the list of files on the set scheduler
        return Observable.fromCallable(() -> transform(this.getChildrenFiles()))
                .subscribeOn(getScheduler());
    }

    /**
     * Copies into a new list because a List<FileImpl> cannot be returned as a List<File>.
     */
    private static List<File> transform(List<FileImpl> files) {
        final List<File> result = new ArrayList<>(files.size());
        for (FileImpl file : files) {
            result.add(file);
        }
        return result;
    }

    /**
     * Its target id is written as parentId when the file is put. A parent not yet stored is put
     * first by the cursor.
     */
    ToOne<FileImpl> parent = new ToOne<>(this, FileImpl_.parent);

    public void setParent(FileImpl parent) {
        this.parent.setTarget(parent);
    }

    /**
     * With no name given, the backlink resolves against parent, the only FileImpl ToOne in this
     * class. It lists every entry whose parentId equals this cacheId.
     */
    @Backlink
    ToMany<FileImpl> childrenFiles = new ToMany<>(this, FileImpl_.childrenFiles);
    /** Called by ObjectBox */
    public List<FileImpl> getChildrenFiles() {
        return childrenFiles;
    }

    /** Called by ObjectBox */
    public void resetChildrenFiles() {
        // Drops the loaded children so the next access reads them from the store again.
        childrenFiles.reset();
    }
    // </editor-fold>

    /** Used to resolve relations */
    transient BoxStore __boxStore;
}
