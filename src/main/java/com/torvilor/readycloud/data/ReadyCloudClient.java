/*
 * Connects the app to the cloud service and to the user's devices. It covers account login and
 * registration, device and share lists, folder browsing, previews, downloads, uploads, web links
 * and device removal. Most public operations start from login(email, password), which skips the
 * network while isLogged is set, and are wrapped by retryOnError403, so a 403 clears isLogged and
 * repeats the login once. Devices are held as DeviceWrapper objects in the locked devices list and
 * mirrored to CacheManager. Each wrapper probes once whether its device is reachable on the LAN,
 * then sends file-system and database requests straight to the device and falls back to the cloud
 * relay when the local call fails. All requests are XML envelopes built by createDeviceRequest or
 * createCloudRequest.
 */
package com.torvilor.readycloud.data;

import android.net.Uri;

import com.talradex.AGRequest;
import com.talradex.APIGuard;
import com.crashlytics.android.Crashlytics;
import com.franmontiel.persistentcookiejar.ClearableCookieJar;
import com.torvilor.readycloud.data.model.Device;
import com.torvilor.readycloud.data.model.File;
import com.torvilor.readycloud.data.model.ModelFabric;
import com.torvilor.readycloud.data.model.ReadyCloudError;
import com.torvilor.readycloud.data.model.Share;
import com.torvilor.readycloud.data.network.LanTryService;
import com.torvilor.readycloud.data.network.ProgressRequestBody;
import com.torvilor.readycloud.data.network.ReadyCloudApiConstants;
import com.torvilor.readycloud.data.network.ReadyCloudNASLocalService;
import com.torvilor.readycloud.data.network.ReadyCloudRouterLocalService;
import com.torvilor.readycloud.data.network.ReadyCloudServerService;
import com.torvilor.readycloud.data.network.TransferService;
import com.torvilor.readycloud.data.network.nml.LocalSession;
import com.torvilor.readycloud.data.network.nml.NMLEnvelope;
import com.torvilor.readycloud.data.network.nml.SharedLink;
import com.torvilor.readycloud.data.network.xml.XMLEnvelope;
import com.torvilor.readycloud.data.network.xml.fs.Node;
import com.torvilor.readycloud.mappers.FSMapper;
import com.torvilor.readycloud.mappers.NmlMapper;
import com.torvilor.readycloud.other.utils.Base64Helper;
import com.torvilor.readycloud.other.utils.File2Stream;
import com.torvilor.readycloud.other.utils.Localizer;
import com.torvilor.readycloud.other.utils.Logger;
import com.torvilor.readycloud.other.utils.PathUtils;
import com.torvilor.readycloud.other.utils.RCTextUtils;
import com.torvilor.readycloud.other.utils.URLEncoderHelper;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.Interceptor;
import okhttp3.JavaNetCookieJar;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import retrofit2.HttpException;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Interface to ReadyCloud API
 */

@Singleton
public class ReadyCloudClient {

    private static final String TAG = ReadyCloudClient.class.getSimpleName();

    /**
     * URI scheme of the device-relative links built by getRCUrlForFile and accepted by
     * convertToLANSmbUrl.
     */
    public static final String RC_SCHEME = "rcloud";

    /**
     * Root URL for both Retrofit instances and for cloud download URLs; the JVM system property
     * readycloud.base overrides the built-in value when set.
     */
    private static final String READYCLOUD_BASE = System.getProperty("readycloud.base", "https://readycloud-api.torvilor.com");

    /**
     * FORM is used for login, for cloud requests wrapped as request=..., and for LAN file-system
     * calls; PLAIN_TEXT carries the other device envelopes.
     */
    private static final MediaType FORM = MediaType.parse("application/x-www-form-urlencoded; charset=UTF-8");
    private static final MediaType PLAIN_TEXT = MediaType.parse("text/plain; charset=UTF-8");

    /**
     * Persistent cookie jar of the cloud HTTP client; the login session lives in its cookies,
     * which is why logout clears it.
     */
    private final ClearableCookieJar cookieJar;

    /**
     * Stored by login and registerAccount and reused by every later login(email, password) call,
     * by the SMB URLs in convertToLANSmbUrl and by isOwned; logout sets both to null.
     */
    private String email;
    private String password;

    public Device mydevice;
    public String serial = "";
    /**
     * Overwritten during getLanSession with the address of each network link as it is probed, so
     * it holds the last address tried.
     */
    public String lastTriedIpAddress = "";

    // Protected by lock "devices"
    private final ArrayList<DeviceWrapper> devices = new ArrayList<>();

    /**
     * Stores devices, shares and folder children; updateDevices, updateShares, updateFolder,
     * deleteFile and removeDevice write through to it, and getAllDevices reads from it when memory
     * is empty.
     */
    private final CacheManager cacheManager;

    /**
     * serverService goes through the cookie-carrying client with the redirect interceptor and the
     * XML converter; transferService uses a plain client for raw downloads and uploads to full
     * URLs.
     */
    private final ReadyCloudServerService serverService;
    private final TransferService transferService;

    private final ModelFabric modelFabric;
    private final Base64Helper base64Helper;
    private final Localizer localizer;
    /**
     * Static, so one instance is shared by all clients; getAPIGuardHeaders runs login and
     * registration requests through it to obtain extra request headers.
     */
    private static final APIGuard apiGuard = new APIGuard();
    private final LocalFilesManager localFilesManager;
    private final Logger logger;
    private final File2Stream file2Stream;

    /**
     * Builds two independent HTTP stacks: the cloud API client, which shares the injected cookie
     * jar and records redirects, and a transfer client for file bodies. Both use READYCLOUD_BASE
     * as base URL, but the transfer calls receive full URLs.
     */
    @Inject
    public ReadyCloudClient(ModelFabric modelFabric,
                            CacheManager cacheManager,
                            ClearableCookieJar cookieJar,
                            Base64Helper base64Helper,
                            Localizer localizer, LocalFilesManager localFilesManager, Logger logger, File2Stream file2Stream) {
        this.modelFabric = modelFabric;
        this.cacheManager = cacheManager;

        this.cookieJar = cookieJar;
        this.base64Helper = base64Helper;
        this.localizer = localizer;

        this.localFilesManager = localFilesManager;
        this.logger = logger;
        this.file2Stream = file2Stream;

        OkHttpClient.Builder serverServiceHttpClientBuilder = new OkHttpClient.Builder();

        redirectInterceptor = new RedirectInterceptor();
        serverServiceHttpClientBuilder.addInterceptor(redirectInterceptor);

        // Redirects are not followed so that the download endpoint's 302 reaches
        // resolveDownloadUrl as an HttpException, while the interceptor has already recorded its
        // Location header.
        OkHttpClient serverServiceHttpClient = serverServiceHttpClientBuilder
                .cookieJar(this.cookieJar)
                .followRedirects(false)
                .build();


        Retrofit serverRetrofit = new Retrofit.Builder()
                .baseUrl(READYCLOUD_BASE)
                .client(serverServiceHttpClient)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(SimpleXmlConverterFactory.create())
                .build();
        serverService = serverRetrofit.create(ReadyCloudServerService.class);

        // The transfer client has 30-second read and write timeouts and no cookie jar; its
        // Retrofit has no converter, so responses arrive as raw bodies.
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
        Retrofit transferRetrofit = new Retrofit.Builder()
                .baseUrl(READYCLOUD_BASE)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(httpClient)
                .build();
        transferService = transferRetrofit.create(TransferService.class);
    }

    private static void logServerMessage(Logger logger, String message) {
        logger.log(TAG, message);
    }

    private static void logTransferMessage(Logger logger, String message) {
        logger.log(TAG, message);
    }

