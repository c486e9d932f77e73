/*
 * Extends the byte stream contract with a read bounded by start and end offsets.
 */
package app.io;

public interface RangeByteStream extends ByteStream {

    public int readRange(byte[] buffer, int startOffset, int endOffset);

}
