/*
 * Asynchronous cache contract for devices, their shares and file trees, where each operation
 * returns an RxJava Observable. Writes and deletions emit a Boolean, and files are addressed by
 * device and path.
 */
package com.torvilor.readycloud.data;

import com.torvilor.readycloud.data.model.Device;
import com.torvilor.readycloud.data.model.File;
import com.torvilor.readycloud.data.model.Share;

import java.util.List;

import rx.Observable;

public interface CacheManager {
  Observable<Boolean> setDevices(List<Device> devices);

  Observable<Boolean> setShares(Device device, List<Share> shares);

  Observable<File> getFile(Device device, String path);

  Observable<Boolean> setChildren(Device device, String path, List<File> children);

  Observable<List<Device>> getDevices();

  Observable<Boolean> clear();

  Observable<Boolean> deleteFile(Device device, String path);
}
