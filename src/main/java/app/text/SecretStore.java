package app.text;

/**
 * Holds the config's secret value in memory, enciphered.
 */
public final class SecretStore {
    private static SecretStore instance;

    private SecureBuffer value;

    private SecretStore() {
    }

    public static synchronized SecretStore getInstance() {
        if (instance == null) {
            instance = new SecretStore();
        }
        return instance;
    }

    public synchronized void setValue(String secret) {
        // The previous buffer is destroyed before the new one is made, so only one is held at a
        // time.
        reset();
        value = SecureBuffer.fromString(secret);
    }

    /**
     * Once the value is cleared, further calls do nothing.
     */
    public synchronized void reset() {
        if (value != null) {
            value.destroy();
            value = null;
        }
    }
}
