/*
 * Holds one media item as an ObjectBox entity: the file path (indexed for lookups), MIME type,
 * bucket name and dateAdded in seconds, with creationTime derived from dateAdded on demand rather
 * than stored.
 */
package com.torvilor.readycloud.data.model.objectbox;

import com.torvilor.readycloud.data.backup.MediaData;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.Index;
import io.objectbox.annotation.Transient;

import java.util.Calendar;

/**
 * Implementation of media data to save in database.
 */
@Entity
class MediaDataImpl implements MediaData {

	/**
	 * Zero until the first put; MediaDataImplCursor.put writes the store-assigned id back through
	 * setCacheId.
	 */
	@Id
	private long cacheId;

	@Index
	private String filePath;

	/**
	 * Not persisted, so it is null after loading and rebuilt by getCreationTime.
	 */
	@Transient
	private Calendar creationTime;

	private String mimeType;

	/**
	 * Seconds since the epoch, since getCreationTime scales it by 1000.
	 */
	private int dateAdded;
	private String bucketName;

	//-------------------------------------------------- Constructors -------------------------------------------------

	MediaDataImpl() {
	}

	MediaDataImpl(String filePath, String mimeType, int dateAdded, String bucketName) {
		this.filePath = filePath;
		this.mimeType = mimeType;
		this.dateAdded = dateAdded;
		this.bucketName = bucketName;
	}

	//------------------------------------------------- Getters and Setters -------------------------------------------

	@Override
	public String getFilePath() {
		return filePath;
	}

	@Override
	public Calendar getCreationTime() {
		// Built once and cached; a later setDateAdded does not change a Calendar already returned.
		if (creationTime == null) {
			creationTime = Calendar.getInstance();
			// The long literal keeps the product from overflowing int: 1500000000 seconds becomes
			// 1500000000000 milliseconds.
			creationTime.setTimeInMillis(dateAdded * 1000L);
		}
		return creationTime;
	}

	@Override
	public String getMimeType() {
		return mimeType;
	}

	@Override
	public int getDateAdded() {
		return dateAdded;
	}

	public long getCacheId() {
		return cacheId;
	}

	public void setCacheId(long cacheId) {
		this.cacheId = cacheId;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}

	public void setDateAdded(int dateAdded) {
		this.dateAdded = dateAdded;
	}

	//---------------------------------------------------- Overrides ------------------------------------------------


	@Override
	public String toString() {
		return "MediaDataImpl{" +
		    "filePath='" + filePath + '\'' +
		    ", mimeType='" + mimeType + '\'' +
		    '}';
	}


	@Override
	public String getBucketName() {
		return bucketName;
	}

	public void setBucketName(String bucketName) {
		this.bucketName = bucketName;
	}
}
