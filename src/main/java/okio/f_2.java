/*
 * Declares a writable byte destination that is both an okio Sink and a NIO WritableByteChannel;
 * most of its methods return f_2, so writes can be chained on one object.
 */
package okio;

import java.io.OutputStream;
import java.nio.channels.WritableByteChannel;

public interface f_2 extends Sink, WritableByteChannel {
    Buffer a();

    f_2 E(byte[] source);

    f_2 F(ByteString source);

    f_2 M(long value);

    OutputStream O();

    Buffer b();

    f_2 f();

    @Override
    void flush();

    f_2 g(int value);

    f_2 h(int value);

    f_2 l(int value);

    f_2 o();

    f_2 t(String string);

    f_2 write(byte[] source, int offset, int byteCount);

    long y(Source source);

    f_2 z(long value);
}
