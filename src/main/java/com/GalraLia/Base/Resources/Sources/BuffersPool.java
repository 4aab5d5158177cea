/*
 * Recycles direct, native-order ByteBuffers held in a list sorted by capacity, under a byte
 * budget. get reuses the smallest pooled buffer that fits or allocates a new one; put returns a
 * buffer and evicts the smallest entries first when the budget would overflow. Both lock the pool
 * list, which keeps byteSize and the list in step across threads.
 */
package com.GalraLia.Base.Resources.Sources;

import android.support.annotation.NonNull;

import com.GalraLia.Base.Common.Collections.SortedList;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

final class BuffersPool {
    private final int minEntriesCount;
    private final int maxByteSize;
    /**
     * Sum of the capacities of the pooled buffers, not of the requested sizes.
     */
    private int byteSize;
    private final SortedList<Container> pool;

    BuffersPool(int minEntriesCount, int maxByteSize) {
        this.minEntriesCount = minEntriesCount;
        this.maxByteSize = maxByteSize;
        pool = new SortedList<>();
    }

    final ByteBuffer get(int size) {
        synchronized (pool) {
            ByteBuffer byteBuffer;
            int ind = pool.ceilingIndex(new Container(size));
            // A negative index means no pooled buffer is large enough, so a new one is allocated
            // at exactly size bytes.
            if (ind < 0) {
                byteBuffer = ByteBuffer.allocateDirect(size).order(ByteOrder.nativeOrder());
                ((Buffer) byteBuffer).position(0);
            } else {
                // A reused buffer may hold more than size bytes; its position was reset when it
                // was pooled, but its limit stays as its last user left it.
                Container result = pool.remove(ind);
                byteSize -= result.capacity;
                byteBuffer = result.buffer;
            }
            return byteBuffer;
        }
    }

    /**
     * Buffers whose capacity exceeds maxByteSize / minEntriesCount are not pooled, so the budget
     * can hold at least minEntriesCount entries. Example: 1048576 bytes with 4 entries accepts up
     * to 262144. The budget counts capacities, as get and eviction give them back.
     */
    final void put(ByteBuffer buffer) {
        synchronized (pool) {
            int size = buffer.capacity();
            if (size <= maxByteSize / minEntriesCount) {
                // Over budget, the smallest buffers are evicted first. If the smallest already has
                // more capacity than the new buffer, the pool is kept and the new buffer is not
                // added.
                if (byteSize + size >= maxByteSize) {
                    // A capacity-0 probe, so ceilingIndex yields the smallest pooled entry.
                    Container zero = new Container(0);
                    // Example: budget 1000, byteSize 900, new buffer 200, entries 50 and 80
                    // pooled: byteSize + size goes 1100, then 1050 after evicting 50, then 970
                    // after evicting 80, and the add leaves byteSize at 970. At exactly the budget
                    // the loop does not run and the buffer is still added.
                    while (byteSize + size > maxByteSize) {
                        int ind = pool.ceilingIndex(zero);
                        if (ind < 0) {
                            break;
                        }
                        Container container = pool.get(ind);
                        if (container.capacity > size) {
                            return;
                        }
                        pool.remove(ind);
                        byteSize -= container.capacity;
                    }
                    pool.add(new Container(buffer));
                    byteSize += size;
                } else {
                    pool.add(new Container(buffer));
                    byteSize += size;
                }
            }
        }
    }

    /**
     * Pool entry whose capacity is read once when the buffer is wrapped; compareTo, equals and
     * hashCode use capacity alone, so the buffer reference never affects ordering.
     */
    private static final class Container implements Comparable<Container> {
        final ByteBuffer buffer;
        final int capacity;

        Container(ByteBuffer buffer) {
            this.buffer = buffer;
            capacity = buffer.capacity();
            ((Buffer) buffer).position(0);
        }

        Container(int capacity) {
            buffer = null;
            this.capacity = capacity;
        }

        @Override
        public int compareTo(@NonNull Container o) {
            // Capacities are never negative, so this difference cannot overflow.
            return capacity - o.capacity;
        }

        @Override
        public boolean equals(Object obj) {
            boolean result = false;
            if (obj == null) {
                result = false;
            } else if (obj == this) {
                result = true;
            } else if (obj instanceof Container) {
                Container other = (Container) obj;
                result = other.capacity == capacity;
            }
            return result;
        }

        @Override
        public int hashCode() {
            return capacity;
        }

        @Override
        public String toString() {
            return Integer.toString(capacity);
        }
    }
}
