package com.torvilor.readycloud.data.model.objectbox;

import com.torvilor.readycloud.data.backup.BackupedMediaRepository;
import com.torvilor.readycloud.data.backup.MediaData;

import io.objectbox.Box;
import io.objectbox.BoxStore;

/**
 * Backup record store keyed by file path in an ObjectBox box.
 */
public class ObjectBoxMediaRepository implements BackupedMediaRepository {
	private final Box<MediaDataImpl> mediaBox;

	public ObjectBoxMediaRepository(BoxStore boxStore) {

		mediaBox = boxStore.boxFor(MediaDataImpl.class);
	}


	@Override
	public MediaData create(String filePath, String type, int mediaType, String deviceId) {
		return new MediaDataImpl(filePath, type, mediaType, deviceId);
	}


	@Override
	public void add(MediaData entry) {
		MediaDataImpl mediaEntry = (MediaDataImpl) entry;
		mediaBox.put(mediaEntry);
	}


	@Override
	public boolean contains(MediaData entry) {
		// Only filePath is matched. Type, media type and device id are ignored.
		return !mediaBox.find(MediaDataImpl_.filePath, entry.getFilePath()).isEmpty();
	}


	@Override
	public void clear() {
		mediaBox.removeAll();
	}
}
