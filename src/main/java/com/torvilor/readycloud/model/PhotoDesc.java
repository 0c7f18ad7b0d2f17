/*
 * Pairs a file path with its last-modification time, which is held as a Calendar.
 */
package com.torvilor.readycloud.model;

import java.util.Calendar;

public class PhotoDesc {

	private String mFilePath;
	private Calendar mWriteTime;
	
	private PhotoDesc(String filePath, long lastModification) {
		mFilePath = filePath;
		mWriteTime = Calendar.getInstance();
		// lastModification is in seconds and is scaled to milliseconds, so 1700 becomes 1700000
		// ms.
		mWriteTime.setTimeInMillis(lastModification * 1000);
	}
	
	public Calendar getModificationTime() {
		return mWriteTime;
	}
	
	public String getFilePath() {
		return mFilePath;
	}
}
