package app.text;

import android.content.Context;
import android.hardware.SensorManager;

/**
 * The device sources the script agent may read.
 */
public class SensorHub {
    private final Context context;
    private final ConfigLoader loader;
    private final SensorManager sensorManager;

    /**
     * Only keeps its collaborators; nothing in this class registers a sensor.
     */
    public SensorHub(Context context, ConfigLoader loader, SensorManager sensorManager) {
        this.context = context;
        this.loader = loader;
        this.sensorManager = sensorManager;
    }
}
