/*
 * Wraps a native device object, reached through the inherited native pointer, and reports its
 * changes to Java listeners. Getters forward to private native methods and turn the returned
 * integers into enum constants by ordinal, so the three enums must keep the native numbering in
 * declaration order. The private on* callbacks update the shares-updating flag before dispatching
 * to the listener list. getStateStringId turns a state and a connection type into a string
 * resource id for display.
 */
package com.torvilor.readycloud.model;

import com.torvilor.jni.JNIProxy;
import com.torvilor.readycloud.R;

import java.util.List;
import java.util.Vector;

public class Device extends JNIProxy {

    private static final String  TAG = "Device";

    /**
     * Each Vector call is synchronized on its own. The callbacks also hold its monitor while
     * iterating, so an add or remove from another thread waits until the dispatch ends. A listener
     * that changes the list from inside its own callback still makes the iterator throw
     * ConcurrentModificationException.
     */
    private List<DeviceListener> mListeners = new Vector<>();
    /**
     * True between onStartSharesUpdate and onSharesUpdated. It is also cleared when the device
     * becomes CACHED or DISCONNECTED.
     */
    private boolean mSharesUpdating;

    /**
     * Indexed by DeviceState value. DISCONNECTING and DISCONNECTED share one string, as do
     * REMOVING and REMOVED. getStateStringId never reads the CONNECTED slot.
     */
    static final int STATES[] =  {
        R.string.connecting_to_device,
        R.string.connected,
        R.string.disconnected,
        R.string.disconnected,
        R.string.cached,
        R.string.removed,
        R.string.removed
    };

    /**
     * Indexed by ConnectionType value 0..3 and read only for CONNECTED devices.
     */
    static final int CONNECTION_TYPES[] = {
        R.string.disconnected,
        R.string.connected_rc,
        R.string.connected_vpn,
        R.string.connected_lan
    };

    /**
     * CONNECTED with VPN gives connected_vpn, DISCONNECTING gives disconnected, and CACHED gives
     * cached. unknown is returned only for a state value outside STATES, which the seven current
     * constants, valued 0 to 6, never produce.
     */
    public static int getStateStringId(DeviceState state, ConnectionType conType) {

        int res = R.string.unknown;

        if (state.getValue() >= 0 && state.getValue() < STATES.length) {
              if(state == DeviceState.CONNECTED)
                   res = CONNECTION_TYPES[conType.getValue()];
             else
                res = STATES[state.getValue()];
        }

        return res;
    }

    /*
        This ctor called only from jni
     */
    protected Device(long ptr) {
        super(ptr);
    }

    public boolean areSharesUpdating() {
        return mSharesUpdating;
    }

    //===========================================
    // LISTENER INTERFACE
    //===========================================
    public interface DeviceListener {
        void onDeviceInfoChanged(Device device);
        void onDeviceStateChanged(Device device);
        void onDeviceStartSharesUpdate(Device device);
        void onDeviceSharesUpdated(Device device, Share[] shares, RuntimeException err);
    }

    /*
        called only from jni
     */
    private void onStateChanged() {
        // Reads the state through the native getter at callback time, since the callback receives
        // no argument.
        DeviceState state = getState();
        if (state == DeviceState.CACHED || state == DeviceState.DISCONNECTED) {
            // A device that drops to CACHED or DISCONNECTED then no longer reports a shares update
            // in progress.
            mSharesUpdating = false;
        }
        synchronized (mListeners) {
            for (DeviceListener l : mListeners) {
                l.onDeviceStateChanged(this);
            }
        }
    }

    /*
        called only from jni
     */
    private void onDeviceInfoChanged() {
        synchronized (mListeners) {
            for (DeviceListener l : mListeners) {
                l.onDeviceInfoChanged(this);
            }
        }
    }

    /*
        called only from jni
     */
    private void onStartSharesUpdate() {
        mSharesUpdating = true;
        synchronized (mListeners) {
            for (DeviceListener l : mListeners) {
                l.onDeviceStartSharesUpdate(this);
            }
        }
    }

