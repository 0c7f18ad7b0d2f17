/*
 * Reads one fixed-size index record as two consecutive 8-byte longs, low then high, decoded in the
 * layout's byte order.
 */
package app.text;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class IndexEntry extends RecordFormat.Entry {
    public IndexEntry(BufferSource source, RecordFormat.RecordLayout recordLayout, long base, int index) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.order(recordLayout.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        // Each record is 16 bytes, so base 100 with index 3 reads from offset 148.
        long position = base + index * 16;
        this.low = source.readLong(buffer, position);
        this.high = source.readLong(buffer, position + 8);
    }
}
