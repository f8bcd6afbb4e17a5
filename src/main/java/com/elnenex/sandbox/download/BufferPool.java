/*
 * Moves fixed 64 KiB byte chunks between two bounded queues of 16 slots each. Every chunk is
 * created once by init and starts in the free queue. acquire takes a chunk from the free queue,
 * offerReady puts a filled chunk on the ready queue, takeReady hands ready chunks out in batches,
 * and release clears a chunk and returns it to the free queue. Because the pool never makes more
 * chunks than either queue holds, a put or offer back into either queue always finds room.
 */
package com.elnenex.sandbox.download;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

public class BufferPool {
    private BlockingQueue<Chunk> readyChunks;
    private BlockingQueue<Chunk> freeChunks;
    /**
     * init reads this value for both queue bounds and for the number of chunks it creates. Field
     * initializers run before the constructor calls init, so the value is set by then.
     */
    private int capacity = 16;

    /**
     * A half-open byte range [start, end) with its own 64 KiB buffer; capacity is the buffer size
     * and length is the width of the range.
     */
    public static class Chunk {
        public long start, end;

        public byte[] data;

        Chunk() {
            this(0, 0);
        }

        public long capacity() {
            return this.data.length;
        }

        /**
         * Moves both ends by the same amount, so length stays the same.
         */
        public void shift(long ofs) {
            this.start += ofs;
            this.end += ofs;
        }

        public void setRange(long start, long end) {
            // The end is clamped to the start, so length is never negative. For example,
            // setRange(10, 4) stores [10, 10).
            if (end < start) end = start;
            this.start = start;
            this.end = end;
        }

        public long length() {
            return this.end - this.start;
        }

        Chunk(long start, long end) {
            this.start = start;
            this.end = end;

            if (end < start) {
                this.end = start;
            }

            this.data = new byte[64*1024];
        }

        @Override
        public String toString() {
            return "[" + this.start + ", " + this.end + ")";
        }
    }

    public BufferPool() {
        this.init();
    }

    private void init() {
        this.readyChunks = new ArrayBlockingQueue<>(this.capacity);
        this.freeChunks = new ArrayBlockingQueue<>(this.capacity);

        for (int i=0; i<this.capacity; ++i) {
            Chunk block = new Chunk(0, 0);
            freeChunks.offer(block);
        }
    }

    public boolean release(Chunk block) {
        if (block == null) {
            return false;
        }

        // The range is cleared so the next holder starts with an empty chunk.
        block.setRange(0, 0);
        try {
            if (this.freeChunks != null) {
                this.freeChunks.put(block);
                return true;
            }
        } catch (InterruptedException e) {
            // The queue has room for every chunk, so offer takes it back; the interrupt stays set.
            Thread.currentThread().interrupt();
            return this.freeChunks.offer(block);
        }

        return false;
    }

    public boolean offerReady(Chunk block) {
        // Empty chunks are refused and stay with the caller.
        if (block == null || block.length() <= 0) {
            return false;
        }

        try {
            if (this.readyChunks != null) {
                this.readyChunks.put(block);
                return true;
            }
        } catch (InterruptedException e) {
            // The queue has room for every chunk, so offer takes it; the interrupt stays set.
            Thread.currentThread().interrupt();
            return this.readyChunks.offer(block);
        }

        return false;
    }

    public Chunk acquire() {
        Chunk block = null;
        try {
            // Blocks until a chunk is free. If the thread is interrupted while waiting, the method
            // returns null.
            block = this.freeChunks.take();
            if (block != null) {
                block.setRange(0, 0);
            }
        } catch (InterruptedException e) {
        }
        return block;
    }

    /**
     * When the ready queue is empty and the timeout is non-zero, waits up to that many seconds for
     * one chunk. Otherwise takes up to 10 of the chunks counted at entry; for example, 14 queued
     * chunks give a list of 10 and leave 4. An empty queue with a timeout of 0 gives an empty list
     * at once.
     */
    public List<Chunk> takeReady(int timeoutSeconds) {
        List<Chunk> ret = new ArrayList<>();

        try {
            int count = this.readyChunks.size();

            if (count == 0 && timeoutSeconds != 0) {
                Chunk chunk = this.readyChunks.poll(timeoutSeconds, TimeUnit.SECONDS);
                if (chunk != null) {
                    ret.add(chunk);
                }
            } else {

                int maxBatch = 10;
                count = Math.min(maxBatch, count);

                for (int i=0; i<count; ++i) {
                    Chunk chunk = this.readyChunks.take();
                    if (chunk != null) {
                        ret.add(chunk);
                    }
                }
            }
        } catch (InterruptedException e) {
        }

        return ret;
    }

}
