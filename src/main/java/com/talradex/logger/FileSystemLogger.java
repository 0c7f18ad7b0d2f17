package com.talradex.logger;

import android.os.Handler;
import android.support.annotation.VisibleForTesting;
import android.text.TextUtils;
import android.util.Pair;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.text.BackgroundThread;
import internal.BoundedQueue;
import app.text.Descriptor;
import app.text.ErrorMessages;
import app.text.LogTags;
import app.text.ObjectFileStore;
import app.text.StringDecoder;
import app.text.TraceLogger;

/**
 * FileSystemLogger is a manager of {@link BoundedQueue} which stores local error logs in memory
 * and flushes them into the file system at a fixed delay, keeping them stored persistently.
 * The memory buffer is also flushed when it reaches a threshold, when the logger is disabled
 * and when the app goes to the background.
 * */
public class FileSystemLogger implements LogTags {
    @VisibleForTesting
    public File errorFile;
    private LogLevel logLevel = LogLevel.DEBUG;

    // A boolean object to indicate if FileSystemLogger has been disabled
    private volatile boolean disabled = false;
    @VisibleForTesting
    public volatile BoundedQueue<SerializableLogEvent> buffer;

    // The threshold of the error list
    private static final int flushThreshold = 3;
    // The initial capacity of buffer
    private static final int initialCapacity = 20;
    private static int flushDelayMillis;
    private static String decodedString;

    private static final Map<LogLevel, Integer> bufferCapacities;
    @VisibleForTesting
    public Handler handler;
    static {
        decodedString = StringDecoder.decodeString(",1/;3z|v6o#)-", '\u00b4', '\u0005');
        flushDelayMillis = 5000;
        bufferCapacities = Collections.unmodifiableMap(new HashMap<LogLevel, Integer>() {{
            put(LogLevel.VERBOSE, initialCapacity);
            put(LogLevel.DEBUG, initialCapacity);
            put(LogLevel.INFO, 30);
            put(LogLevel.WARN, 40);
            put(LogLevel.ERROR, 40);
            put(LogLevel.FATAL, 50);
        }});
    }
    // A repeating task to flush the latest local error logs into file system from buffer
    @VisibleForTesting
    public final Runnable flushTask = new Runnable() {
        @Override
        public void run() {
            synchronized (FileSystemLogger.this) {
                writeErrorBufferToFileSystem();
                if (!disabled) {
                    handler.postDelayed(flushTask, flushDelayMillis);
                }
            }
        }
    };

    public FileSystemLogger() {
        this(initialCapacity);
        this.handler = BackgroundThread.getHandler();
        handler.postDelayed(flushTask, flushDelayMillis);
        errorFile = ObjectFileStore.getStorageFile(StringDecoder.decodeString("gljvn682q+^dh", '\u00fb', '\u0003'));
    }

    private FileSystemLogger(int size) {
        this.buffer = new BoundedQueue<>(size);
    }

    /**
     * Collects the error logs held in the memory buffer and in the local error file
     * @param deleteFile whether to delete the local error file after reading it
     * @return the list of id and timeStamp pairs of the stored error logs
     * */
    @SuppressWarnings("unchecked")
    public synchronized List<Pair<String, Number>> getErrorList(boolean deleteFile) {
        List<Pair<String, Number>> errorList = new ArrayList<>();
        // Take pending error logs from the memory buffer
        if (!buffer.isEmpty()) {
            errorList.addAll(getPairListFromBuffer(buffer));
            buffer.clear();
        }
        // If local error file doesn't exist on current device
        if (!errorFile.exists()) {
            return errorList;
        }
        try {
            BoundedQueue<SerializableLogEvent> store = (BoundedQueue<SerializableLogEvent>) ObjectFileStore.readObject(errorFile);
            if (store == null || store.isEmpty()) {
                return errorList;
            }
            errorList.addAll(getPairListFromBuffer(store));
            if (deleteFile) {
                ObjectFileStore.deleteFile(errorFile);
            }
        } catch (Throwable e) {
            TraceLogger.dispatch(LogLevel.DEBUG, ErrorMessages.ErrorCode.READ_FAILED, e.toString());
        }
        return errorList;
    }

