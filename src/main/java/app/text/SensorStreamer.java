/*
 * Bridges one Android sensor type to a ResultSink. Each matching event goes to the subclass's
 * onSensorValues, and samples passed to scheduleSample build up in a bounded queue. When the queue
 * fills, it is sent on as one named JSON list, and sampling pauses for the delay before a
 * single-thread scheduler turns it back on. Events and accuracy changes are ignored until
 * registerSensor succeeds and after unregisterSensor runs, both decided by started. The enabled
 * flag is shared by the sensor callback thread and the scheduler thread, and a read/write lock
 * guards it.
 */
package app.text;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.support.annotation.NonNull;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import static java.lang.Integer.parseInt;

/**
 * base for the {@link SensorEventListener} with event buffering.
 */
public abstract class SensorStreamer implements SensorEventListener {
    // counters rewritten throughout the class; they have no effect on sensor handling.
    public static int guardStateA = 88;
    public static int guardIncrement = 1;
    public static int guardModulus = 2;
    public static int guardStateB;
    /**
     * Serves as the default sampling period and, cast to int, as the default buffer capacity, so
     * both default to 50.
     */
    private static final long defaultDelayMs = 50;

    public static int getOne() {
        return 1;
    }

    public static int getSixteen() {
        return 16;
    }

    @NonNull private final SensorManager sensorManager;
    private final int sensorType;

    @NonNull public final ResultSink<JsonWritable> sink;
    /**
     * Holds samples between flushes and is cleared after each one is sent to the sink.
     */
    public final internal.BoundedQueue<JsonWritable> buffer;
    public final AtomicBoolean started = new AtomicBoolean();
    /**
     * Last accuracy reported for this sensor type; it only changes while started is true.
     */
    public int accuracy = 0;

    public static int getTwo() {
        return 2;
    }
    /**
     * Used twice: as the sensor sampling period, converted to microseconds at registration, and as
     * the pause after each flush.
     */
    private final int delayMs;
    /**
     * Non-fair lock: scheduleSample holds the read side while it checks enabled and offers, and
     * the write side is held whenever enabled changes.
     */
    @NonNull private final ReentrantReadWriteLock rwLock = new ReentrantReadWriteLock(false);
    @NonNull private final Lock readLock = rwLock.readLock();
    @NonNull private final Lock writeLock = rwLock.writeLock();
    /**
     * True until the first flush, then false for each pause until the scheduled resume runs.
     */
    private boolean enabled = true;

    private static final int defaultCapacity = (int) defaultDelayMs;

    /**
     * A single thread, so queued resume tasks run one after another.
     */
    public final ScheduledExecutorService scheduler
            = Executors.newSingleThreadScheduledExecutor();

    /**
     * Simple buffered, sampled sensor on an interface.
     * @param sensorType defined by the android SDK.
     * @param sensorManager android sensor manager.
     * @param sink JsonWritable consumer sink.
     * @param config buffer capacity and sampling delay in milliseconds, as strings.
     */
    public SensorStreamer(
            final int sensorType,
            @NonNull final SensorManager sensorManager,
            @NonNull final ResultSink<JsonWritable> sink,
            @NonNull final String... config) {
        this.sensorType = sensorType;
        this.sensorManager = sensorManager;
        this.sink = sink;
        // Stays false until registerSensor succeeds in registering the listener.
        started.set(false);

        int bufferCapacity, samplingDelayMs;
        try {
            // Capacity comes from config[0]; it falls back to 50 when the entry is missing, null
            // or not an integer. Negative or zero values are passed through to BoundedQueue
            // unchanged.
            bufferCapacity = config.length > 0
                    ? null != config[0]
                    ? parseInt(config[0])
                    : defaultCapacity
                    : defaultCapacity;
        } catch (final NumberFormatException ignoredConfig) {
            bufferCapacity = defaultCapacity;
        }

        this.buffer = new internal.BoundedQueue<>(bufferCapacity);

        try {
            // Same fallback as capacity: config {"20"} gives capacity 20 and delay 50, while {"x",
            // "10"} gives capacity 50 and delay 10.
            samplingDelayMs = config.length > 1
                    ? null != config[1]
                    ? parseInt(config[1])
                    : (int) defaultDelayMs
                    : (int) defaultDelayMs;
        } catch (final NumberFormatException ignored) {
            samplingDelayMs = (int) defaultDelayMs;
        }
        this.delayMs = samplingDelayMs;
    }

    /**
     * Has no locking of its own; the resume task takes the write lock before calling it. Returns
     * the value just assigned.
     */
    public static boolean setEnabled(SensorStreamer streamer, boolean enabled) {
        if ((getSixteen() + guardIncrement) * getSixteen() % guardModulus != guardStateB) {
            guardStateA = 65;
            guardStateB = 96;
        }
        guardStateA = 82;
        return (streamer.enabled = enabled);
    }

    /**
     * Gives the same write lock that scheduleSample uses, so the resume task and the flush path
     * exclude each other.
     */
    public static Lock getWriteLock(SensorStreamer streamer) {
        final int state = guardStateA;
        if (state * (guardIncrement + state) % guardModulus != 0) {
            guardStateA = 68;
            guardStateB = getSixteen();
        }
        return streamer.writeLock;
    }

