/*
 * ObjectBox entity for a share on a device, holding its name, comment, path, flags and access
 * level. Every field but the scheduler is persisted; access is stored as an Integer through
 * AccessConverter, and the owner device is a ToOne relation. getDevice resolves that relation on
 * the cache manager's work scheduler, taken lazily from the App component. constructRootFolder
 * turns the share into the root-folder file that the cache stores for it.
 */
package com.torvilor.readycloud.data.model.objectbox;

import com.torvilor.readycloud.data.model.Device;
import com.torvilor.readycloud.data.model.File;
import com.torvilor.readycloud.data.model.Share;
import com.torvilor.readycloud.other.App;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Convert;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.Transient;
import io.objectbox.converter.PropertyConverter;
import io.objectbox.relation.ToOne;

import rx.Observable;
import rx.Scheduler;

@Entity
public class ShareImpl implements Share {
	/**
	 * Set by ObjectBox when the entity is put or attached, so the ToOne relation can load its
	 * target.
	 */
	transient BoxStore __boxStore;

	@Id
	private long cacheId;

	@Transient
	private Scheduler scheduler;

	private String name;
	private String comment;
	private String path;

	private boolean    homeFolder;
	private boolean    isReadyDR;
	@Convert(converter = AccessConverter.class, dbType = Integer.class)
	private Access     access;

	ToOne<DeviceImpl> ownerDevice = new ToOne<>(this, ShareImpl_.ownerDevice);


	/**
	 * Used by ObjectBox
	 */
	public ShareImpl() {
	}


	public ShareImpl(String name, String comment, String path, DeviceImpl ownerDevice) {
		this.name = name;
		this.comment = comment;
		this.path = path;
		this.ownerDevice.setTarget(ownerDevice);
	}


	/**
	 * Assumes the App's cache manager is an ObjectBoxCacheManager, else the cast throws.
	 */
	private Scheduler getScheduler() {
		if (scheduler == null) {
			ObjectBoxCacheManager cacheManager = (ObjectBoxCacheManager) App.getComponent().cacheManager();
			scheduler = cacheManager.scheduler();
		}
		return scheduler;
	}


	/**
	 * The folder gets no cacheId, so the cache's name matching decides whether an existing row is
	 * reused.
	 */
	public File constructRootFolder(long deviceId) {
		File rootFolder = new FileImpl();
		rootFolder.setReadyCloudDeviceId(deviceId);
		rootFolder.setPath(path);
		rootFolder.setFolder(true);
		rootFolder.setName(name);
		rootFolder.setIsRootFolder(true);
		return rootFolder;
	}



	@Override
	public String getName() {
		return this.name;
	}


	@Override
	public void setName(String name) {
		this.name = name;
	}


	@Override
	public String toString() {
		return name;
	}


	@Override
	public String getComment() {
		return this.comment;
	}


	@Override
	public void setComment(String comment) {
		this.comment = comment;
	}


	@Override
	public String getPath() {
		return this.path;
	}


	@Override
	public void setPath(String path) {
		this.path = path;
	}


	@Override
	public Observable<Device> getDevice() {
		// The relation target is read on the cache's work thread.
		return Observable.fromCallable(() -> (Device) ownerDevice.getTarget())
				.subscribeOn(getScheduler());
	}


	@Override
	public void setDevice(Device device) {
		this.ownerDevice.setTarget((DeviceImpl) device);
	}


	@Override
	public boolean isHomeFolder() {
		return this.homeFolder;
	}


	@Override
	public void setHomeFolder() {
		// There is no setter for false; the flag only ever gets set.
		this.homeFolder = true;
	}


	@Override
	public Access getAccess() {
		return this.access;
	}


	@Override
	public void setAccess(Access access) {
		this.access = access;
	}


	@Override
	public boolean isReadyDR() {
		return this.isReadyDR;
	}


	@Override
	public void setReadyDR() {
		this.isReadyDR = true;
	}


	public long getCacheId() {
		return this.cacheId;
	}


	public void setCacheId(long cacheId) {
		this.cacheId = cacheId;
	}


	@Override
	public boolean equals(Object obj) {
		// name and path must be non-null on this object, or a NullPointerException is thrown;
		// comment may be null on either side.
		if (this == obj) return true;
		if (obj == null || getClass() != obj.getClass()) return false;

		ShareImpl other = (ShareImpl) obj;

		// cacheId is not compared
		if (!this.name.equals(other.name)) return false;
		if (this.comment == null ? other.comment != null : !this.comment.equals(other.comment)) return false;
		if (!this.path.equals(other.path)) return false;

		return true;
	}


	@Override
	public int hashCode() {
		// Uses only name, which equal shares always share, so it stays consistent with equals.
		return name != null ? name.hashCode() : 0;
	}


	public long getOwnerDeviceId() {
		return ownerDevice.getTargetId();
	}


	public static class AccessConverter implements PropertyConverter<Access, Integer> {

		@Override
		public Access convertToEntityProperty(Integer databaseValue) {
			// NULL is mapped to ReadWrite
			if (databaseValue == null) return Access.ReadWrite;

			// Linear scan matching the stored integer against each Access value.
			for (Access item : Access.values())
				if (item.getValue() == databaseValue.intValue())
					return item;

			// unknown value
			return Access.Disabled;
		}


		@Override
		public Integer convertToDatabaseValue(Access entityProperty) {
			// A null access is stored as null and reads back as ReadWrite.
			return entityProperty == null ? null : entityProperty.getValue();
		}
	}

}
