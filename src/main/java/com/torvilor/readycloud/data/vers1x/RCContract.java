/*
 * Holds the table and column names that the SQL for the photos and uploaded photos tables shares.
 */
package com.torvilor.readycloud.data.vers1x;

import android.provider.BaseColumns;

public class RCContract {
	
	/**
	 * BaseColumns adds the standard _ID and _COUNT column names to this table only.
	 */
	public static abstract class PhotosEntry implements BaseColumns {
        public static final String TABLE_NAME = "photos";
        public static final String COLUMN_NAME_NAME = "name";
	}
	
	public static abstract class UploadedPhotos {
	        public static final String TABLE_NAME = "uploaded_photos";
	        public static final String COLUMN_NAME_PHOTO_ID = "photo_id";

	}

}
