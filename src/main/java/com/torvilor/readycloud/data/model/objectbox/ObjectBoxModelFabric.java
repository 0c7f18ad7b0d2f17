/*
 * Creates empty ObjectBox-backed device, share and file objects, the concrete types the cache
 * manager later casts them to.
 */
package com.torvilor.readycloud.data.model.objectbox;

import com.torvilor.readycloud.data.model.Device;
import com.torvilor.readycloud.data.model.File;
import com.torvilor.readycloud.data.model.ModelFabric;
import com.torvilor.readycloud.data.model.Share;

public class ObjectBoxModelFabric implements ModelFabric {

	public Device newDevice() {
		return new DeviceImpl();
	}

	public Share newShare() {
		return new ShareImpl();
	}

	public File newFile() {
		return new FileImpl();
	}
}
