/*
 * Keeps a local ObjectBox cache of devices, shares and files and reconciles it against fresh lists
 * handed in by callers. Each setter reads what is cached, matches incoming items by a key
 * (ReadyCloud id for devices, name for shares and files), copies the matched cacheId so that put
 * overwrites that row instead of inserting, and then removes cached entries that found no match.
 * Most public methods return Observables subscribed on one single-thread scheduler, which
 * serializes box access and the reuse of the two lazily built, parameterized queries. setShares
 * also rebuilds each share's root folder as a file with no parent.
 */
package com.torvilor.readycloud.data.model.objectbox;

import com.torvilor.readycloud.data.CacheManager;
import com.torvilor.readycloud.data.LocalFilesManager;
import com.torvilor.readycloud.data.model.Device;
import com.torvilor.readycloud.data.model.File;
import com.torvilor.readycloud.data.model.Share;
import com.torvilor.readycloud.data.model.utils.ModelHelper;

import io.objectbox.Box;
import io.objectbox.BoxStore;
import io.objectbox.query.Query;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import rx.Observable;
import rx.Scheduler;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class ObjectBoxCacheManager implements CacheManager {

	private static final String TAG = ObjectBoxCacheManager.class.getSimpleName();

	/**
	 * One-thread scheduler shared with the entities, so that rebinding parameters on the reused
	 * queries and running them are not interleaved by other work on it.
	 */
	private final Scheduler workThread;

	private final Box<DeviceImpl> devicesBox;
	private final Box<ShareImpl> sharesBox;
	private final Box<FileImpl> filesBox;

	private final LocalFilesManager localFilesManager;

	/**
	 * Built on first use, then reused by rebinding its parameters on each call.
	 */
	private Query<FileImpl> rootFoldersQuery;
	private Query<FileImpl> queryForFile;


	public ObjectBoxCacheManager(BoxStore boxStore, LocalFilesManager localFilesManager) {
		this.localFilesManager = localFilesManager;
		devicesBox = boxStore.boxFor(DeviceImpl.class);
		sharesBox = boxStore.boxFor(ShareImpl.class);
		filesBox = boxStore.boxFor(FileImpl.class);

		workThread = Schedulers.from(Executors.newSingleThreadExecutor());
	}


	/*
	 * Single-threaded scheduler on which all cache access runs.
	 */
	Scheduler scheduler() {
		return workThread;
	}


	/**
	 * Prints counts and toString of every cached device, share and file to standard output, with
	 * the current thread name.
	 */
	private void dump(String msg) {
		List<FileImpl> files = filesBox.getAll();
		List<DeviceImpl> devices = devicesBox.getAll();
		List<ShareImpl> shares = sharesBox.getAll();

		System.out.println("Dump cache: " + msg + "  -> " + Thread.currentThread().getName());
		System.out.println("===================================");
		System.out.println("Devices: " + devices.size());
		for (Device device : devices) {
			System.out.println(device.toString());
		}
		System.out.println("------------------------------");
		System.out.println("Shares: " + shares.size());
		for (Share share : shares) {
			System.out.println(share.toString());
		}
		System.out.println("------------------------------");
		System.out.println("Files: " + files.size());
		for (File file : files) {
			System.out.println(file.toString());
		}
		System.out.println("===================================");
	}


	@Override
	public Observable<Boolean> setDevices(List<Device> devices) {
		// Emits true after the work; the device list is read on the work thread via getDevices,
		// and each incoming device must be a DeviceImpl or the cast throws.
		return getDevices()
				.map(currentDevices -> {
					for (Device device : devices) {
						DeviceImpl deviceImpl = (DeviceImpl) device;

						DeviceImpl existing = null;
						for (Device d : currentDevices) {
							// Example: cache holds ids 1 and 2, incoming holds 2 and 3; 2 takes
							// the cached cacheId and is overwritten, 3 is inserted, and 1 is left
							// over and removed below.
							if (deviceImpl.getReadyCloudId() == d.getReadyCloudId()) {
								existing = (DeviceImpl) d;
								break;
							}
						}
						if (existing == null) {
							devicesBox.put(deviceImpl);
						} else {
							deviceImpl.setCacheId(existing.getCacheId());
							devicesBox.put(deviceImpl);

							// Removing the matched entry leaves only the stale devices in
							// currentDevices by the end of the loop.
							currentDevices.remove(existing);
						}
					}

					for (Device device : currentDevices) {
						devicesBox.remove((DeviceImpl) device);
					}

					return true;
				});
	}


	@Override
	public Observable<List<Device>> getDevices() {
		// Loads every cached device, runs ModelHelper.updateModelAndFirmware on each, and emits
		// them as one list; an empty box gives an empty list.
		return Observable.fromCallable(devicesBox::getAll)
				.flatMap(Observable::from)
				.doOnNext(ModelHelper::updateModelAndFirmware)
				.map(device -> (Device) device)
				.toList()
				.subscribeOn(workThread);
	}


	@Override
	public Observable<Boolean> setShares(Device device, List<Share> shares) {

		// Shares are matched by name against the device's current shares; unmatched incoming
		// shares keep their own cacheId and are inserted by put.
		return device.getShares()
				.map(currentShares -> {
					List<File> rootFolders = new ArrayList<>(shares.size());
					for (Share share : shares) {
						ShareImpl shareImpl = (ShareImpl) share;

						ShareImpl existing = null;
						for (Share s : currentShares) {
							if (shareImpl.getName().equals(s.getName())) {
								existing = (ShareImpl) s;
								break;
							}
						}
						if (existing != null) {
							shareImpl.setCacheId(existing.getCacheId());
							// Binds the object to the box under the reused cacheId before it is
							// written below.
							sharesBox.attach(shareImpl);
							currentShares.remove(existing);
						}

						shareImpl.setDevice(device);
						sharesBox.put(shareImpl);
						// A root folder is built for every incoming share, matched or new, so the
						// root-folder reconciliation below sees the full set.
						rootFolders.add(shareImpl.constructRootFolder(device.getReadyCloudId()));
					}

					// shares that are no longer reported are dropped from the cache
					for (Share share : currentShares) {
						sharesBox.remove((ShareImpl) share);
					}

					// Root folders have a null parent; those for this device whose names no longer
					// appear are deleted, the rest keep their cacheIds.
					setChildren(null, rootFolders, getRootFolders(device));

					((DeviceImpl) device).resetDeviceShares();
					return true;
				});
	}


	/**
	 * Throws ClassCastException if any element is not a FileImpl.
	 */
	private static List<FileImpl> transformFiles(List<File> files) {
		List<FileImpl> fileImpls = new ArrayList<>(files.size());
		for (File file : files) {
			fileImpls.add((FileImpl) file);
		}
		return fileImpls;
	}


	private static List<File> transformFileImpls(List<FileImpl> files) {
		List<File> result = new ArrayList<>(files.size());
		for (FileImpl file : files) {
			result.add(file);
		}
		return result;
	}


	/**
	 * Mutates currentChildren: matched entries are removed from it, so what remains is deleted as
	 * stale; e.g. cached a,b and incoming b,c deletes a, updates b, inserts c.
	 */
	private void setChildren(FileImpl parent, List<File> fileChildren, List<File> currentChildren) {
		for (File fileChild : fileChildren) {
			FileImpl fileImpl = (FileImpl) fileChild;
			fileImpl.setParent(parent);

			FileImpl existing = null;
			for (File fi : currentChildren) {
				if (fileImpl.getName().equals(fi.getName())) {
					existing = (FileImpl) fi;
					break;
				}
			}
			if (existing != null) {
				fileImpl.setCacheId(existing.getCacheId());
				filesBox.attach(fileImpl);
				currentChildren.remove(existing);
			}
		}

		for (File child : currentChildren) {
			filesBox.remove((FileImpl) child);
		}

		// One batch put writes all incoming children; rows whose cacheId was not copied are
		// inserted as new.
		filesBox.put(transformFiles(fileChildren));
		if (parent != null) {
			// Root folders pass a null parent, so there is no parent list to reset.
			parent.resetChildrenFiles();
		}
	}

	/**
	 * The isRootFolder condition is fixed at build time; later calls only rebind the device id.
	 */
	private List<File> getRootFolders(Device device) {
		if (rootFoldersQuery == null) {
			rootFoldersQuery = filesBox.query()
					.equal(FileImpl_.isRootFolder, true)
					.equal(FileImpl_.readyCloudDeviceId, device.getReadyCloudId())
					.build();
		} else {
			rootFoldersQuery.setParameter(FileImpl_.readyCloudDeviceId, device.getReadyCloudId());
		}
		return transformFileImpls(rootFoldersQuery.find());
	}


	@Override
	public Observable<Boolean> setChildren(Device device, String path, List<File> fileChildren) {

		Func2<File, List<File>, Boolean> zipper = (fileParent, currentChildren) -> {
			setChildren((FileImpl) fileParent, fileChildren, currentChildren);
			return true;
		};

		Observable<Boolean> observable;
		if (path == null) {
			/*
			 * in this case the Files are the root folders of the Shares (they have no parent)
			 */
			observable = Observable.zip(
					Observable.just(null),
					Observable.fromCallable(() -> getRootFolders(device)),
					zipper
			);

		} else {
			observable = getFile(device, path)
					.flatMap(parent -> {
						Observable<List<File>> children = parent.getChildren();
						return Observable.zip(Observable.just(parent), children, zipper);
					});
		}

		return observable.subscribeOn(workThread);
	}


	@Override
	public Observable<Boolean> deleteFile(Device device, String path) {
		// Removes the cached row for the file at this path, then its local copy keyed by device id
		// and path.
		return getFile(device, path)
				.map(file -> {
					FileImpl fileImpl = ((FileImpl) file);
					filesBox.remove(fileImpl);

					// delete local copy of file
					localFilesManager.removeLocalCopy(fileImpl.getReadyCloudDeviceId(), fileImpl.getPath());
					return true;
				});
	}


	@Override
	public Observable<Boolean> clear() {
		// Empties files, shares and devices, then the local file copies, emitting true.
		return Observable.fromCallable(() -> {
			filesBox.removeAll();
			sharesBox.removeAll();
			devicesBox.removeAll();
			localFilesManager.clear();
			return true;
		}).subscribeOn(workThread);
	}


	@Override
	public Observable<File> getFile(Device device, String path) {
		// findUnique yields null when no file has this path on this device.
		return Observable.fromCallable(() -> {
			if (queryForFile == null) {
				queryForFile = filesBox.query()
						.equal(FileImpl_.path, path)
						.equal(FileImpl_.readyCloudDeviceId, device.getReadyCloudId())
						.build();
			} else {
				queryForFile.setParameter(FileImpl_.path, path);
				queryForFile.setParameter(FileImpl_.readyCloudDeviceId, device.getReadyCloudId());
			}
			File file = queryForFile.findUnique();
			return file;
		}).subscribeOn(workThread);
	}


	/**
	 * Same as clear but keeps local copies, and blocks the caller until the work thread finishes,
	 * so it must not be called from that thread.
	 */
	public void resetCache() {
		Observable.fromCallable(() -> {
			devicesBox.removeAll();
			sharesBox.removeAll();
			filesBox.removeAll();
			return true;
		}).subscribeOn(workThread)
				.toBlocking()
				.single();
	}


	/**
	 * Dumps the whole cache to standard output, then emits every cached file.
	 */
	public Observable<List<File>> getAllFiles() {
		return Observable.fromCallable(() -> {
			dump("in getAllFiles");
			return transformFileImpls(filesBox.getAll());
		}).subscribeOn(workThread);
	}

}