    // Escapes the XML special characters and every character above '~' as a numeric entity
    private static String xmlEscapeText(String text) {
        final StringBuilder escapedValue = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            final char c = text.charAt(i);

            switch (c) {
                case '"':
                    escapedValue.append("&quot;");
                    break;
                case '&':
                    escapedValue.append("&amp;");
                    break;
                case '\'':
                    escapedValue.append("&apos;");
                    break;
                case '<':
                    escapedValue.append("&lt;");
                    break;
                case '>':
                    escapedValue.append("&gt;");
                    break;
                default:
                    // Any char above '~' is written as its decimal code point; for a surrogate
                    // pair the whole code point is written and the extra increment skips the low
                    // surrogate. Example: "a<é" gives "a&lt;&#233;", and U+1F600 gives "&#128512;"
                    // with i advanced one extra step.
                    if (c > '~') {
                        escapedValue.append("&#").append(text.codePointAt(i)).append(";");
                        i += Character.charCount(text.codePointAt(i)) - 1;
                    } else {
                        escapedValue.append(c);
                    }
            }
        }
        return escapedValue.toString();
    }

    public Observable<String> getRCUrlForFile(File f) {
        String path = f.getPath();
        final long rcDeviceId = f.getReadyCloudDeviceId();
        return getDevice(rcDeviceId)
                .flatMap(Device::getShares)
                .flatMap(Observable::from)
                .filter(share -> path.startsWith(share.getPath()))
                .map(share -> {
                    String restOfPath = path.substring(share.getPath().length());
                    return RC_SCHEME + "://" +
                            rcDeviceId + "/" +
                            share.getName() + // TODO: Assuming that share.getPath().startsWith("/")
                            restOfPath;
                });
    }

    /**
     * Converts an URL of RC scheme to the SMB URL (For subsequent use the URL will be directly used by the LAN SMB client)
     *
     * @param rcUrl         The URL to convert
     * @param sharePassword Optional password of a password protected share. Can be null.
     */
    public Observable<String> convertToLANSmbUrl(final String rcUrl, final String sharePassword) {

        // Only a prefix check. The host must then parse as a positive long device id; a
        // Long.parseLong failure or a null host lands in the catch below and is returned as an
        // error stream.
        if (!rcUrl.startsWith(RC_SCHEME)) {
            return Observable.error(new RuntimeException("Unsupported scheme"));
        }
        try {
            Uri url = Uri.parse(rcUrl);
            final long rcDeviceId = Long.parseLong(url.getHost());
            if (rcDeviceId <= 0) {
                return Observable.error(new RuntimeException("Incorrect device"));
            }
            return getDevice(rcDeviceId)
                    .flatMap(device -> {

                        if (device == null) {
                            return Observable.error(new RuntimeException("Incorrect device"));
                        }

                        Uri.Builder smbUrl = new Uri.Builder()
                                .scheme("smb");

                        String smbLogin;
                        if (sharePassword != null && !sharePassword.isEmpty()) {
                            // This is the case of password protected share.
                            smbLogin = "admin:" + URLEncoderHelper.encode(sharePassword);

                        } else {
                            // in the case of samba shares we have to use HTTP Auth credential for SMB Auth
                            smbLogin = URLEncoderHelper.encode(email) + ":" + URLEncoderHelper.encode(password);
                        }

                        // Requires a LAN session; when probing found none the stream errors,
                        // because the address put in the SMB URL is the device's local one.
                        return ((DeviceWrapper) device).getLanSession().flatMap(lanSession -> {
                            if (lanSession == null) {
                                return Observable.error(new RuntimeException("Device isn't in LAN"));
                            }
                            smbUrl.encodedAuthority(smbLogin + "@" + lanSession.getIpAddress())
                                    .path(url.getPath());

                            return Observable.just(smbUrl.build().toString());
                        });

                    });
        } catch (Exception e) {
            return Observable.error(e);
        }
    }

    public String getUserEmail() {
        return email;
    }

    // One digest per thread: tokens are computed on several IO threads at once
    private final ThreadLocal<MessageDigest> md5Digest = new ThreadLocal<>();

    /**
     * Creates the MD5 digest lazily, once per thread; later calls on that thread reuse the same
     * instance.
     */
    private MessageDigest getMd5Digest() {
        if (md5Digest.get() == null) {
            try {
                md5Digest.set(MessageDigest.getInstance("MD5"));
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }
        return md5Digest.get();
    }

    final private static char[] hexArray = "0123456789abcdef".toCharArray();

    /**
     * Each byte becomes two lowercase hex digits, high nibble first. Example: byte 0xAF gives v =
     * 175, 175 >>> 4 = 10 -> 'a' and 175 & 0x0F = 15 -> 'f', so "af"; the mask turns byte -1 into
     * 255, giving "ff".
     */
    private static String bytesToHex(byte[] bytes) {

        char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }

    /**
     * Result of getDeviceConnectionMode: LAN when a local session exists, WAN when probing found
     * none, and Unknown when probing itself errored.
     */
    public enum ConnectionMode {
        Unknown,
        LAN,
        WAN
    }

    public Observable<ConnectionMode> getDeviceConnectionMode(Device device) {
        return ((DeviceWrapper) device).getLanSession().map(
                session -> session != null ? ConnectionMode.LAN : ConnectionMode.WAN
        ).onErrorResumeNext(throwable -> Observable.just(ConnectionMode.Unknown));
    }

    /**
     * Notified by onLoginChanged after a successful login or registration and after logout;
     * adding, removing and notifying all synchronize on this set.
     */
    private final HashSet<LoginListener> loginListeners = new HashSet<>();

    public interface LoginListener {
        void onLoginChanged();
    }

    public void addLoginListener(LoginListener listener) {
        synchronized (loginListeners) {
            loginListeners.add(listener);
        }
    }

    public void removeLoginListener(LoginListener listener) {
        synchronized (loginListeners) {
            loginListeners.remove(listener);
        }
    }

    /**
     * Listeners run while the set's lock is held, on whatever thread finished the login,
     * registration or logout stream.
     */
    private void onLoginChanged() {
        synchronized (loginListeners) {
            for (LoginListener l : loginListeners) {
                l.onLoginChanged();
            }
        }
    }

    // Called when the application has been connected to the new network
    // Forces lan session (re-)initialization.
    public void networkChanged() {
        // Each wrapper forgets its probe result under the devices lock, so its next getLanSession
        // call probes again.
        synchronized (devices) {
            for (DeviceWrapper w : devices) {
                w.networkChanged();
            }
        }
    }

    /**
     * Wraps a Device from the server or cache and forwards every Device method to it. It adds
     * per-device LAN state: whether probing has run (lanTried) and the local session it found
     * (lanSession). Device operations go through here to choose between the LAN and the cloud.
     * Wrappers are rebuilt whenever the device list is reloaded, which drops any LAN session.
     */
    private class DeviceWrapper implements Device {
        private boolean lanTried = false;
        private LanSession lanSession;

        private final Device device;

        /**
         * Clearing both fields makes getLanSession probe again instead of returning the stored
         * result.
         */
        void networkChanged() {
            lanTried = false;
            lanSession = null;
        }

        @Override
        public Family getFamily() {
            return device.getFamily();
        }

        @Override
        public String getUniqueName() {
            return device.getUniqueName();
        }

        @Override
        public void setUniqueName(String uniqueName) {
            device.setUniqueName(uniqueName);
        }

        @Override
        public void setModelAndFirmware(String model, String firmware) {
            device.setModelAndFirmware(model, firmware);
        }

        @Override
        public void setReadyCloudId(long rcId) {
            device.setReadyCloudId(rcId);
        }

        @Override
        public long getReadyCloudId() {
            return device.getReadyCloudId();
        }

        @Override
        public void setAlias(String alias) {
            device.setAlias(alias);
        }

        @Override
        public String getAlias() {
            return device.getAlias();
        }

        @Override
        public String getFirmwareVersion() {
            return device.getFirmwareVersion();
        }

        @Override
        public String getModel() {
            return device.getModel();
        }

        @Override
        public void setModel(String model) {
            device.setModel(model);
        }

        @Override
        public Observable<List<Share>> getShares() {
            return device.getShares();
        }

        @Override
        public void setFirmwareId(Integer[] firmwareId) {
            device.setFirmwareId(firmwareId);
        }

        @Override
        public Integer[] getFirmwareId() {
            return device.getFirmwareId();
        }

        @Override
        public void setIsRouter(boolean isRouter) {
            device.setIsRouter(isRouter);
        }

        @Override
        public void setFamily(Family family) {
            device.setFamily(family);
        }



        @Override
        public String getSerial() {
            return device.getSerial();
        }

        @Override
        public void setSerial(String serial) {
            device.setSerial(serial);
        }

        @Override
        public void setOwnerEmail(String ownerEmail) {
            device.setOwnerEmail(ownerEmail);
        }

        @Override
        public String getOwnerEmail() {
            return device.getOwnerEmail();
        }

        @Override
        public boolean isOnline() {
            return device.isOnline();
        }

        @Override
        public void setOnline(boolean isOnline) {
            device.setOnline(isOnline);
        }

        /**
         * The hashed access token paired with the hex timestamp that went into it; the device
         * receives both and needs them to match.
         */
        private class HexSolted {
            final String timestamp;
            final String accessToken;

            HexSolted(String accessToken, String timestamp) {
                this.accessToken = accessToken;
                this.timestamp = timestamp;
            }
        }
        /**
         * Token = lowercase hex MD5 of localToken + optional path + timestamp, so each call yields
         * a fresh token and timestamp pair. Passing a null path leaves the path out of the hash,
         * as the router URLs and NAS firmware before 6.7.0 require.
         */
        private HexSolted solted(LanSession session, String path)
        {
            // Adding the per-session counter, which each call advances, makes two tokens made in
            // the same millisecond differ. Example: time 1000 ms and counter 5 give 1005, sent as
            // "3ed".
            String timestamp = Long.toHexString(new Date().getTime() + session.localTransactionId.getAndIncrement());
            String accessToken = session.localToken;
            if(path != null)
            {
                // TODO: преобразование /abcd/aaaa.jpg в abcd/aaaa.jpg
                if(path.startsWith("/"))
                    path = path.substring(1);
                // The path enters the hash without its leading slash: /abcd/a.jpg is hashed as
                // abcd/a.jpg.
                accessToken += path;
            }
            accessToken = accessToken + timestamp;
            byte[] digest = getMd5Digest().digest(accessToken.getBytes());
            accessToken = bytesToHex(digest);
            return new HexSolted(accessToken, timestamp);
        }

        /**
         * One reachable local endpoint of the device. It holds the address, the base URL, the
         * local token returned by the cloud's initLocalSession and a transaction counter used by
         * solted. getLanSession creates it and sets exactly one of the two local services,
         * depending on whether the device is a router.
         */
        private class LanSession {
            final private String ipAddress;
            final private String baseUrl;

            String getIpAddress() {
                return ipAddress;
            }

            private String localToken;
            private final AtomicInteger localTransactionId = new AtomicInteger();

            private ReadyCloudRouterLocalService localRouterService;
            private ReadyCloudNASLocalService localNASService;

            /**
             * port is appended as is: an empty string keeps the default HTTP port, and
             * getLanSession passes ":8081" for routers.
             */
            LanSession(String ipAddress, String port) {
                this.ipAddress = ipAddress;
                baseUrl = "http://" + ipAddress + port;
            }

            /**
             * The NAS service wins when set; otherwise the router service is used, which
             * getLanSession always sets in that case.
             */
            Observable<NMLEnvelope> callDbBroker(String token, String timestamp, final RequestBody body) {
                if (localNASService != null) {
                    return localNASService.callDbBroker(token, timestamp, body);
                } else {
                    return localRouterService.callDbBroker(token, timestamp, body);
                }
            }

            Observable<XMLEnvelope> callFsBroker(String token, String timestamp, final RequestBody body) {
                if (localNASService != null) {
                    return localNASService.callFsBroker(token, timestamp, body);
                } else {
                    return localRouterService.callFsBroker(token, timestamp, body);
                }
            }

        }

        DeviceWrapper(Device device) {
            this.device = device;
        }

        /**
         * Database query by resource id and type. The cloud relay gets a Base64 envelope and the
         * device gets the raw XML as plain text.
         */
        Observable<NMLEnvelope> callDbBroker(String id, String resourceType) {

            RequestBody wanRequest = createDeviceRequest(id, resourceType, true);

            // The cloud call is only built here; a Retrofit Observable runs when subscribed, so it
            // is used solely as the fallback after a local failure.
            Observable<NMLEnvelope> wan = serverService.callDbBroker(device.getReadyCloudId(), wanRequest);

            // Uses an existing session only and never starts probing; updateShares runs
            // getLanSession first so the session is known by the time this is called.
            if (lanSession != null) {

                HexSolted solted = solted(lanSession, null);

                RequestBody lanRequest = createDeviceRequest(id, resourceType, false);

                return lanSession.callDbBroker(solted.accessToken, solted.timestamp, lanRequest)
                .doOnError(throwable -> {
                    // A failed local call drops the session while lanTried stays true, so later
                    // calls on this wrapper go through the cloud until networkChanged resets
                    // probing.
                    lanSession = null;
                    } )
                        .onErrorResumeNext(wan);
            } else {
                return wan;
            }

        }

        /**
         * Probes the LAN first, then lists shares through callDbBroker. For non-router devices it
         * also adds the user's home folder. The result is saved in the cache and re-read from the
         * device, on an IO thread.
         */
        Observable<List<Share>> updateShares() {
            return getLanSession()
                    .flatMap(lanSession -> {
                        // For NAS devices the user's home folder is added to the list of shares
                        Observable<List<Share>> allShares = callDbBroker("Shares", "Share_Collection")
                                .map(nmlEnvelope -> {
                                    com.torvilor.readycloud.data.network.nml.Response response = nmlEnvelope.getResponse();
                                    if (response.isFailed()) {
                                        throw NmlMapper.transform(response.getError());
                                    }
                                    // The user's email is passed to the mapper for devices the
                                    // user does not own, and null for owned ones.
                                    return NmlMapper.transformShares(response.getResult().getData().getSharesCollection(), isOwned(DeviceWrapper.this) ? null : email, modelFabric);
                                });

                        if (!isRouter()) {
                            Observable<Share> home;
                            boolean owner = isOwned(DeviceWrapper.this);
                            Observable<NMLEnvelope> homeResponse;
                            // The owner's home comes from the CloudOwner resource, and a guest's
                            // home from the user collection; the mapper also gets the email only
                            // for guests.
                            if (owner) {
                                homeResponse = callDbBroker("CloudOwner", "CloudOwner");
                            } else {
                                homeResponse = callDbBroker("Users", "Cloud_User_Collection");
                            }
                            // The home share is kept only if its folder can be listed. Any failure
                            // in the query, mapping or listing becomes null and is filtered out,
                            // so the share list is returned without it instead of failing.
                            home = homeResponse.map(response -> NmlMapper.transformHomeFolder(response.getResponse().getResult().getData(), modelFabric, owner ? null : email))
                                    .flatMap(homeShare -> getFolderContent(homeShare.getPath())
                                            .map(children -> homeShare))
                                    .onErrorReturn(throwable -> null)
                                    .filter(share -> share != null);
                            allShares = allShares.flatMap(Observable::from)
                                    .mergeWith(home).toList();
                        }

                        return allShares;
                    })
                    .flatMap(shares -> {
                        // Each share is linked back to the wrapped device before saving. What is
                        // finally emitted is device.getShares() after the cache write, not the
                        // list built here.
                        for (Share share : shares) {
                            share.setDevice(device);
                        }
                        return cacheManager.setShares(device, shares);
                    }).flatMap(ok -> device.getShares()).subscribeOn(Schedulers.io());
        }

        @Override
        public boolean isRouter() {
            return device.isRouter();
        }

        /**
         * Lists one folder with the fs.grab request. A response with no node list becomes an empty
         * list, and a failed response becomes an UnknownError. The path is XML-escaped before it
         * is placed in the request.
         */
        private Observable<List<File>> getFolderContent(String path) {
            return callFsBroker("<xs:get id=\"ios_id_0\" resource-id=\"FSGrabNode\" resource-type=\"FSGrabNode\">" +
                    "<request id=\"ios_0\" method=\"fs.grab\">" +
                    "<param name=\"path\">" + xmlEscapeText(path) + "</param>" +
                    "<param name=\"attr\">2</param></request></xs:get>")
                    .flatMap(xmlEnvelope -> {
                        com.torvilor.readycloud.data.network.xml.Response response = xmlEnvelope.getResponse();
                        if (!response.isFailed()) {
                            ArrayList<Node> list = response.getResult().getData().getGrab().getNodes();
                            if (list == null) {
                                return Observable.just(new ArrayList<File>(0));
                            }
                            return Observable.just(FSMapper.transform(list, device.getReadyCloudId(), path, modelFabric));
                        }
                        return Observable.error(new ReadyCloudError(ReadyCloudError.ErrorCode.UnknownError, localizer, null));
                    });
        }

        /**
         * Fetches the folder listing, stores it as the children of path in the cache, then returns
         * the children as read back from the cached entry for path.
         */
        Observable<List<File>> updateFolder(String path) {
            return getFolderContent(path)
                    .flatMap(children -> cacheManager.setChildren(device, path, children))
                    .flatMap(ok -> cacheManager.getFile(device, path))
                    .flatMap(File::getChildren);
        }

        /**
         * Runs a file-system request, probing the LAN first. It tries the device directly and
         * falls back to the cloud relay, and it runs on an IO thread.
         */
        private Observable<XMLEnvelope> callFsBroker(final String request) {
            return getLanSession()
                    .flatMap(lanSession -> {
                        // The cloud relay gets a Base64 plain-text envelope, while the device gets
                        // the raw envelope as a URL-encoded form field.
                        Observable<XMLEnvelope> wan = serverService.callFsBroker(device.getReadyCloudId(), createDeviceRequest(request, true, false));

                        if (lanSession != null) {
                            HexSolted solted = solted(lanSession, null);

                            RequestBody lanRequest = createDeviceRequest(request, false, true);

                            return
                                    lanSession.callFsBroker(solted.accessToken, solted.timestamp, lanRequest)
                                            .doOnError(throwable -> {
                                                // As in callDbBroker, a local failure drops the
                                                // session but keeps lanTried, so later calls use the
                                                // cloud until the network changes.
                                                this.lanSession = null;
                                            } )
                                            .onErrorResumeNext(wan);

                        }

                        return wan;
                    }).subscribeOn(Schedulers.io());
        }

        /**
         * Requests a preview of the given width and height and Base64-decodes the returned text. A
         * failed response emits null instead of an error, so callers must handle a null image.
         */
        Observable<byte[]> getPreviewForFile(final File file, int width, int height) {
            return callFsBroker("<xs:get id=\"ios_id_0\" resource-id=\"FSFilePreview\" resource-type=\"FSFilePreview\">" +
                    "<request id=\"ios_0\" method=\"fs.preview\">" +
                    "<param name=\"path\">" + xmlEscapeText(file.getPath()) + "</param>" +
                    "<param name=\"height\">" + height + "</param>" +
                    "<param name=\"width\">" + width + "</param>" +
                    "</request></xs:get>")
                    .map(xmlEnvelope -> {
                        com.torvilor.readycloud.data.network.xml.Response response = xmlEnvelope.getResponse();
                        if (response.isFailed()) {
                            return null;
                        }
                        String previewBase64 = response.getResult().getData().getText();
                        return base64Helper.decodeString(previewBase64);
                    });
        }

        /**
         * Runs the LAN probe once per wrapper, or again after networkChanged, and afterwards
         * returns the stored session, which may be null. It asks the cloud for the device's
         * network links and aggregates, keeps ready ones, and checks that each address answers as
         * this device. For the first reachable one it creates a LanSession and obtains a local
         * token through the cloud.
         */
        private Observable<LanSession> getLanSession() {
            if (!lanTried) {
                RequestBody networkLinksRequest = createDeviceRequest("<xs:get id=\"ios_id_0\" resource-id=\"network_link_list\" resource-type=\"network_link_collection\"/>", true, false);
                RequestBody aggregatesRequest = createDeviceRequest("<xs:get id=\"ios_id_0\" resource-id=\"aggregate\" resource-type=\"aggregate_collection\"/>", true, false);

                // Both lists come through the cloud relay; a failed envelope becomes a
                // ReadyCloudError with the server's code and details, which the final error
                // handler turns into a null session.
                return serverService.callDbBroker(device.getReadyCloudId(), networkLinksRequest)
                        .flatMap(nmlEnvelope -> {
                            if (nmlEnvelope.getResponse().isFailed()) {
                                com.torvilor.readycloud.data.network.common.Error e = nmlEnvelope.getResponse().getError();
                                return Observable.error(new ReadyCloudError(e.getCode(), e.getDetails(), null));
                            }
                            return Observable.from(nmlEnvelope.getResponse().getResult().getData().getNetworkLinks());
                        })
                        .mergeWith(serverService.callDbBroker(device.getReadyCloudId(), aggregatesRequest)
                                .flatMap(nmlEnvelope -> {
                                    if (nmlEnvelope.getResponse().isFailed()) {
                                        com.torvilor.readycloud.data.network.common.Error e = nmlEnvelope.getResponse().getError();
                                        return Observable.error(new ReadyCloudError(e.getCode(), e.getDetails(), null));
                                    }
                                    return Observable.from(nmlEnvelope.getResponse().getResult().getData().getAggregateCollection());
                                }))
                        .filter(networkLink -> (isRouter() && (networkLink.getState() == null)) || networkLink.isReady())
                        .flatMap(networkLink -> {
                            // Check whether we can reach the home server via this network link
                            OkHttpClient lanTryClient = new OkHttpClient.Builder()
                                    .readTimeout(100, TimeUnit.SECONDS)
                                    .build();


                            // A throwaway client is built per link; lastTriedIpAddress is updated
                            // before the check, so it reflects each attempted link even when that
                            // link fails.
                            String nasBase = "http://" + networkLink.getIpAddress() + ":10000";
                            lastTriedIpAddress = networkLink.getIpAddress();

                            Retrofit remoteRetrofit = new Retrofit.Builder()
                                    .baseUrl(nasBase)
                                    .client(lanTryClient)
                                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                                    .addConverterFactory(SimpleXmlConverterFactory.create())
                                    .build();
                            LanTryService lanTryService = remoteRetrofit.create(LanTryService.class);

                            // Routers must accept the serial check. A NAS must report a device
                            // whose serial equals this device's serial. A failed call completes
                            // empty, so that link is skipped rather than failing the probe.
                            if (isRouter()) {
                                return lanTryService.checkSerial(device.getSerial())
                                        .onErrorResumeNext(throwable -> Observable.empty())
                                        .map(ok -> networkLink);
                            } else {
                                return lanTryService.requestNasService()
                                        .onErrorResumeNext(throwable -> Observable.empty())
                                        .filter(nasService -> (nasService.getDevice().getSerialNumber().equals(device.getSerial())))
                                        .map(service -> networkLink);
                            }
                        })
                        .flatMap(networkLink -> {

                            // we want cookie manager here, but ignore cookie policy
                            OkHttpClient.Builder lanHttpClientBuilder = new OkHttpClient.Builder();
                            // Each session gets its own in-memory cookie jar that accepts all
                            // cookies, kept apart from the cloud cookie jar.
                            CookieManager cookieManager = new CookieManager();
                            cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
                            JavaNetCookieJar cookieJar = new JavaNetCookieJar(cookieManager);
                            lanHttpClientBuilder.cookieJar(cookieJar);

                            OkHttpClient lanHttpClient = lanHttpClientBuilder.build();

                            // The shared lanSession field is set before initLocalSession succeeds;
                            // the map step below reads this field to attach the token.
                            lanSession = new LanSession(networkLink.getIpAddress(), device.isRouter() ? ":8081" : "");

                            Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
                                    .baseUrl(lanSession.baseUrl)
                                    .client(lanHttpClient)
                                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                                    .addConverterFactory(SimpleXmlConverterFactory.create());

                            Retrofit localRetrofit = retrofitBuilder.build();
                            if (isRouter()) {
                                lanSession.localRouterService = localRetrofit.create(ReadyCloudRouterLocalService.class);
                            } else {
                                lanSession.localNASService = localRetrofit.create(ReadyCloudNASLocalService.class);
                            }

                            // The cloud issues the local token for this device id through the
                            // initlocalsession method on /root, with Expires False.
                            String content = "<Device_ID>" + device.getReadyCloudId() + "</Device_ID><Expires>False</Expires>";
                            RequestBody body = createCloudRequest("/root", "initlocalsession", "initLocalSession", content);

                            return serverService.initLocalSession(body);
                        }).map(nmlEnvelope -> {
                            LocalSession session = nmlEnvelope.getResponse().getResult().getData().getLocalSession();
                            lanSession.localToken = session.getToken();
                            return lanSession;
                        }).onErrorResumeNext(throwable -> {
                            return Observable.just(null);
                        }).firstOrDefault(null)
                        .doOnCompleted(() -> DeviceWrapper.this.lanTried = true);
            } else {
                return Observable.just(lanSession);
            }
        }

        private void logMessage(String message) {
            logger.log(TAG, message);
        }

        private void logHttp(String message) {
            logger.log("HTTP Log:", message);
        }

        /**
         * Gives the inner class's lambdas the outer instance for calls such as resolveDownloadUrl
         * and createCloudRequest.
         */
        private ReadyCloudClient client() {
            return ReadyCloudClient.this;
        }

        /**
         * Routers take the upload through the rccommand CGI with token, timestamp and target
         * script as query parameters. A NAS takes token and timestamp as path segments. Both hash
         * without a path.
         */
        private String getLocalUploadUrl(final LanSession localSession) {
            String url;
            if (isRouter()) {
                String filePath = "/lfsuploadln.cgi/";
                HexSolted solted = solted(localSession, null);
                url = localSession.baseUrl + "/cgi-bin/rccommand.cgi?at=" + solted.accessToken + "&ts=" + solted.timestamp + "&path=" + filePath;
            } else {
                HexSolted solted = solted(localSession, null);
                url = localSession.baseUrl + "/lfsuploadln.cgi/" + solted.accessToken + "/" + solted.timestamp;
            }
            return url;
        }


        /*
        For NAS firmware 6.7.0 and newer the file path is included in the access token hash.
         */
        private String getLocalDownloadUrl(LanSession localSession, final String filePath) {

            // Each path segment is encoded separately so the separating slashes stay literal.
            // Example: /a b/c.jpg splits into "a b" and "c.jpg", which are encoded and joined as
            // <encoded a b>/c.jpg.
            String[] list = (filePath.startsWith("/") ? filePath.substring(1) : filePath).split("\\/");
            String encodedFilePath = null;
            for (String item : list) {
                if (encodedFilePath == null) {
                    encodedFilePath = URLEncoderHelper.encode(item);
                } else {
                    encodedFilePath += "/" + URLEncoderHelper.encode(item);
                }
            }

            String url;
            if (isRouter()) {
                HexSolted solted = solted(localSession, null);
                // The router hash never includes the path; the encoded path is passed after
                // /fsshareln/ inside the path query parameter.
                url = localSession.baseUrl + "/cgi-bin/rccommand.cgi?at=" + solted.accessToken + "&ts=" + solted.timestamp + "&path=/fsshareln/" + encodedFilePath;
            } else {
                // The path is hashed unencoded, even though the URL carries the encoded form.
                HexSolted solted = solted(localSession, !equalOrNewerThan(6, 7, 0) ? null : filePath);
                url = localSession.baseUrl + "/fsshareln/" + solted.accessToken + "/" + solted.timestamp + "/" + encodedFilePath;
            }
            return url;
        }

        /**
         * Compares major, then minor, then patch of getFirmwareId against the arguments. Example:
         * firmware {6,6,9} against 6.7.0 has equal major and minor 6 != 7, so 6 > 7 is false.
         * {7,0,0} gives true on major, and {6,7,0} reaches patch 0 >= 0 and gives true.
         */
        private boolean equalOrNewerThan(int major, int minor, int patch) {
            Integer[] firmwareArray = this.getFirmwareId();
            if (firmwareArray[0] != major) {
                return firmwareArray[0] > major;
            }
            if (firmwareArray[1] != minor) {
                return firmwareArray[1] > minor;
            }
            return firmwareArray[2] >= patch;
        }


        /**
         * Creates folder name inside path through fs.mkdir; the joined path, for example /Photos +
         * / + 2020, is XML-escaped. A failure carries the server's code and details when an error
         * element is present, else UnknownError.
         */
        Observable<Boolean> createFolder(final String path, final String name) {
            return callFsBroker("<xs:get id=\"ios_id_0\" resource-id=\"FSMkdir\" resource-type=\"FSMkdir\">" +
                    "<request id=\"ios_0\" method=\"fs.mkdir\">" +
                    "<param name=\"path\">" + xmlEscapeText(path + "/" + name) + "</param>" +
                    "</request></xs:get>")
                    .flatMap(xmlEnvelope -> {
                        if (!xmlEnvelope.getResponse().isFailed()) {
                            return Observable.just(true);
                        } else {
                            com.torvilor.readycloud.data.network.common.Error error = xmlEnvelope.getResponse().getError();
                            if (error != null) {
                                return Observable.error(new ReadyCloudError(error.getCode(), error.getDetails(), null));
                            }
                            return Observable.error(new ReadyCloudError(ReadyCloudError.ErrorCode.UnknownError, localizer, null));
                        }
                    });
        }

        /**
         * With a LAN session the URL points straight at the device; otherwise the cloud download
         * URL is resolved through its redirect by resolveDownloadUrl.
         */
        Observable<String> getDirectDownloadUrl(final String path) {
            return getLanSession().flatMap(lanSession -> {

                if (lanSession != null) {
                    return Observable.just(getLocalDownloadUrl(lanSession, path));
                } else {
                    return client().resolveDownloadUrl(getReadyCloudDownloadUrl(device.getReadyCloudId(), path));
                }
            });
        }

        /**
         * Streams the file from the URL picked by getDirectDownloadUrl into the local copy given
         * by LocalFilesManager. It emits the running byte total after each chunk and then
         * completes, on an IO thread.
         */
        Observable<Long> downloadFile(final String path) {
            return getDirectDownloadUrl(path)
                    .flatMap(url -> transferService.downloadFile(url)
                            .flatMap(responseBody -> Observable.<Long>create(subscriber -> {

                                InputStream fis = null;
                                OutputStream fos = null;
                                try {
                                    fis = responseBody.byteStream();

                                    fos = localFilesManager.getOutputStreamForFile(device.getReadyCloudId(), path);

                                    byte[] buf = new byte[8192];
                                    int len;
                                    long total = 0;
                                    boolean reading = true;
                                    while (reading) {
                                        // Reads up to 8192 bytes at a time and stops at -1.
                                        // Example: a 20000-byte body read in full chunks emits
                                        // 8192, 16384, then 20000; shorter reads simply give more,
                                        // smaller steps.
                                        if ((len = fis.read(buf)) == -1) {
                                            reading = false;
                                        }
                                        if (reading) {
                                            total += len;
                                            fos.write(buf, 0, len);
                                            subscriber.onNext(total);
                                        }
                                    }
                                    subscriber.onCompleted();
                                } catch (IOException e) {

                                    // An IO failure deletes the partial local copy before
                                    // reporting the error, so no truncated file stays behind as a
                                    // download.
                                    localFilesManager.removeLocalCopy(device.getReadyCloudId(), path);
                                    subscriber.onError(e);
                                } finally {
                                    if (fis != null) {
                                        try {
                                            fis.close();
                                            if (fos != null) {
                                                fos.close();
                                            }
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }))
                            .subscribeOn(Schedulers.io()));

        }

        /**
         * Removes the entry from the cache first; a cache failure becomes false and is ignored.
         * The fs.rm command then runs in either case, sending the file name and parent folder as
         * separate escaped parameters.
         */
        Observable<Boolean> deleteFile(final String path) {

            return cacheManager.deleteFile(device, path)
                    .onErrorReturn(throwable -> false)
                    .flatMap(success ->

                            callFsBroker("<xs:command id=\"ios_id_0\" resource-id=\"FSRm\" resource-type=\"FSRm\">" +
                                    "<request id=\"ios_0\" method=\"fs.rm\">" +
                                    "<param name=\"file-or-folder\">" + xmlEscapeText(PathUtils.fileName(path)) + "</param>" +
                                    "<param name=\"from-folder\">" + xmlEscapeText(PathUtils.parentPath(path)) + "</param>" +
                                    "</request> </xs:command>")

                                    .flatMap(xmlEnvelope -> {
                                        if (xmlEnvelope.getResponse().isFailed()) {
                                            return Observable.error(new ReadyCloudError(ReadyCloudError.ErrorCode.UnknownError, localizer, null));
                                        }
                                        return Observable.just(true);
                                    })
                    );
        }

        /**
         * Uploads a stream as a multipart form with the target folder, the file part and a
         * last-modified field. It emits progress from the request body and 1f when the server
         * response arrives.
         */
        Observable<Float> uploadStream(final InputStream inputStream, final String filename, final long size,
                                       final String foundMimeType, int modifiedSeconds, String path) {

            String filePath = path;
            // The folder must end in "/": /media becomes /media/.
            if (!filePath.endsWith("/")) {
                filePath += "/";
            }
            ProgressRequestBody fileBody = ProgressRequestBody.create(MediaType.parse(foundMimeType), inputStream, size);
            MultipartBody.Part dstPath = MultipartBody.Part.createFormData("path", filePath);
            MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", filename, fileBody);
            // Seconds are widened to long before multiplying; with int arithmetic, values above
            // about 2.1 million seconds would overflow. Example: 1500 seconds gives
            // lastmodified="1500000".
            MultipartBody.Part timePart = MultipartBody.Part.createFormData("fileinfo", "lastmodified=\"" + ((long) modifiedSeconds * 1000) +
                    "\"");

            String finalFilePath = filePath;
            // With a LAN session the upload URL is built locally. Otherwise the cloud's initUpload
            // opens an IO session for this device and folder and returns the upload URL.
            return getLanSession().flatMap(lanSession -> {
                if (lanSession != null) {
                    String url = getLocalUploadUrl(lanSession);
                    return Observable.just(url);
                }
                String content = "<Device_ID>" + device.getReadyCloudId() + "</Device_ID><File_Paths><File_Path>" + xmlEscapeText(finalFilePath) + "</File_Path></File_Paths>";
                RequestBody body = client().createCloudRequest("", "", "initUpload", content);
                return serverService.initUpload(body)
                        .map(nmlEnvelope -> {
                            return nmlEnvelope.getResponse().getResult().getData().getIOSession().getUrl();
                        });
            }).flatMap(url -> {
                client().logger.log(TAG, "Upload file to " + url);
                // Two sources are merged: the HTTP call on a new thread, which maps its response
                // to 1f, and the body's own progress Observable on an IO thread. Subscribing to
                // both is what makes the body report progress while it is written.
                return transferService.uploadFile(url, dstPath, filePart, timePart)
                        .map(resp -> 1f)
                        .subscribeOn(Schedulers.newThread())
                        .mergeWith(Observable.<Float>create(fileBody).subscribeOn(Schedulers.io()));
            });
        }

        /**
         * Opens the local file and uploads it under its file name with file.length() as size; a
         * missing file becomes an error stream instead of an exception.
         */
        Observable<Float> uploadFile(final String filePath, final String foundMimeType, int modifiedSeconds, String path) {

            java.io.File file = new java.io.File(filePath);

            try {
                return uploadStream(file2Stream.openInputStream(file), PathUtils.fileName(filePath), file.length(),
                        foundMimeType, modifiedSeconds, path);
            } catch (FileNotFoundException e) {
                return Observable.error(e);
            }
        }
    }


    /**
     * Records the Location header of responses to URLs registered beforehand. resolveDownloadUrl
     * can read where a non-followed redirect pointed. All map access is synchronized because
     * requests run on several threads.
     */
    private static class RedirectInterceptor implements Interceptor {

        private final HashMap<String, String> urls = new HashMap<>();

        void addUrl(String url) {
            synchronized (urls) {
                urls.put(url, null);
            }
        }

        @Override
        public Response intercept(Chain chain) throws IOException {

            Request request = chain.request();
            Response response = chain.proceed(request);

            synchronized (urls) {
                String url = request.url().toString();

                // Only registered URLs are recorded; the Location header is stored as null when
                // the response has none.
                if (urls.containsKey(url)) {
                    urls.put(url, response.header("Location"));
                }
            }
            return response;
        }

        /**
         * Returns the recorded Location, or null, and removes the entry so each registration is
         * consumed once.
         */
        String removeUrl(String url) {
            synchronized (urls) {
                String redirect = urls.get(url);
                urls.remove(url);
                return redirect;
            }
        }

    }

    private final RedirectInterceptor redirectInterceptor;


    /**
     * Turns a cloud download URL into the address it redirects to. The URL is registered with the
     * interceptor and then requested with redirects off. A 302 HttpException is treated as
     * success, and the recorded Location replaces the URL. On error the registration is removed so
     * the map does not keep it. It runs after a login, with the 403 retry.
     */
    private Observable<String> resolveDownloadUrl(String url) {

        return retryOnError403(login(email, password)
                .flatMap(ok -> {

                    redirectInterceptor.addUrl(url);

                    return serverService.resolveDownloadUrl(url)
                            .map(response -> url)
                            .onErrorResumeNext(throwable -> {
                                if (throwable instanceof HttpException) {
                                    if (((HttpException) throwable).code() == HttpURLConnection.HTTP_MOVED_TEMP) {
                                        return Observable.just(url);
                                    }
                                }
                                return Observable.error(throwable);
                            })
                            .map(redirectInterceptor::removeUrl)
                            .doOnError(throwable -> redirectInterceptor.removeUrl(url))
                            .subscribeOn(Schedulers.io());
                }));
    }


    /**
     * Retries the observable after an HTTP 403 error, marking the client as logged out so that the login is repeated.
     */

    private <T> Observable<T> retryOnError403(final Observable<T> source, final int count) {
        // Pairs each error with an attempt number from 1 to count + 1. With count 1, the first 403
        // gets attempt 1, clears isLogged and resubscribes, so the inner login runs again. A
        // second 403 gets attempt 2 and is rethrown. Any other error is rethrown at once, wrapped
        // in a RuntimeException.
        return source.retryWhen(observable -> observable
                .zipWith(Observable.range(1, count + 1),
                        (e, attempt) -> {
                            if (e instanceof HttpException) {
                                int errorCode = ((HttpException) e).code();
                                if (errorCode == HttpURLConnection.HTTP_FORBIDDEN && attempt <= count) {
                                    isLogged = false;
                                    return attempt;
                                }
                            }
                            // Just rethrow other errors, without doing any retries
                            throw new RuntimeException(e);
                        })
        );
    }

    /**
     * One retry after a 403 is the default used by every wrapped call.
     */
    private <T> Observable<T> retryOnError403(final Observable<T> source) {
        return retryOnError403(source, 1);
    }

    /**
     * Set by a successful login or registration and cleared by a failed login, a 403 retry or
     * logout; while true, login returns without a network call.
     */
    private boolean isLogged; // TODO: Should be adjusted when changing server addresses or login / password changed

    /**
     * Registers a new account and treats success as being logged in. All four fields must be
     * non-empty. The values are placed in CDATA sections without escaping. The credentials are
     * stored before the request, so later calls reuse them whether or not registration succeeds.
     */
    public Observable<Boolean> registerAccount(String email, String firstName, String lastName, String password) {

        if (RCTextUtils.isEmpty(email) || RCTextUtils.isEmpty(password) || RCTextUtils.isEmpty(firstName) || RCTextUtils.isEmpty(lastName)) {
            return Observable.error(new ReadyCloudError(ReadyCloudError.ErrorCode.InvalidCredentials, localizer, null));
        }

        this.email = email;
        this.password = password;

        String body = "<request><body type=\"addRemoteUser\"><Email_Address><![CDATA[" + email + "]]></Email_Address>";
        body += "<First_Name><![CDATA[" + firstName + "]]></First_Name>";
        body += "<Last_Name><![CDATA[" + lastName + "]]></Last_Name>";
        body += "<Password><![CDATA[" + password + "]]></Password>";
        body += "<Skip_Confirmation_Email>false</Skip_Confirmation_Email>";
        body += "</body></request>";
        RequestBody requestBody = createCloudRequest(body);

        // The API guard headers are computed for the registration endpoint URL and sent with the
        // request.
        Map<String, String> options = getAPIGuardHeaders(READYCLOUD_BASE + "/public/entry/adduser");

        return serverService.registerAccount(requestBody, options)
                .map(response -> {
                    if (response.getResponse().isFailed()) {
                        ReadyCloudError.ErrorCode errCode = ReadyCloudError.ErrorCode.UnknownError;
                        final long serverErrorCode = response.getResponse().getError().getCode();
                        // Two specific server error codes are mapped to AccountAlreadyExists and
                        // InvalidResource; every other failure becomes UnknownError.
                        if (serverErrorCode == 5000000101L) {
                            errCode = ReadyCloudError.ErrorCode.AccountAlreadyExists;
                        } else if (serverErrorCode == 4280420033L) {
                            errCode = ReadyCloudError.ErrorCode.InvalidResource;
                        }
                        throw new ReadyCloudError(errCode, localizer, null);
                    }
                    isLogged = true;
                    onLoginChanged();
                    return true;
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Stores the credentials, then logs in with a form post of username, password and remember-me
     * false, unless isLogged is already true. Empty input fails at once with InvalidCredentials.
     * Success sets the crash reporter's user identifier, sets isLogged and notifies listeners.
     */
    public Observable<Boolean> login(final String email, final String password) {

        if (RCTextUtils.isEmpty(email) || RCTextUtils.isEmpty(password)) {
            return Observable.error(new ReadyCloudError(ReadyCloudError.ErrorCode.InvalidCredentials, localizer, null));
        }

        this.email = email;
        this.password = password;


        // The isLogged check runs inside flatMap, so it is evaluated on each subscription; this is
        // what lets retryOnError403 resubscribe and really log in again after clearing the flag.
        return Observable.just(true)
                .flatMap(ok -> {

                    if (isLogged) {
                        return Observable.just(true);
                    } else {

                        String loginMessage = "j_username=" + URLEncoderHelper.encode(this.email) +
                                "&j_password=" + URLEncoderHelper.encode(this.password) +
                                "&_spring_security_remember_me=false";

                        RequestBody body = RequestBody.create(FORM, loginMessage);

                        Map<String, String> options = getAPIGuardHeaders(READYCLOUD_BASE + "/auth/j_spring_security_check");

                        return serverService.login(body, options)
                                .onErrorResumeNext(throwable -> {

                                    isLogged = false;
                                    ReadyCloudError.ErrorCode errorCode = ReadyCloudError.ErrorCode.UnknownError;
                                    if (throwable instanceof HttpException) {
                                        // HTTP 400 maps to InvalidCredentials, 406 to
                                        // EmailNotConfirmed and 423 to AccountLocked; every other
                                        // status or non-HTTP failure becomes UnknownError, with
                                        // the original throwable attached.
                                        switch (((HttpException) throwable).code()) {
                                            case 400:
                                                errorCode = ReadyCloudError.ErrorCode.InvalidCredentials;
                                                break;
                                            case 406:
                                                errorCode = ReadyCloudError.ErrorCode.EmailNotConfirmed;
                                                break;
                                            case 423:
                                                errorCode = ReadyCloudError.ErrorCode.AccountLocked;
                                                break;

                                        }
                                    }
                                    return Observable.error(new ReadyCloudError(errorCode, localizer, throwable));
                                })
                                .map(loginResponse -> {
                                    Crashlytics.setUserIdentifier(email);
                                    isLogged = true;
                                    onLoginChanged();
                                    return true;
                                });
                    }
                }).subscribeOn(Schedulers.io());
    }

    /**
     * Credentials are cleared immediately, before the server call. A server error still counts as
     * success. Only on completion are isLogged reset, listeners notified and the session cookies
     * dropped.
     */
    public Observable<Boolean> logout() {
        password = null;
        email = null;
        return serverService.logout()
                .map(response -> true)
                .onErrorReturn(throwable -> true)
                .doOnCompleted(() -> {
                    isLogged = false;
                    onLoginChanged();
                    cookieJar.clearSession();
                }).subscribeOn(Schedulers.io());
    }

    public boolean isLoggedIn() {
        return isLogged;
    }

    /**
     * Fetches all devices from the cloud and replaces the in-memory list with fresh wrappers under
     * the lock. It saves the unwrapped devices to the cache and emits the wrapper list. Replacing
     * the wrappers discards every existing LAN session.
     */
    public Observable<List<? extends Device>> updateDevices() {

        return retryOnError403(login(email, password)
                .flatMap(ok ->
                        {
                            RequestBody body = createCloudRequest("/root", "getalldevices", "void", "");

                            return serverService.updateDevices(body)
                                    .map(nmlEnvelope -> NmlMapper.transformDevices(nmlEnvelope.getResponse().getResult().getData().getDevicesCollection(), modelFabric))
                                    .flatMap(serverDevices -> {
                                        synchronized (devices) {
                                            devices.clear();
                                            devices.addAll(transform(serverDevices));
                                            return cacheManager.setDevices(serverDevices);
                                        }
                                    })
                                    .map(success -> devices)
                                    .subscribeOn(Schedulers.io());
                        }
                ));
    }

    /**
     * Wraps each device in a new DeviceWrapper with no probe state, preserving order.
     */
    private List<DeviceWrapper> transform(List<Device> devices) {
        ArrayList<DeviceWrapper> result = new ArrayList<>(devices.size());
        for (Device d : devices) {
            result.add(new DeviceWrapper(d));
        }
        return result;
    }

    /**
     * Unwraps to the plain devices, which is the form stored in the cache.
     */
    private static List<Device> transformWrappers(List<DeviceWrapper> devices) {
        ArrayList<Device> result = new ArrayList<>(devices.size());
        for (DeviceWrapper d : devices) {
            result.add(d.device);
        }
        return result;
    }

    /**
     * The cast holds for devices obtained from getDevice or updateDevices, which always hand out
     * wrappers.
     */
    public Observable<List<Share>> updateShares(final Device device) {

        return retryOnError403(login(email, password)
                .flatMap(ok -> ((DeviceWrapper) device).updateShares()));
    }

    public Observable<List<File>> updateFolder(final Device device, final String path) {

        return retryOnError403(login(email, password)
                .flatMap(ok -> ((DeviceWrapper) device).updateFolder(path)));
    }


    /**
     * Every device request is wrapped in this fixed NML transaction envelope; only the inner
     * element varies.
     */
    private static final String WAN_SUFFIX = "</xs:transaction></xs:nml>";
    private static final String WAN_PREFIX_WITH_ID = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><xs:nml xmlns:xs=\"http://www.torvilor.com/protocol/transaction/NMLSchema-0.9\" xmlns=\"urn:netgear:nas:readynasd\" src=\"dpv_c\" dst=\"nas\"><xs:transaction id=\"9\">";


    /**
     * Wraps request in the envelope. With encode the UTF-8 bytes are Base64-encoded, as the cloud
     * relay expects. With rawPost the payload is sent as the URL-encoded form field request=...
     * and typed as FORM; otherwise it is sent as plain text.
     */
    private RequestBody createDeviceRequest(final String request, final boolean encode, boolean rawPost) {

        String xmlPayload = WAN_PREFIX_WITH_ID + request + WAN_SUFFIX;


        if (encode) {
            byte[] output = xmlPayload.getBytes(StandardCharsets.UTF_8);
            xmlPayload = base64Helper.encodeToString(output);
        }

        String postData = xmlPayload;

        if (rawPost) {
            postData = "request=" + URLEncoderHelper.encode(xmlPayload);
        }

        MediaType mediaType = rawPost ? FORM : PLAIN_TEXT;

        return RequestBody.create(mediaType, postData);
    }

    /**
     * Builds an xs:get for one resource id and type. Example: ("Shares", "Share_Collection") gives
     * <xs:get id="ios_id_0" resource-id="Shares" resource-type="Share_Collection"/>. It is never
     * sent as a form field.
     */
    private RequestBody createDeviceRequest(final String id, final String resourceType, boolean encode) {

        String request = "<xs:get id=\"ios_id_0\" resource-id=\"" + id + "\" resource-type=\"" + resourceType + "\"/>";
        return createDeviceRequest(request, encode, false);
    }

    /**
     * Cloud requests are always sent as the URL-encoded form field request=....
     */
    private RequestBody createCloudRequest(String content) {

        String post = "request=" + URLEncoderHelper.encode(content);
        return RequestBody.create(FORM, post);

    }

    /**
     * Empty moniker or method attributes are omitted. Example: ("/root", "getalldevices", "void",
     * "") gives <request moniker="/root" method="getalldevices" ><body
     * type="void"></body></request>. The payload is inserted as given, so callers escape their own
     * values.
     */
    private RequestBody createCloudRequest(final String moniker, final String method
            , final String bodyType, final String bodyPayload) {

        String request = "<request ";
        if (!RCTextUtils.isEmpty(moniker)) {
            request += "moniker=\"" + moniker + "\" ";
        }
        if (!RCTextUtils.isEmpty(method)) {
            request += "method=\"" + method + "\" ";
        }
        request += "><body type=\"" + bodyType + "\">" + bodyPayload + "</body></request>";
        return createCloudRequest(request);
    }

    /**
     * Returns a copy of the in-memory list when it is non-empty. Otherwise it loads the cache into
     * new wrappers, and if the cache is empty too, fetches from the server through updateDevices.
     */
    private Observable<List<? extends Device>> getAllDevices() {

        if (!devices.isEmpty()) {
            return Observable.just((List<? extends Device>) devices.clone());
        }

        return cacheManager.getDevices()
                .flatMap(devices -> {
                    synchronized (this.devices) {
                        this.devices.clear();
                        this.devices.addAll(transform(devices));
                        if (this.devices.isEmpty()) {
                            return updateDevices();
                        }
                        return Observable.just(this.devices);

                    }
                });
    }

    /**
     * Finds the wrapper with the given cloud device id; when none matches, the null default turns
     * into a DeviceIsDeleted error, so subscribers never receive null.
     */
    public Observable<? extends Device> getDevice(final long deviceId) {

        return getAllDevices()
                .flatMap(Observable::from)
                .filter(device -> device.getReadyCloudId() == deviceId)
                .defaultIfEmpty(null)
                .flatMap(device -> {
                    if (device == null) {
                        return Observable.error(new ReadyCloudError(ReadyCloudError.ErrorCode.DeviceIsDeleted, localizer, null));
                    }
                    return Observable.just(device);
                })
                .subscribeOn(Schedulers.io());

    }

    /**
     * No login step here; the preview goes straight to the device wrapper.
     */
    public Observable<byte[]> getPreviewForFile(final File file, int width, int height) {

        return getDevice(file.getReadyCloudDeviceId())
                .flatMap(device -> ((DeviceWrapper) device).getPreviewForFile(file, width, height));
    }

    /**
     * Looks up the device after login and deletes path on it, with the shared 403 retry around the
     * whole chain.
     */
    public Observable<Boolean> deleteFile(final long deviceId, final String path) {

        return retryOnError403(login(email, password)
                .flatMap(ok -> getDevice(deviceId))
                .flatMap(device -> ((DeviceWrapper) device).deleteFile(path)));

    }

    /**
     * Emits the running byte count from the wrapper's downloadFile, after login and with the 403
     * retry.
     */
    public Observable<Long> downloadFile(final long deviceId, final String path) {
        return retryOnError403(login(email, password)
                .flatMap(ok -> getDevice(deviceId))
                .flatMap(device -> ((DeviceWrapper) device).downloadFile(path)));
    }

    /**
     * The whole path, slashes included, is encoded as one string before being formatted into the
     * download template with the device id.
     */
    private static String getReadyCloudDownloadUrl(long deviceId, String filePath) {
        filePath = URLEncoderHelper.encode(filePath);
        return READYCLOUD_BASE + String.format(ReadyCloudApiConstants.PATH_DOWNLOAD_TEMPLATE, deviceId, filePath);
    }

    /**
     * Creates a shared web link for one file. visitCount and expirationDate are written only when
     * positive and otherwise left as empty elements. The password and path are XML-escaped. The
     * result emits the URI of each shared link returned.
     */
    public Observable<String> createWebLink(final File file, final String webAccessPassword, final int visitCount, final long expirationDate
            , final boolean notifyOnAccess) {

        return retryOnError403(login(email, this.password)
                .flatMap(ok -> {

                    String content = "<SharedLinkGroup><CommonData><DeviceId>" +
                            file.getReadyCloudDeviceId() +
                            "</DeviceId><VisitCount>";
                    if (visitCount > 0) {
                        content += visitCount;
                    }
                    content += "</VisitCount><ExpireDate>";
                    if (expirationDate > 0) {
                        content += expirationDate;
                    }
                    content += "</ExpireDate><MailList/>";
                    content += "<NotifyWhenAccessed>" + (notifyOnAccess ? "True" : "False") + "</NotifyWhenAccessed>";
                    content += "<Password>" + xmlEscapeText(webAccessPassword) + "</Password>";
                    content += "</CommonData><FsResourceList><FsResource><Path>" +
                            xmlEscapeText(file.getPath()) +
                            "</Path><Type>file</Type></FsResource></FsResourceList></SharedLinkGroup>";
                    RequestBody body = createCloudRequest("", "", "createSharedLinks", content);


                    return serverService.createWebLink(body)
                            .map(nmlEnvelope -> nmlEnvelope.getResponse().getResult().getData().getSharedLinks())
                            .flatMap(Observable::from)
                            .map(SharedLink::getUri);
                }));
    }

    /**
     * Logs in, finds the device and creates the folder, without the 403 retry wrapper used by most
     * other calls.
     */
    public Observable<Boolean> createFolder(final long deviceId, final String path, final String name) {
        return login(email, password)
                .flatMap(ok -> getDevice(deviceId))
                .flatMap(device -> ((DeviceWrapper) device).createFolder(path, name));
    }

    /**
     * Owned devices are unregistered through their /root/devices/<id> moniker. Devices shared by
     * others are removed from the user's list with deleteFriendDevice and the id in the body. A
     * server failure becomes a ReadyCloudError with the server's code and details.
     */
    public Observable<Boolean> removeDevice(final long deviceId) {

        return retryOnError403(login(email, password)
                .flatMap(ok -> getDevice(deviceId))
                .flatMap(device -> {
                    String moniker;
                    String method;
                    String bodyType;
                    String content;
                    if (isOwned(device)) {
                        moniker = "/root/devices/" + deviceId;
                        method = "unregister";
                        bodyType = "void";
                        content = "";
                    } else {
                        moniker = "";
                        content = "<id>" + deviceId + "</id>";
                        method = "deleteFriendDevice";
                        bodyType = "deleteFriendDeviceRequest";
                    }

                    RequestBody body = createCloudRequest(moniker, method, bodyType, content);

                    return serverService.removeDevice(body)
                            .flatMap(nmlEnvelope -> {

                                if (nmlEnvelope.getResponse().isFailed()) {
                                    // Report failure
                                    com.torvilor.readycloud.data.network.common.Error error = nmlEnvelope.getResponse().getError();
                                    return Observable.error(new ReadyCloudError(error.getCode(), error.getDetails(), null));
                                }
                                return Observable.just(true);
                            })
                            .flatMap(success -> {
                                if (!success) {
                                    return Observable.just(false);
                                }

                                // After the server accepts, the wrapper is removed from memory and
                                // the cache is rewritten from the remaining devices under the same
                                // lock.
                                synchronized (devices) {
                                    devices.remove(device);
                                    return cacheManager.setDevices(transformWrappers(devices));
                                }
                            });
                }));
    }

    /**
     * Compares the logged-in email with the device owner's email, ignoring case; with no stored
     * email the result is false.
     */
    public boolean isOwned(final Device device) {
        return email != null && email.compareToIgnoreCase(device.getOwnerEmail()) == 0; // TODO: Verify and make sure that it's locale-invariant
    }

    /**
     * Uploads a local file to path on the device after login, with the shared 403 retry.
     */
    public Observable<Float> uploadFile(final String filePath, final String mimeType, int modifiedSeconds
            , final long deviceId, final String path) {

        return retryOnError403(login(email, password)
                .flatMap(ok -> getDevice(deviceId))
                .flatMap(device -> ((DeviceWrapper) device).uploadFile(filePath, mimeType, modifiedSeconds, path)));
    }


    /**
     * Same as uploadFile but for an already open stream of a known size.
     */
    public Observable<Float> uploadStream(final InputStream inputStream, final String filename, final long size,
                                          final String foundMimeType, int modifiedSeconds, final long deviceId, final String path) {
        return retryOnError403(login(email, password)
                .flatMap(ok -> getDevice(deviceId))
                .flatMap(device -> ((DeviceWrapper) device).uploadStream(inputStream, filename, size, foundMimeType, modifiedSeconds, path)));
    }

    /**
     * Resolves the device of the file and asks it for a direct LAN URL or the resolved cloud URL,
     * without a login step.
     */
    public Observable<String> getDirectDownloadUrl(File file) {
        return getDevice(file.getReadyCloudDeviceId()).flatMap(
                device -> ((DeviceWrapper) device).getDirectDownloadUrl(file.getPath()));
    }

    /**
     * Builds a POST request for url, lets apiGuard add its headers, and returns them. If
     * transformRequest throws, an empty map is returned, so the call proceeds without extra
     * headers.
     */
    private Map<String, String> getAPIGuardHeaders(String url) {
        Map<String, String> headers = Collections.emptyMap();
        AGRequest request = null;
        try {
            request = new AGRequest.Builder()
                    .post(null)
                    .url(url)
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            apiGuard.transformRequest(request);
        } catch (Exception e) {
            return headers;
        }

        headers = request.getHeaders();

        return headers;
    }


}
