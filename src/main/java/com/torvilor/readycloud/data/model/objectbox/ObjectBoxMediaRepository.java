/*
 * Stores records of backed-up media in an ObjectBox box: create builds an unsaved record, add
 * writes it, contains checks by file path, and clear empties the box.
 */
package com.torvilor.readycloud.data.model.objectbox;

import com.torvilor.readycloud.data.backup.BackupedMediaRepository;
import com.torvilor.readycloud.data.backup.MediaData;

import io.objectbox.Box;
import io.objectbox.BoxStore;

public class ObjectBoxMediaRepository implements BackupedMediaRepository {
	private final Box<MediaDataImpl> mediaBox;

	public ObjectBoxMediaRepository(BoxStore boxStore) {

		mediaBox = boxStore.boxFor(MediaDataImpl.class);
	}


	@Override
	public MediaData create(String filePath, String mimeType, int dateAdded, String bucketName) {
		return new MediaDataImpl(filePath, mimeType, dateAdded, bucketName);
	}


	@Override
	public void add(MediaData entry) {
		// Entries must come from create, since the cast requires MediaDataImpl.
		mediaBox.put((MediaDataImpl) entry);
	}


	@Override
	public boolean contains(MediaData entry) {
		// Only filePath is matched. Mime type, date added and bucket name are ignored.
		return !mediaBox.find(MediaDataImpl_.filePath, entry.getFilePath()).isEmpty();
	}


	@Override
	public void clear() {
		mediaBox.removeAll();
	}
}
