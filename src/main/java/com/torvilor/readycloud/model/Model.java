package com.torvilor.readycloud.model;

import android.content.Context;
import android.os.Environment;
import android.provider.Settings;

import com.crashlytics.android.Crashlytics;
import com.torvilor.readycloud.Preferences;
import com.torvilor.readycloud.R;
import com.torvilor.readycloud.RCApplication;

import java.util.List;
import java.util.Vector;

public class Model {
	
	/**
	 * Vector is used as the list, but iteration and changes still lock it explicitly so that
	 * adding or removing during a dispatch waits for the dispatch to finish. A dispatch walks a
	 * copy, so a listener may add or remove itself from its own callback.
	 */
	private static List<ModelListener> mListeners = new Vector<ModelListener>();
	private static volatile boolean mDevicesUpdating = false;
	
	public interface ModelListener {
		void onModelStateChanged(State state);
		void onDevicesUpdateStarted();
		void onDevicesUpdateFinished(RuntimeException err);
	}
	
	public static final int CONNECTION_TYPE_UNKNOWN = 0;
	public static final int CONNECTION_TYPE_DISCONNECTED = 1;
	public static final int CONNECTION_TYPE_WIFI = 2;
	public static final int CONNECTION_TYPE_MOBILE = 3;
	public static final int CONNECTION_TYPE_WIMAX = 4;
	public static final int CONNECTION_TYPE_ETHERNET = 5;
	public static final int CONNECTION_TYPE_BLUETOOTH = 6;
	
	public static enum ErrorType {
		NoError,
		P2PError, RCError, Internal, Unknown
	}
	
	/**
	 * RCError holds RC API error codes.
	 */
	public static enum RCError {
		
		/** Invalid credentials provided. */
		InvalidCredentials,
		/** Account is locked. */
		AccountLocked,
		/** Account is not confirmed. */
		EmailNotConfirmed,
		
		/** Unknown RC error code. */
		Unknown,
		
		/** No error. */
		NoError;
	}
	
	/**
	 * InternalError holds platform specific error codes.
	 */
	public static enum InternalError
	{
		/** Old P2P account is still in use. */
		OldP2PAccount,
		/** No Internet connection. */
		NoInternet;
		
	}
	
	public static class Error
	{
		
		private Error(int errorType, long errorCode)
		{
			// errorType indexes ErrorType by declaration order, so 0 is NoError and 4 is Unknown;
			// reordering or inserting constants changes the mapping, and a value outside 0..4
			// throws ArrayIndexOutOfBoundsException.
			mErrorType = ErrorType.values()[errorType];
			mErrorCode = errorCode;
			
			Crashlytics.log("Error occured: " + mErrorType.name() + " - " + errorCode);
		}
		
		public ErrorType getErrorType()
		{
			return mErrorType;
		}
		
		public InternalError getInternalErrorCode()
		{
			// The code is used as an ordinal of InternalError, so only 0 (OldP2PAccount) and 1
			// (NoInternet) are valid; any other value throws.
			return InternalError.values()[(int) mErrorCode];
		}
		
		public RCError getRCErrorCode()
		{
			// The code is used as an ordinal of RCError, so 0..4 map in declaration order;
			// reordering the enum changes which message is shown.
			return RCError.values()[(int) mErrorCode];
		}
		
		/**
		 * Returns a string resource id, falling back to R.string.unknown_error for any type or
		 * code without a dedicated message.
		 */
		public int localizedDesription()
		{
			int res = R.string.unknown_error;
			switch (mErrorType) 
			{
			case RCError:
				switch (getRCErrorCode())
				{
					case InvalidCredentials:
						res = R.string.invalid_credentials;
						break;
					case AccountLocked:
						res = R.string.account_locked;
						break;
					case EmailNotConfirmed:
						res = R.string.email_not_confirmed;
						break;
					default:
						break;
				}
				break;
				
			case Internal:
				// The Internal case has no break and falls into default, which only breaks, so the
				// result is the same as with one.
				switch (getInternalErrorCode())
				{
					case OldP2PAccount:
						res = R.string.old_p2p_account;
						break;
					case NoInternet:
						res = R.string.no_internet_error;
						break;
					default:
						break;
				}
				
			default:
				break;
			}
			
			return res;
		}
		
		private ErrorType mErrorType;
		private long mErrorCode;
	}
	
	/**
	 * The numeric values match the ordinals, and State.values()[n] lookups depend on that, so keep
	 * the declaration order in step with the values.
	 */
	public static enum State {
		Init(0),
		Cached(1),
		Login(2),
		Online(3),
		Logout(4);
		
		private int value;
		
		private State(int val)
		{
			value = val;
		}
		
		public int getValue() {
			return value;
		}
	};
	
	public static boolean areDevicesUpdating()
	{
		return mDevicesUpdating;
	}
	
	/**
	 * Add model listener.
	 * @param l
	 */
	public static void addModelListener(ModelListener l) {
		synchronized (mListeners) {
			mListeners.add(l);
		}
	}
	
	/**
	 * Remove model listener.
	 * @param l
	 */
	public static void removeModelListener(ModelListener l) {
		synchronized (mListeners) {
			mListeners.remove(l);
		}
	}
	
	/**
	 * Call onDevicesUpdateStarted for all listeners.
	 */
	@SuppressWarnings("unused") // is used from JNI!
	private static void onDevicesUpdateStarted() {
		// The flag is set before listeners are told, so areDevicesUpdating() already returns true
		// inside their callbacks; it is volatile, so it is read without a lock.
		mDevicesUpdating = true;
		synchronized (mListeners) {
			for (ModelListener l : mListeners.toArray(new ModelListener[0])) {
				l.onDevicesUpdateStarted();
			}
		}
	}
	