    /*
        called only from jni
     */
    private void onSharesUpdated(Share[] shares, RuntimeException err) {
        // Cleared before dispatch, so listeners that call areSharesUpdating see false. err is
        // handed on exactly as received.
        mSharesUpdating = false;
        synchronized (mListeners) {
            for (DeviceListener l : mListeners) {
                l.onDeviceSharesUpdated(this, shares, err);
            }
        }
    }

    @Override
    public String toString() {
        // The state part is the numeric string resource id from getStateStringId, not its text.
        StringBuilder s = new StringBuilder("Device: (");
        s.append(getId())
                .append(" | ")
                .append(getName())
                .append(" | ")
                .append(getIp())
                .append(" | ")
                .append(getStateStringId(getState(), getConnectionType()))
                .append(")");

        return s.toString();

    }

    //===========================================
    // NATIVE PROXY
    //===========================================
    public String getId() {
        return getId(mNativePtr);
    }

    public DeviceState getState() {
        // The native int is used as an ordinal. This equals getValue only while the constants stay
        // in value order, and a value outside 0..6 throws ArrayIndexOutOfBoundsException.
        return DeviceState.values()[getState(mNativePtr)];
    }

    public ConnectionType getConnectionType() {
        // Same ordinal mapping, over ConnectionType 0..3.
        return ConnectionType.values()[getConnectionType(mNativePtr)];
    }

    public String getIp() {
        return getIp(mNativePtr);
    }

    public String getName() {
        return getName(mNativePtr);
    }

    public int getSharesCount() {
        return getSharesCount(mNativePtr);
    }

    public Share getShare(int index) {
        return getShare(mNativePtr, index);
    }

    public Share[]  requestShares() {
        return requestShares(mNativePtr);
    }

    public void addDeviceListener(DeviceListener l) {
        synchronized (mListeners) {
            mListeners.add(l);
        }
    }

    public void removeDeviceListener(DeviceListener l) {
        synchronized (mListeners) {
            mListeners.remove(l);
        }
    }

    /**
     * @return true when the device state is CONNECTED
     */
    public boolean isConnected() {
        DeviceState state = getState();
        return (state == DeviceState.CONNECTED);
    }

    public boolean connect() {
        return connect(mNativePtr);
    }

    public boolean isConnecting() {
        return getState() == DeviceState.CONNECTING;
    }

    public RCState getRCState() {
        // Same ordinal mapping, over RCState 0..3.
        return RCState.values()[getRCState(mNativePtr)];
    }

    public String getModel() {
        return getModel(mNativePtr);
    }

    public boolean isOwner() {
        return isOwner(mNativePtr);
    }

    public boolean hasPendingConnection() {
        return hasPendingConnection(mNativePtr);
    }

    private native boolean connect(long ptr);
    private native String getId(long ptr);
    private native String getIp(long ptr);
    private native int getState(long ptr);
    private native int getConnectionType(long ptr);

    private native String getName(long ptr);
    private native int getSharesCount(long ptr);
    private native Share getShare(long ptr, int index);
    private native Share[] requestShares(long ptr);
    private native int getRCState(long ptr);
    private native String getModel(long ptr);
    private native boolean isOwner(long ptr);
    private native boolean hasPendingConnection(long ptr);

    //===========================================
    // INTERNAL ENUMS
    //===========================================
    public enum DeviceState {
        /**
         * Each value equals the constant's ordinal, which both STATES indexing and the
         * values()-based getState rely on.
         */
        CONNECTING(0),
        CONNECTED(1),
        DISCONNECTING(2),
        DISCONNECTED(3),
        CACHED(4),
        REMOVING(5),
        REMOVED(6);

        private int value;

        DeviceState(int val) {
            value = val;
        }

        public int getValue() {
            return value;
        }
    }

    public enum ConnectionType {
        NONE(0),
        RELAY(1),
        VPN(2),
        LAN(3);

        private int value;

        ConnectionType(int val) {
            value = val;
        }

        public int getValue() {
            return value;
        }
    }

    public enum RCState{
        UNKNOWN(0),
        ONLINE(1),
        OFFLINE(2),
        NONE(3);

        private int value;

        RCState(int val){value = val;}

        public int getValue(){ return value;}
    }
}
