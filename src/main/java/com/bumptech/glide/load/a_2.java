/*
 * Determines an image's type or orientation by handing the same source to each parser in list
 * order and returning the first answer other than UNKNOWN or -1. Each of three sources gets a type
 * method and an orientation method: a file-descriptor rewinder, a ByteBuffer and an InputStream.
 * Each method wraps its per-parser work in a callback, which h runs for types and d runs for
 * orientation. Stream sources are marked once and reset after every parser.
 */
package com.bumptech.glide.load;

import b1.b_2;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.resource.bitmap.F_2;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public abstract class a_2 {

  // Returns the first orientation a parser reports, or -1 if none knows it.
  private static int d(List<ImageHeaderParser> parsers,
                       g_2 callback) throws IOException {
    // Example: with parsers p1 and p2, if p1 yields -1 and p2 yields 3, the result is 3. An empty
    // list yields -1. An IOException from any parser stops the loop and propagates.
    for (int i = 0, size = parsers.size(); i < size; i++) {
      int result = callback.a(parsers.get(i));
      if (result != -1) {
        return result;
      }
    }
    return -1;
  }

  public static ImageHeaderParser.ImageType e(List<ImageHeaderParser> parsers,
                                              final ParcelFileDescriptorRewinder rewinder, final b_2 byteArrayPool) throws IOException {
    return h(parsers, new h_2() {
      @Override
      public ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException {
        InputStream is = null;
        // A fresh stream is opened for each parser from the descriptor that rewinder.a() returns,
        // and it is wrapped in F_2 with the pool.
        try {
          is = new F_2(new FileInputStream(rewinder.a().getFileDescriptor()),
              byteArrayPool);
          return parser.c(is);
        } finally {
          if (is != null) {
            try {
              is.close();
            } catch (IOException e) {
              // Ignored.
            }
          }
          // a() is called again after the stream is closed, whether the parser returned or threw.
          // Close failures are swallowed, so they never replace the parser's result.
          rewinder.a();
        }
      }
    });
  }

  public static ImageHeaderParser.ImageType g(List<ImageHeaderParser> parsers,
                                              final ByteBuffer buffer) throws IOException {
    // A null buffer gives UNKNOWN without consulting any parser.
    if (buffer == null) {
      return ImageHeaderParser.ImageType.UNKNOWN;
    }

    return h(parsers, new h_2() {
      @Override
      public ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException {
        return parser.a(buffer);
      }
    });
  }

  public static ImageHeaderParser.ImageType f(List<ImageHeaderParser> parsers,
                                              final InputStream is, final b_2 byteArrayPool)
      throws IOException {
    if (is == null) {
      return ImageHeaderParser.ImageType.UNKNOWN;
    }

    // Streams without mark support are wrapped in F_2 with the pool, so that mark and reset below
    // can be called.
    final InputStream toUse = is.markSupported() ? is : new F_2(is, byteArrayPool);
    // The mark lets a parser read up to 5242880 bytes while reset can still return to this point.
    toUse.mark(5242880);

    return h(parsers, new h_2() {
      @Override
      public ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException {
        try {
          return parser.c(toUse);
        } finally {
          // Reset runs even if the parser throws, so the next parser starts from the marked
          // position.
          toUse.reset();
        }
      }
    });
  }

  public static int a(List<ImageHeaderParser> parsers, final ParcelFileDescriptorRewinder rewinder,
                      final b_2 byteArrayPool) throws IOException {
    return d(parsers, new g_2() {
      @Override
      public int a(ImageHeaderParser parser) throws IOException {
        InputStream is = null;
        try {
          is = new F_2(new FileInputStream(rewinder.a().getFileDescriptor()),
              byteArrayPool);
          return parser.b(is, byteArrayPool);
        } finally {
          if (is != null) {
            try {
              is.close();
            } catch (IOException e) {
              // Ignored.
            }
          }
          rewinder.a();
        }
      }
    });
  }

  public static int c(List<ImageHeaderParser> parsers, final ByteBuffer buffer,
                      final b_2 byteArrayPool) throws IOException {
    // A null buffer gives -1 without consulting any parser. Otherwise each parser gets the pool
    // along with the buffer.
    if (buffer == null) {
      return -1;
    }

    return d(parsers, new g_2() {
      @Override
      public int a(ImageHeaderParser parser) throws IOException {
        return parser.d(buffer, byteArrayPool);
      }
    });
  }

  public static int b(List<ImageHeaderParser> parsers, final InputStream is,
                      final b_2 byteArrayPool) throws IOException {
    if (is == null) {
      return -1;
    }

    // This uses the same mark-support wrapping and 5242880-byte mark as the type variant, so each
    // orientation parser also starts from the marked position.
    final InputStream toUse = is.markSupported() ? is : new F_2(is, byteArrayPool);
    toUse.mark(5242880);

    return d(parsers, new g_2() {
      @Override
      public int a(ImageHeaderParser parser) throws IOException {
        try {
          return parser.b(toUse, byteArrayPool);
        } finally {
          toUse.reset();
        }
      }
    });
  }

  // Returns the first image type a parser recognizes, or UNKNOWN if none does.
  private static ImageHeaderParser.ImageType h(List<ImageHeaderParser> parsers,
                                               h_2 callback) throws IOException {
    for (int i = 0, size = parsers.size(); i < size; i++) {
      ImageHeaderParser.ImageType result = callback.a(parsers.get(i));
      // Example: if p1 answers UNKNOWN and p2 a recognized type, p2's type is returned and later
      // parsers are never called.
      if (result != ImageHeaderParser.ImageType.UNKNOWN) {
        return result;
      }
    }
    return ImageHeaderParser.ImageType.UNKNOWN;
  }

  private interface g_2 {
    int a(ImageHeaderParser parser) throws IOException;
  }

  private interface h_2 {
    ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException;
  }
}
