/*
 * A ByteArrayOutputStream whose backing array is taken from, and given back to, a BufferPool.
 * Every write first grows the array through the pool. close copies the written bytes into an
 * exact-size array so the stream stays readable after the larger array is returned.
 */
package fetcher.pool;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;

public class PooledByteArrayOutputStream extends ByteArrayOutputStream {
    private static final int DEFAULT_BUFFER_SIZE = 256;

    private final BufferPool pool;

    private boolean released;

    public PooledByteArrayOutputStream(BufferPool pool) {
        this(pool, DEFAULT_BUFFER_SIZE);
    }

    public PooledByteArrayOutputStream(BufferPool pool, int size) {
        this.pool = pool;
        this.buf = pool.get(Math.max(size, DEFAULT_BUFFER_SIZE));
    }

    private void ensureCapacity(int len) {
        if (count + len <= buf.length) {
            return;
        }

        // 容量增加1倍
        byte[] newBuffer = pool.get(2 * (count + len));
        System.arraycopy(buf, 0, newBuffer, 0, count);
        // 内存不在使用，要回收到pool里面
        pool.release(buf);
        buf = newBuffer;
    }

    @Override
    public void close() throws IOException {
        // 归还内存
        if (!released) {
            // The copy keeps toByteArray and similar reads working even if the pooled array is
            // reused elsewhere.
            byte[] data = Arrays.copyOf(buf, count);
            pool.release(buf);
            buf = data;
            released = true;
        }
        // The released flag makes the finalize release a no-op, so the array is not pooled twice.
        super.close();
    }

    @Override
    public void finalize() {
        // 兜底方案，最后一道防线
        if (!released) {
            // This runs only for a stream that was never closed, and returns its array to the
            // pool.
            pool.release(buf);
        }
    }

    @Override
    public synchronized void write(byte[] b, int off, int len) {
        // Growing the array first means the superclass write never has to allocate on its own.
        ensureCapacity(len);
        super.write(b, off, len);
    }

    @Override
    public synchronized void write(int x) {
        ensureCapacity(1);
        super.write(x);
    }
}
