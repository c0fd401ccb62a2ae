/*
 * Declares a readable byte source that is both an okio Sink-side counterpart, Source, and a NIO
 * ReadableByteChannel, offering reads of single bytes, shorts, ints, longs, byte arrays,
 * ByteStrings and charset-decoded strings. Several of the fixed-size reads, such as readShort,
 * readLong and readFully, declare EOFException for when the source runs out before the requested
 * bytes arrive.
 */
package okio;

import java.io.EOFException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

public interface g_2 extends Source, ReadableByteChannel {
    ByteString A();

    boolean B(long byteCount);

    String C();

    byte[] D(long byteCount);

    long H(Sink sink);

    g_2 K();

    void L(long byteCount);

    long P() throws EOFException;

    InputStream Q();

    int R(Options options);

    Buffer a();

    Buffer b();

    ByteString e(long byteCount);

    byte[] j();

    boolean k();

    void n(Buffer buffer, long byteCount) throws EOFException;

    long p() throws EOFException;

    byte readByte();

    void readFully(byte[] sink) throws EOFException;

    short readShort() throws EOFException;

    String r(long byteCount);

    long readLong() throws EOFException;

    int readInt();

    void skip(long byteCount);

    boolean u(long offset, ByteString bytes);

    String v(Charset charset);
}
