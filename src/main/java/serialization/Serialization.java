/*
 * Converts objects to and from Java serialization bytes in memory; serialize wraps IOException in
 * RuntimeException, and deserialize turns every failure into SerializationException.
 */
package serialization;

import com.zenvoto.core.util.serialization.SerializationException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public abstract class Serialization {

    public static byte[] serialize(Object obj) {
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            objectOutputStream.writeObject(obj);
            // Closing flushes the object stream's buffer into the byte array; reading the array
            // before this could miss bytes.
            objectOutputStream.close();
            return byteArrayOutputStream.toByteArray();
        } catch (IOException e) {
            throw new RuntimeException("Exception while converting object to blob", e);
        }
    }

    public static Object deserialize(byte[] bytes) throws SerializationException {
        try {
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bytes);
            ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
            // Closing a ByteArrayInputStream has no effect, so readObject still reads the bytes.
            byteArrayInputStream.close();
            return objectInputStream.readObject();
        } catch (Exception e) {
            throw new SerializationException();
        }
    }
}
