package app.text;

/**
 * Shapes of the records IndexEntry reads.
 */
public final class RecordFormat {
    private RecordFormat() {
    }

    /**
     * Bounds shared by the record shapes; subclasses fill low and high.
     */
    public abstract static class Entry {
        protected long low;
        protected long high;
    }

    public static class RecordLayout {
        public boolean bigEndian;
    }
}
