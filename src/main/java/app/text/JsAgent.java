package app.text;

import com.talradex.signals.NdkManager;

/**
 * The script agent of a WebViewHost, with the device signals it may read.
 */
public class JsAgent {
    private final WebViewHost host;
    private final SensorHub sensors;
    private final NdkManager ndk;

    /**
     * Only stores the three collaborators; nothing in this class reads them.
     */
    public JsAgent(WebViewHost host, SensorHub sensors, NdkManager ndk) {
        this.host = host;
        this.sensors = sensors;
        this.ndk = ndk;
    }
}
