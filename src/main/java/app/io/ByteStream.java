/*
 * Byte stream contract with offset-based read and write, single-byte write, a name and an
 * available count.
 */
package app.io;

public interface ByteStream {

    public int read(byte[] buffer, int offset);

    public void write(byte[] buffer, int offset, int lengthInBytes);

    public void writeByte(byte value);

    public String getName();

    public int available();

}
