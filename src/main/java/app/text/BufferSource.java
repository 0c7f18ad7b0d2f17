package app.text;

import java.io.IOException;
import java.nio.ByteBuffer;

public interface BufferSource {
    /**
     * Returns the long found at position; buffer is passed in for the read.
     */
    long readLong(ByteBuffer buffer, long position) throws IOException;
}
