/*
 * Runs one resumable, multi-connection HTTP download on the manager's executor. start submits run,
 * which first gets the file length from a one-byte range request if it is unknown. It then runs up
 * to three rounds in which worker threads fetch ranges and hand filled chunks to the run thread,
 * the only thread that writes the data file. Progress lives in the allocator and is saved to the
 * cfg every second, on pause, and on errors other than content errors. pause and cancel set
 * stopRequested and disconnect open connections so that blocked reads end.
 */
package com.elnenex.sandbox.download;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * One segmented download: the manager's connection count of workers fetch byte ranges handed out by
 * a SegmentAllocator with HTTP range requests and pass the data through a BufferPool to one writer,
 * which stores it in {@code <dest>.dat} and records progress in {@code <dest>.cfg}. A complete,
 * verified file is renamed to {@code <dest>}.
 */
public class DownloadTask {
    private static final String TAG = "DownloadTask";
    /** Size of each fresh range, the same quantum DownloadConfig cuts old ranges into. */
    private static final int SEGMENT_SIZE = 256 * 1024;
    /**
     * After each incomplete round the ranges still assigned are requeued, so three rounds allow
     * two retries.
     */
    private static final int MAX_ROUNDS = 3;
    /**
     * Applied to both connecting and reading, so a stream that stalls fails its range after 15
     * seconds without data.
     */
    private static final int TIMEOUT_MILLIS = 15000;

    private final DownloadManager manager;
    private final String url;
    private final String destPath;
    private final DownloadListener listener;
    /**
     * volatile because setExtra can replace it while run reads it; verify and saveConfig each copy
     * it into a local once.
     */
    private volatile DownloadExtra extra;

    private DownloadConfig config;
    private SegmentAllocator allocator;
    private final BufferPool pool = new BufferPool();
    private final SpeedMeter speedMeter = new SpeedMeter();
    private final StorageManager storageManager = new StorageManager();

    /**
     * Open connections, kept so that stopWorkers can disconnect them from another thread and
     * unblock their reads.
     */
    private final Set<HttpURLConnection> connections = ConcurrentHashMap.newKeySet();
    private final Object drainLock = new Object();
    /**
     * Maps each chunk handed to the writer to the worker that filled it, so the writer knows whose
     * count to lower.
     */
    private final ConcurrentHashMap<BufferPool.Chunk, Integer> chunkOwners = new ConcurrentHashMap<>();
    /**
     * Per-worker count of chunks that have been offered but not yet written and released, guarded
     * by drainLock. It is replaced each round and sized by that round's worker count.
     */
    private int[] inFlight;
    private volatile boolean running;
    private volatile boolean stopRequested;
    /**
     * Holds the first fatal error only. Once it is set, workers stop and the writer discards
     * further chunks.
     */
    private volatile StopDownloadException fatalError;
    /**
     * The last retryable failure, reported as the cause when the rounds run out.
     */
    private volatile Exception lastError;
    private int status = DownloadRecord.STATE_INIT;
    /**
     * runStart and baseDuration let saveConfig add this run's elapsed time to the duration saved
     * by earlier runs.
     */
    private long runStart;
    private long baseDuration;
    private Future<?> future;
    private ExecutorService executor;

    public DownloadTask(DownloadManager manager, String url, String destPath, DownloadListener listener,
                        DownloadExtra extra) {
        this.manager = manager;
        this.url = url;
        this.destPath = destPath;
        // A no-op adapter stands in for a null listener, so callbacks need no null checks.
        this.listener = listener != null ? listener : new DownloadListenerAdapter();
        this.extra = extra;
    }