    /**
     * Writes pending error logs from the memory buffer to the local file system and stops the periodic flush
     * */
    @Override
    public synchronized void disable() {
        if (disabled) {
            return;
        }
        if (!buffer.isEmpty()) {
            writeErrorBufferToFileSystem();
        }
        handler.removeCallbacks(flushTask);
        disabled = true;
    }

    /**
     * Enable the error buffer again and restart the periodic flush
     * */
    @Override
    public synchronized void enable() {
        if (disabled) {
            handler.postDelayed(flushTask, flushDelayMillis);
        }
        disabled = false;
    }

    /**
     * When the app goes to the background, writes local error logs from the memory buffer to the local file system
     * */
    public synchronized void onAppBackgroundEvent() {
        writeErrorBufferToFileSystem();
    }

    /**
     * Reads the old persisted <code>BoundedQueue</code> store, appends the current errors
     * in the buffer to it, persists the result again, and clears the buffer.
     */
    @SuppressWarnings("unchecked")
    private void writeErrorBufferToFileSystem() {
        if (errorFile == null || this.buffer.isEmpty()) {
            return;
        }
        int capacity = bufferCapacities.get(this.logLevel);
        BoundedQueue<SerializableLogEvent> store = (BoundedQueue<SerializableLogEvent>) ObjectFileStore.readObject(errorFile);
        if (store == null) {
            store = new BoundedQueue<>(capacity);
        } else {
            store.setCapacity(capacity);
        }
        Iterator<SerializableLogEvent> errorIter = this.buffer.toList().iterator();
        while (errorIter.hasNext()) {
            store.offer(errorIter.next());
        }
        this.buffer.clear();
        ObjectFileStore.writeObject(errorFile, store);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public LogLevel getLogLevel() {
        return this.logLevel;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setLogLevel(LogLevel logLevel) {
        if (!logLevel.equals(this.logLevel)) {
            int capacity = bufferCapacities.get(logLevel);
            resizeBuffer(capacity);
            this.logLevel = logLevel;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void log(final Descriptor record) {
        if (disabled) {
            return;
        }
        if (!(record.level.compareTo(this.logLevel) <= 0)) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                String code = record.errorCode.getCode();
                if (TextUtils.isEmpty(code)) {
                    return;
                }

                synchronized (FileSystemLogger.this) {
                    // Store a local error log into buffer
                    buffer.offer(new SerializableLogEvent(code, record.timestamp));
                    // If buffer size reaches threshold, flush buffer immediately
                    if (buffer.size() >= flushThreshold) {
                        writeErrorBufferToFileSystem();
                    }
                }
            }
        });
    }

    private synchronized void resizeBuffer(int newCapacity) {
        this.buffer.setCapacity(newCapacity);
    }

    /**
     * Serializable log event holding the id and timestamp of a log entry
     * */
    public static class SerializableLogEvent implements Serializable {
        private static final long serialVersionUID = -1908426775837684290L;
        public String id;
        public Number timeStamp;

        public SerializableLogEvent(String id, long timeStamp) {
            this.id = id;
            this.timeStamp = timeStamp;
        }
    }

    // Retrieve id and timeStamp from SerializableLogEvent which is stored in a BoundedQueue
    private List<Pair<String, Number>> getPairListFromBuffer(BoundedQueue<SerializableLogEvent> buffer) {
        List<Pair<String, Number>> list = new ArrayList<>();
        for (SerializableLogEvent event : buffer.toList()) {
            Pair<String, Number> idTimeStamp = new Pair<String, Number>(event.id, event.timeStamp);
            list.add(idTimeStamp);
        }
        return list;
    }
}