	/**
	 * Call onDevicesUpdateFinished for all listeners.
	 */
	@SuppressWarnings("unused") // is used from JNI!
	private static void onDevicesUpdateFinished(RuntimeException err) {
		// Cleared before notifying, so listeners see no update running when they get the result.
		mDevicesUpdating = false;
		synchronized (mListeners) {
			for (ModelListener l : mListeners.toArray(new ModelListener[0])) {
				l.onDevicesUpdateFinished(err);
			}
		}
	}
	
	/**
	 * Call onModelStateChanged for all listeners.
	 * @param stateValue
	 */
	@SuppressWarnings("unused") // is used from JNI!
	private static void onModelStateChanged(int stateValue) {
		synchronized (mListeners) {
			// stateValue must be a State ordinal (0..4); anything else throws before any listener
			// runs.
			State modelState = State.values()[stateValue];
			Crashlytics.setString("model_state", modelState.name());
			for (ModelListener l : mListeners.toArray(new ModelListener[0])) {
				l.onModelStateChanged(modelState);
			}
		}
	}
	
	/**
	 * Initialize the model. Should be called before use.
	 * @param conType
	 * initial connection type (one of Model.CONNECTION_TYPE_*)
	 */
	public static void initialize(int conType) {
		Context ctx = RCApplication.appContext();
		
		// ANDROID_ID identifies the device and user; it is passed to the native model as
		// androidId.
		String androidId = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
		String privateStorage = ctx.getFilesDir().getAbsolutePath(); 
		String publicStorage = Environment.getExternalStorageDirectory().toString();
		int cacheSize = Preferences.getCacheSizeMB();
		
		initialize(conType, privateStorage, publicStorage, cacheSize, androidId);
	}
	
	/**
	 * Initialize the model. Should be called before use.
	 * @param conType
	 * initial connection type (one of Model.CONNECTION_TYPE_*)
	 * @param privateStorage
	 * app's private (inaccessible by user) file system path
	 * @param publicStorage
	 * app's public (accessible by user) file system path
	 * @param cacheSize
	 * available cache size in MB
	 * @param androidId
	 * android user id
	 */
	private native static void initialize(int conType, String privateStorage,
			String publicStorage, int cacheSize, String androidId);
	
	/**
	 * Unref model.
	 * Should be called on app termination.
	 */
	public static native void destroy();
	
	/**
	 * Notify model that app was activated.
	 */
	public static native void onAppActivated();

	/**
	 * Should be called as soon as network connection type is changed (WiFi / Mobile / None).
	 * @param conType
	 * new connection type (one of Model.CONNECTION_TYPE_*)
	 */
	public static native void connectionChanged(int conType);
	
	/**
	 * Get cached devices.
	 * @return array of cached devices.
	 */
	public static native Device[] getDevices();
	
	/**
	 * Devices are matched by id, not by identity, against a fresh getDevices() list; returns -1
	 * when no id matches.
	 */
	public static int getDeviceIndex(Device dev) {
		Device[] devList = getDevices();
		for (int i = 0; i < devList.length; i++) {
			if (devList[i].getId().equals(dev.getId())) {
				return i;
			}
		}
		return -1;
	}
	
	/**
	 * Leave given device and remove related info from cache.
	 * @param Device to leave.
	 */
	public static void leaveDevice(Device dev) {
		// If the device is not found, -1 is passed on to the native call.
		leaveDevice(getDeviceIndex(dev));
	}
	
	private native static void leaveDevice(int index);
	
	/**
	 * Initiates asynchronous device list update. onDevicesUpdateFinished will be called on finish.
	 */
	public static native void updateDevices();
	
	/**
	 * Get device with specified id.
	 * @param id
	 * @return device or null if can't find one.
	 */
	public static native Device findDevice(String id);	
	
	private native static int getModelState();
	
	/**
	 * Get model state.
	 * @return model state.
	 */
	public static State getState() {
		// The native state value is mapped through State ordinals, so it must stay in 0..4.
		return State.values()[getModelState()];
	}
	
	public static void logIn(String username, String password)
	{
		// Only the username is logged; the password is not written to the crash log.
		Crashlytics.log("Login with user: " + username);
		login(username, password);
	}
	
	private native static void login(String username, String password);
	
	public static void logOut(boolean justUnbind)
	{
		Crashlytics.log("Logout - " + justUnbind);
		logout(justUnbind);
	}

	/**
	 * Get last error occurred.
	 * @return error.
	 */
	public native static Error getLastError();
	
	/**
	 * Set maximum disk space to use for cache.
	 * @param sizeMb space size in megabytes.
	 */
	public native static void setCacheSizeMB(int sizeMb);
	
	/**
	 * Get current maximum disk space to use for cache.
	 * @return cache size in megabytes.
	 */
	public native static int getCacheSizeMB();
	
	/**
	 * Clear cache.
	 */
	public native static void clearCache();
	
	/**
	 * Create public link.
	 * @param path
	 * @param pwd
	 * @param validDateSec
	 * @param idLength
	 * @param loginRequired
	 * @return generated url
	 */
	public native static String createSharedLink(String path, String pwd, int validDateSec, long idLength, boolean loginRequired);
	
	public native static void lockLog();
	
	public native static void unlockLog();
	
	public native static void clearLog();
	
	private native static void logout(boolean justUnbind);
}
