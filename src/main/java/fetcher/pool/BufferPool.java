/*
 * Keeps released byte arrays for reuse and tracks their total length against a limit given at
 * construction. Each array sits in two lists. One holds arrays in release order and is used to
 * drop the oldest ones when the total exceeds the limit. The other is sorted by length and is used
 * by get to hand out the smallest array that fits.
 */
package fetcher.pool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

public class BufferPool {


    /**
     * 内存不能超过该上限
     */
    private final int maxSize;
    /**
     * 当前使用量
     */
    private int currentSize = 0;

    // lru Cache：用于最少使用内存回收
    private List<byte[]> lruList;
    // 根据内存大小有序排序
    private List<byte[]> sizeSortedList;

    public BufferPool(int maxMem) {
        this.lruList = new LinkedList<>();
        // 初始大小为64
        this.sizeSortedList = new ArrayList<>(64);
        this.maxSize = maxMem;
    }

    /**
     * 处理内存不够的场景，也处理内存Lru场景
     */
    private synchronized void trim() {
        while (currentSize > maxSize) {
            byte[] buffer = lruList.remove(0);
            sizeSortedList.remove(buffer);
            currentSize -= buffer.length;
        }
    }

    /**
     * 申请指定size大小的内存
     *
     */
    public synchronized byte[] get(int size) {
        // Scanning in ascending order returns the smallest fitting array, which may be longer than
        // size. If no pooled array fits, a new array of exactly size bytes is made.
        for (int i = 0; i < sizeSortedList.size(); i++) {
            byte[] buffer = sizeSortedList.get(i);
            if (buffer.length >= size) {
                currentSize -= buffer.length;
                sizeSortedList.remove(i);
                lruList.remove(buffer);
                return buffer;
            }
        }
        return new byte[size];
    }

    /**
     * 回收指定size的内存
     *
     */
    public synchronized void release(byte[] buffer) {
        if (buffer == null || buffer.length > maxSize) {
            return;
        }

        lruList.add(buffer);

        // binarySearch returns -(insertion point) - 1 when no array has that length. For example,
        // lengths [64, 256] and a 128-byte array give -2, so position 1. An array of equal length
        // is inserted at the index that was found.
        int position = Collections.binarySearch(sizeSortedList, buffer, SIZE_COMPARATOR);
        if (position < 0) {
            position = -position - 1;
        }

        sizeSortedList.add(position, buffer);

        currentSize += buffer.length;

        trim();
    }

    private static final Comparator<byte[]> SIZE_COMPARATOR = new Comparator<byte[]>() {
        @Override
        public int compare(byte[] left, byte[] right) {
            return left.length - right.length;
        }
    };
}
