package com.torvilor.readycloud.testing;

import com.torvilor.readycloud.data.CacheManager;
import com.torvilor.readycloud.data.model.Device;
import com.torvilor.readycloud.data.model.File;
import com.torvilor.readycloud.data.model.ModelFabric;
import com.torvilor.readycloud.data.model.Share;
import com.torvilor.readycloud.data.model.utils.ModelHelper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * In-memory cache and model fabric for tests, in place of the ObjectBox ones (whose models reach
 * the cache through the app component) until tests can take ReadyCloudClient from the app graph.
 */
public class MemoryCache implements CacheManager, ModelFabric {
    private final List<Device> devices = new ArrayList<>();
    private final Map<Long, List<Share>> shares = new HashMap<>();
    private final Map<String, File> files = new HashMap<>();
    private final Map<String, List<File>> children = new HashMap<>();

    @Override public Device newDevice() { return bean(Device.class); }
    @Override public File newFile() { return bean(File.class); }
    @Override public Share newShare() { return bean(Share.class); }

    private static String key(long deviceId, String path) {
        return deviceId + path;
    }

    /** A model whose getters return what its setters stored; relations come from this cache. */
    private <T> T bean(Class<T> type) {
        Map<String, Object> p = new HashMap<>();
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (self, m, a) -> {
            switch (m.getName()) {
                case "setModelAndFirmware":
                    p.put("Model", a[0]);
                    p.put("FirmwareVersion", a[1]);
                    ModelHelper.updateModelAndFirmware((Device) self);
                    return null;
                case "getShares": return Observable.just(new ArrayList<>(shares.getOrDefault(p.get("ReadyCloudId"), new ArrayList<>())));
                case "getChildren": return Observable.just(new ArrayList<>(children.getOrDefault(key((Long) p.get("ReadyCloudDeviceId"), (String) p.get("Path")), new ArrayList<>())));
                case "equals": return self == a[0];
                case "hashCode": return System.identityHashCode(self);
                case "toString": return p.toString();
            }
            String name = m.getName().replaceFirst("^(get|set|is)(Is)?", "");
            if (m.getName().startsWith("set")) {
                p.put(name, a == null ? Boolean.TRUE : a[0]);
                return null;
            }
            Object v = p.get(name);
            return v != null || !m.getReturnType().isPrimitive() ? v : m.getReturnType() == boolean.class ? (Object) false : (Object) 0L;
        }));
    }

    @Override public synchronized Observable<Boolean> setDevices(List<Device> list) {
        devices.clear();
        devices.addAll(list);
        return Observable.just(true);
    }

    @Override public synchronized Observable<List<Device>> getDevices() {
        return Observable.just(new ArrayList<>(devices));
    }

    @Override public synchronized Observable<Boolean> setShares(Device device, List<Share> list) {
        shares.put(device.getReadyCloudId(), new ArrayList<>(list));
        for (Share s : list) {
            File root = newFile();
            root.setReadyCloudDeviceId(device.getReadyCloudId());
            root.setPath(s.getPath());
            root.setName(s.getName());
            root.setFolder(true);
            root.setIsRootFolder(true);
            files.put(key(device.getReadyCloudId(), s.getPath()), root);
        }
        return Observable.just(true);
    }

    @Override public synchronized Observable<Boolean> setChildren(Device device, String path, List<File> list) {
        children.put(key(device.getReadyCloudId(), path), new ArrayList<>(list));
        for (File f : list) {
            files.put(key(device.getReadyCloudId(), f.getPath()), f);
        }
        return Observable.just(true);
    }

    @Override public synchronized Observable<File> getFile(Device device, String path) {
        File f = files.get(key(device.getReadyCloudId(), path));
        return f != null ? Observable.just(f) : Observable.error(new RuntimeException("No such file found"));
    }

    @Override public synchronized Observable<Boolean> deleteFile(Device device, String path) {
        return Observable.just(files.remove(key(device.getReadyCloudId(), path)) != null);
    }

    @Override public synchronized Observable<Boolean> clear() {
        devices.clear();
        shares.clear();
        files.clear();
        children.clear();
        return Observable.just(true);
    }
}