    public void setExtra(DownloadExtra extra) {
        this.extra = extra;
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Restores the progress of an earlier run: this task's cfg, else an old-format cfg at the same
     * path, else the old downloads.db; progress counts only while the data file is still there.
     */
    public synchronized void prepare() {
        listener.onPrepare();
        String cfgPath = destPath + ".cfg";
        DownloadConfig cfg = DownloadConfig.load(cfgPath);
        boolean restored = false;
        if (cfg != null) {
            // A cfg recorded for another URL is not reused: it is cleared, and the old-format file
            // at the same path is tried instead.
            restored = cfg.read() && url.equals(cfg.url);
            if (!restored) {
                cfg.reset();
                restored = cfg.recoverFromOldCfg(cfgPath);
            }
        } else {
            cfg = DownloadConfig.create(cfgPath);
        }
        if (cfg == null) {
            return;
        }
        if (!restored) {
            cfg.reset();
            restored = cfg.loadFromDatabase(url);
        }
        // Recorded progress is useless without the data it describes, so a missing .dat restarts
        // from zero.
        if (!restored || !new File(destPath + ".dat").exists()) {
            cfg.reset();
        }
        // Set after every reset, so the next save records this URL.
        cfg.url = url;
        config = cfg;
        // Fresh ranges begin at the saved lastOffset, and the saved segments, the unfinished
        // pieces below it, are queued again.
        allocator = new SegmentAllocator(SEGMENT_SIZE, cfg.fileLength);
        allocator.setNextOffset(cfg.lastOffset);
        allocator.addPendingSegments(new ArrayList<>(cfg.segments));
    }

    public synchronized void start() {
        // A second start while a run is active does nothing.
        if (running) {
            return;
        }
        if (status == DownloadRecord.STATE_COMPLETE) {
            // Paused after it finished: nothing is left to fetch.
            listener.onComplete();
            return;
        }
        if (config == null) {
            // cancel nulls config, so starting a cancelled task reads its files again.
            prepare();
        }
        running = true;
        stopRequested = false;
        // Taken here: the run may not wait for the manager, which holds its lock while it pauses.
        executor = manager.getExecutor();
        future = executor.submit(this::run);
    }

    /**
     * Stops the workers, waits for the writer to save the progress, and reports onPause.
     */
    public void pause() {
        stop();
    }

    /**
     * Stops like pause and closes the cfg; DownloadManager.deleteFiles removes what is left.
     */
    public void cancel() {
        stop();
        synchronized (this) {
            if (config != null) {
                config.close();
                config = null;
            }
        }
        setStatus(DownloadRecord.STATE_STOP);
    }

    private void stop() {
        Future<?> f;
        synchronized (this) {
            // Set under the task's lock so it cannot interleave with start, which clears it and
            // replaces future.
            stopRequested = true;
            f = future;
        }
        // Disconnecting makes blocked reads fail; workers then see stopRequested, and run saves
        // the progress and reports onPause.
        stopWorkers();
        if (f != null) {
            try {
                // Waits at most ten seconds for run to end. A timeout is only logged, so run may
                // still be finishing when stop returns.
                f.get(10, TimeUnit.SECONDS);
            } catch (Exception e) {
                Log.w(TAG, "stop: " + e);
            }
        }
    }

    /**
     * Listeners hear only real changes; setting the same status twice stays silent.
     */
    private void setStatus(int newStatus) {
        int old = status;
        status = newStatus;
        if (old != newStatus) {
            listener.onStatusChanged(old, newStatus);
        }
    }

    private void run() {
        runStart = System.currentTimeMillis();
        baseDuration = config.duration;
        RandomAccessFile data = null;
        try {
            setStatus(DownloadRecord.STATE_DOWNLOADING);
            // A length of zero or less means unknown, whether the download is new or its cfg never
            // learned the length.
            if (allocator.getFileLength() <= 0) {
                long length = requestLength();
                config.fileLength = length;
                allocator.setFileLength(length);
            }
            long total = allocator.getFileLength();
            listener.onTotalSize(allocator.getDownloadedBytes(), total);
            // Only the bytes still missing must fit, so a resumed download needs less room.
            if (!storageManager.checkFreeSpace(destPath, allocator.getRemainingBytes())) {
                throw new StopDownloadException(DownloadRecord.ERROR_STATE_DOWNLOAD_STORAGE_NOT_ENOUGH,
                        "not enough space for " + allocator.getRemainingBytes() + " bytes");
            }
            // Mode rw keeps the existing bytes, so data written at its offsets adds to what
            // earlier runs stored.
            data = new RandomAccessFile(destPath + ".dat", "rw");
            speedMeter.reset();
            // If the allocator is already complete, no round runs. Otherwise, for example, rounds
            // 1 and 2 end incomplete and are requeued, and round 3 ending incomplete raises
            // ERROR_STATE_RETRY_FAILED.
            for (int round = 1; !allocator.isComplete(); round++) {
                runRound(data);
                // A pause is checked before a fatal error from the same round. It saves the
                // progress and ends the run without an error.
                if (stopRequested) {
                    saveConfig();
                    setStatus(DownloadRecord.STATE_PAUSE);
                    listener.onPause();
                    return;
                }
                if (fatalError != null) {
                    throw fatalError;
                }
                if (allocator.isComplete()) {
                    break;
                }
                if (round >= MAX_ROUNDS) {
                    throw new StopDownloadException(DownloadRecord.ERROR_STATE_RETRY_FAILED, lastError);
                }
                allocator.requeueAssigned();
            }
            // Sets the file to exactly total bytes before it is checked.
            data.setLength(total);
            verify(data, total);
            data.close();
            data = null;
            File done = new File(destPath);
            // Any older file at the destination is removed so renameTo can take its place.
            done.delete();
            if (!new File(destPath + ".dat").renameTo(done)) {
                throw new StopDownloadException(DownloadRecord.ERROR_STATE_DOWNLOAD_STORAGE_ERROR,
                        "cannot rename to " + destPath);
            }
            // The cfg is removed only after the rename succeeds, so a failure before that leaves
            // progress that a later run can resume.
            config.delete();
            listener.onProgress(total, total, (int) speedMeter.getSpeed());
            setStatus(DownloadRecord.STATE_COMPLETE);
            listener.onComplete();
        } catch (Exception e) {
            // Other exceptions are wrapped. Any IOException, including a network failure in
            // requestLength, is coded as a storage error, and everything else as an other-error.
            StopDownloadException error = e instanceof StopDownloadException ? (StopDownloadException) e
                    : new StopDownloadException(e instanceof IOException
                    ? DownloadRecord.ERROR_STATE_DOWNLOAD_STORAGE_ERROR : DownloadRecord.ERROR_STATE_OTHER_ERROR, e);
            Log.w(TAG, "download failed: " + url, error);
            if (error.getCode() == DownloadRecord.ERROR_STATE_DOWNLOAD_CONTENT_ERROR) {
                // Data that fails its check cannot be resumed: the next start begins anew.
                config.reset();
                config.url = url;
                config.save();
                // A fresh allocator and a deleted .dat make the next run fetch every byte again.
                allocator = new SegmentAllocator(SEGMENT_SIZE);
                new File(destPath + ".dat").delete();
            } else {
                // For other errors the progress is kept so the next start resumes.
                saveConfig();
            }
            setStatus(DownloadRecord.STATE_ERROR);
            listener.onError(error.getCode(), error, DownloadRecord.STATE_ERROR);
        } finally {
            if (data != null) {
                try {
                    data.close();
                } catch (IOException ignored) {
                }
            }
            // Cleared last, after the data file is closed, so start cannot launch a new run while
            // this one still holds it.
            running = false;
        }
    }

    /** Asks for the first byte; the length is the total in the answer's Content-Range. */
    private long requestLength() throws IOException, StopDownloadException {
        // The range 0-0 asks for one byte. An answer header of bytes 0-0/1048576 gives 1048576 as
        // the length.
        HttpURLConnection connection = open(0, 0);
        try {
            checkRangeAnswer(connection);
            String range = connection.getHeaderField("Content-Range");
            int slash = range == null ? -1 : range.lastIndexOf('/');
            // With no header or no slash the length is -1, which the check below reports together
            // with the header text.
            long length = slash < 0 ? -1 : Long.parseLong(range.substring(slash + 1).trim());
            if (length <= 0) {
                throw new StopDownloadException(DownloadRecord.ERROR_STATE_DOWNLOAD_CONTENT_ERROR,
                        "no file length in Content-Range: " + range);
            }
            return length;
        } finally {
            connection.disconnect();
        }
    }

    private HttpURLConnection open(long from, long toInclusive) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MILLIS);
        connection.setReadTimeout(TIMEOUT_MILLIS);
        // HTTP ranges are inclusive, so callers pass end - 1 for a half-open range.
        connection.setRequestProperty("Range", "bytes=" + from + "-" + toInclusive);
        // Asks for raw bytes, since a compressed answer would not map byte for byte onto file
        // offsets.
        connection.setRequestProperty("Accept-Encoding", "identity");
        connection.setRequestProperty("User-Agent", "X8Download/" + manager.getVersion());
        return connection;
    }

    private static void checkRangeAnswer(HttpURLConnection connection) throws IOException, StopDownloadException {
        int code = connection.getResponseCode();
        // A 200 means the server ignored Range and is sending the whole file, which cannot be
        // stored at the range's offset. The download stops rather than retrying.
        if (code == HttpURLConnection.HTTP_OK) {
            throw new StopDownloadException(DownloadRecord.ERROR_STATE_WRONG_STATUS_CODE,
                    "range not honoured: HTTP 200");
        }
        if (code != HttpURLConnection.HTTP_PARTIAL) {
            throw new StopDownloadException(DownloadRecord.ERROR_STATE_WRONG_STATUS_CODE, "HTTP " + code);
        }
    }

    /** Runs the workers and writes what they read until all of them have stopped. */
    private void runRound(RandomAccessFile data) throws IOException, StopDownloadException {
        // Read each round, so a changed count takes effect at the next retry.
        int workers = manager.getConnectionCount();
        inFlight = new int[workers];
        // Counts down as each worker ends, however it ends, which tells the writer loop when no
        // more chunks can arrive.
        CountDownLatch done = new CountDownLatch(workers);
        List<Future<?>> futures = new ArrayList<>();
        for (int i = 0; i < workers; i++) {
            final int tId = i;
            futures.add(executor.submit(() -> {
                try {
                    work(tId);
                } finally {
                    done.countDown();
                }
            }));
        }
        long lastSave = System.currentTimeMillis();
        long lastProgress = 0;
        while (true) {
            // The loop ends only when a take returns nothing after every worker is done, so no
            // offered chunk is left behind.
            List<BufferPool.Chunk> chunks = pool.takeReady(done.getCount() == 0 ? 0 : 1);
            if (chunks.isEmpty()) {
                if (done.getCount() == 0) {
                    break;
                }
                continue;
            }
            for (BufferPool.Chunk chunk : chunks) {
                int length = (int) chunk.length();
                // Free space is checked again only when consumeQuota returns true for these bytes.
                // A shortfall stops all workers.
                if (storageManager.consumeQuota(length)
                        && !storageManager.checkFreeSpace(destPath, allocator.getRemainingBytes())) {
                    fatal(new StopDownloadException(DownloadRecord.ERROR_STATE_DOWNLOAD_STORAGE_NOT_ENOUGH,
                            "not enough space"));
                } else if (fatalError == null) {
                    data.seek(chunk.start);
                    data.write(chunk.data, 0, length);
                    // The stored bytes [start, end) are marked done in the allocator once they are
                    // on disk.
                    allocator.completeSegment(new Segment(chunk.start, chunk.end));
                    speedMeter.addBytes(length);
                }
                Integer owner = chunkOwners.remove(chunk);
                pool.release(chunk);
                synchronized (drainLock) {
                    // The owner was recorded before the chunk was offered, so it is present here.
                    // notifyAll wakes any worker waiting in awaitDrained.
                    inFlight[owner]--;
                    drainLock.notifyAll();
                }
            }
            long now = System.currentTimeMillis();
            // Progress is reported at most every 200 ms and the cfg saved at most every second,
            // both from the writer thread between batches.
            if (now - lastProgress >= 200) {
                lastProgress = now;
                listener.onProgress(allocator.getDownloadedBytes(), allocator.getFileLength(),
                        (int) speedMeter.getSpeed());
            }
            if (now - lastSave >= 1000) {
                lastSave = now;
                saveConfig();
            }
        }
        // Collects exceptions the workers did not catch themselves as lastError, for the retry
        // report.
        for (Future<?> f : futures) {
            try {
                f.get();
            } catch (Exception e) {
                lastError = e;
            }
        }
    }

    /**
     * Fetches ranges until none is left. Before it asks for the next range it waits until the writer
     * has stored all it read, so its own unfinished range is never handed back to it while in flight.
     */
    private void work(int tId) {
        Segment segment;
        // Stop requests and fatal errors are checked before each new range. A null range means
        // nothing is left for this worker.
        while (!shouldStop() && (segment = allocator.allocate(tId)) != null) {
            long from = segment.start;
            long to = segment.end;
            long position = from;
            HttpURLConnection connection = null;
            try {
                // segment.end is exclusive, hence to - 1.
                connection = open(from, to - 1);
                connections.add(connection);
                checkRangeAnswer(connection);
                InputStream in = connection.getInputStream();
                while (position < to && !shouldStop()) {
                    BufferPool.Chunk chunk = pool.acquire();
                    if (chunk == null) {
                        break;
                    }
                    int filled = 0;
                    // A chunk holds at most what is left of the range. For example, at position
                    // 250000 with to 262144 and a capacity of 65536, want is 12144.
                    int want = (int) Math.min(chunk.capacity(), to - position);
                    int n;
                    // Reads until want bytes are in or the stream ends. read returns -1 at the end
                    // and does not return 0 here, because the length asked for is positive.
                    while (filled < want && (n = in.read(chunk.data, filled, want - filled)) > 0) {
                        filled += n;
                    }
                    // Nothing read before the range is done means the stream ended short. The
                    // chunk goes back unused and the range stays unfinished.
                    if (filled == 0) {
                        pool.release(chunk);
                        throw new IOException("stream ended at " + position + " of [" + from + ", " + to + ")");
                    }
                    chunk.setRange(position, position + filled);
                    // Owner and count are recorded before the offer, so the writer can never lower
                    // a count that has not yet been raised.
                    chunkOwners.put(chunk, tId);
                    synchronized (drainLock) {
                        inFlight[tId]++;
                    }
                    pool.offerReady(chunk);
                    position += filled;
                }
            } catch (StopDownloadException e) {
                fatal(e);
            } catch (IOException e) {
                // Failures after a stop come from the disconnect and are not recorded.
                if (!shouldStop()) {
                    lastError = e;
                }
            } finally {
                if (connection != null) {
                    connections.remove(connection);
                    connection.disconnect();
                }
            }
            // Waits for the writer even after a failure, so none of this worker's chunks is still
            // unwritten when it moves on or returns.
            awaitDrained(tId);
            // A short range ends this worker for the round; run's requeueAssigned can hand the
            // range out again in the next round.
            if (position < to) {
                return;
            }
            // Reported only once every byte of the range is on disk.
            listener.onSegmentFinished(from, to - from, tId);
        }
    }

    private boolean shouldStop() {
        return stopRequested || fatalError != null;
    }

    private void awaitDrained(int tId) {
        synchronized (drainLock) {
            while (inFlight[tId] > 0) {
                try {
                    drainLock.wait(100);
                } catch (InterruptedException e) {
                    // An interrupt ends the wait at once.
                    return;
                }
            }
        }
    }

    private void fatal(StopDownloadException e) {
        // Later fatal errors still disconnect the workers but do not replace the first one.
        if (fatalError == null) {
            fatalError = e;
        }
        stopWorkers();
    }

    private void stopWorkers() {
        // The concurrent set can be iterated while workers add and remove connections.
        for (HttpURLConnection connection : connections) {
            connection.disconnect();
        }
    }

    /**
     * Compares the extra's MD5 of the first hashSize bytes and CRC32 of the last hashSize bytes,
     * where given, with the file's.
     */
    private void verify(RandomAccessFile data, long total) throws IOException, StopDownloadException {
        DownloadExtra check = extra;
        // With no extra, or a hashSize that is not positive, nothing is checked.
        if (check == null || check.hashSize <= 0) {
            return;
        }
        // Capped by the file length: a hashSize of 65536 on a 10000-byte file checks all 10000
        // bytes for both the head and the tail.
        int size = (int) Math.min(check.hashSize, total);
        byte[] buffer = new byte[size];
        if (check.headMd5 != null && !check.headMd5.isEmpty()) {
            data.seek(0);
            data.readFully(buffer);
            String md5 = DownloadHashUtils.safeMd5(buffer, 0, size);
            // The MD5 is compared ignoring case, while the CRC text below must match exactly.
            if (!check.headMd5.equalsIgnoreCase(md5)) {
                throw new StopDownloadException(DownloadRecord.ERROR_STATE_DOWNLOAD_CONTENT_ERROR,
                        "head MD5 " + md5 + " != " + check.headMd5);
            }
        }
        if (check.tailCrc != null && !check.tailCrc.isEmpty()) {
            data.seek(total - size);
            data.readFully(buffer);
            String crc = DownloadHashUtils.safeCrc32(buffer, 0, size);
            if (!check.tailCrc.equals(crc)) {
                throw new StopDownloadException(DownloadRecord.ERROR_STATE_DOWNLOAD_CONTENT_ERROR,
                        "tail CRC " + crc + " != " + check.tailCrc);
            }
        }
    }

    /** Writes the allocator's state to the cfg: done is below lastOffset and not in a segment. */
    private synchronized void saveConfig() {
        // After cancel the cfg is closed and nulled, so a later save does nothing.
        if (config == null) {
            return;
        }
        // Adds up time across runs: 40000 ms saved before plus 5000 ms since runStart saves 45000.
        config.duration = baseDuration + System.currentTimeMillis() - runStart;
        config.fileLength = allocator.getFileLength();
        config.lastOffset = allocator.getNextOffset();
        config.segments.clear();
        for (Segment segment : allocator.getSegments()) {
            config.segments.add(new Segment(segment.start, segment.end));
        }
        DownloadExtra saved = extra;
        // The extra is stored only when both hashes are present; otherwise the cfg keeps none.
        config.extra = saved != null && saved.headMd5 != null && saved.tailCrc != null ? saved : null;
        config.save();
    }
}