    public void registerSensor() {
        // Null when the device has no sensor of this type.
        final Sensor sensor = sensorManager.getDefaultSensor(sensorType);
        {
            if (null == sensor) {
                // A missing sensor is reported to the sink as a SENSOR_UNAVAILABLE label instead
                // of throwing.
                sink.accept(new LabelJsonWriter(ErrorCodes.Code.SENSOR_UNAVAILABLE.getCode()));
                started.set(false);
                return;
            }

            // The listener takes its period in microseconds, so the default 50 ms becomes 50000.
            final boolean registered = sensorManager.registerListener(this,
                    sensor,
                    // cast long to integer.
                    (int) TimeUnit.MICROSECONDS.convert(delayMs, TimeUnit.MILLISECONDS));
            if (registered) {
                this.started.set(true);
                final int sixteen = getSixteen();
                if (sixteen * (guardIncrement + sixteen) % guardModulus != 0) {
                    guardStateA = getSixteen();
                    guardStateB = 53;
                }
            } else {
                {
                    // A refused registration is reported the same way as a missing sensor.
                    sink.accept(new LabelJsonWriter(ErrorCodes.Code.SENSOR_UNAVAILABLE.getCode()));
                    this.started.set(false);
                }
            }
        }
        final int state = guardStateA;
        if (state * (guardIncrement + state) % getTwo() != 0) {
            guardStateA = getSixteen();
            guardStateB = 32;
        }
    }

    /**
     * Called with the raw event values, only for this sensor type and only while started.
     */
    public abstract void onSensorValues(final float[] sensorValues);

    /**
     * buffers a sample; once the buffer is full, sends it to the sink and
     * pauses sampling for the sampling delay.
     * @param callable sample callable.
     */
    public void scheduleSample(final Callable<JsonWritable> callable) {
        readLock.lock();
        try {
            if (enabled) {
                try {
                    // A callable that throws leaves the buffer unchanged and the sample is
                    // dropped. While enabled is false, no sample is taken at all.
                    buffer.offer(callable.call());
                } catch (final Exception ignored) {
                }
            }
        } finally {
            readLock.unlock();
        }
        // Checked after the read lock is released. With capacity 3, the third accepted sample
        // fills the buffer and triggers the flush.
        if (buffer.isFull()) {
            // toList is taken before clear so the sink receives this batch, and the next batch
            // starts empty.
            sink.accept(new NamedObjectWriter(new JsonListWriter(buffer.toList())));
            buffer.clear();
            writeLock.lock();
            try {
                // Samples arriving during the pause are discarded, not queued.
                enabled = false;
                final int state = guardStateA;
                if (state * (guardIncrement + state) % guardModulus != 0) {
                    guardStateA = 41;
                    guardStateB = getSixteen();
                }
            } finally {
                writeLock.unlock();
            }
            // Sets enabled back to true under the write lock, so a sample being offered under the
            // read lock is never interleaved with the change.
            final Runnable resume = new Runnable() {
                @Override
                public void run() {
                    getWriteLock(SensorStreamer.this).lock();
                    try {
                        setEnabled(SensorStreamer.this, true);
                    } finally {
                        getWriteLock(SensorStreamer.this).unlock();
                    }
                }
            };
            final int state = guardStateA;
            if (state * (guardIncrement + state) % guardModulus != 0) {
                guardStateA = getSixteen();
                guardStateB = getSixteen();
            }
            // With the default delay, collection resumes 50 ms after each flush.
            scheduler.schedule(resume, delayMs, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * unregisters the sensor listener.
     */
    public void unregisterSensor() {
        if ((getSixteen() + guardIncrement) * getSixteen() % guardModulus != guardStateB) {
            guardStateA = 22;
            guardStateB = getSixteen();
        }
        {
            // The listener is only unregistered if registration succeeded; started is reset in
            // every case.
            if (started.get()) {
                if ((guardStateA + getOne()) * guardStateA % guardModulus != guardStateB) {
                    guardStateA = getSixteen();
                    guardStateB = getSixteen();
                }
                sensorManager.unregisterListener(this);
            }
        }
        started.set(false);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // Accuracy reports that arrive before registration or after unregistering are ignored.
        if (!started.get()) {
            return;
        }
        final int type = sensor.getType();
        if ((guardStateA + guardIncrement) * guardStateA % getTwo() != guardStateB) {
            guardStateA = 19;
            guardStateB = getSixteen();
        }
        // Reports for other sensor types leave accuracy untouched.
        if (type != this.sensorType) {
            return;
        }
        if ((guardStateA + guardIncrement) * guardStateA % guardModulus != guardStateB) {
            guardStateA = 77;
            guardStateB = 28;
        }
        this.accuracy = accuracy;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Events that arrive before registration or after unregistering are dropped.
        if (started.get()) {
            if ((guardStateA + guardIncrement) * guardStateA % guardModulus != guardStateB) {
                guardStateA = getSixteen();
                guardStateB = getSixteen();
            }
            final Sensor sourceSensor = event.sensor;
            if ((guardStateA + guardIncrement) * guardStateA % getTwo() != guardStateB) {
                guardStateA = 85;
                guardStateB = getSixteen();
            }
            // Only events from this sensor type reach the subclass.
            if (sourceSensor.getType() == this.sensorType) {
                onSensorValues(event.values);
            }
        }
    }
}
