/*
 * Runs whole downloads through DownloadManager against a loopback RangeServer. Each run gets its
 * own Recorder, which collects the listener callbacks and has a latch that opens on complete,
 * pause or error. The cases cover a verified finish, a pause resumed by a second manager from the
 * side files left on disk, a cancel followed by deleteFiles, and the error code each failure
 * reports. Every run uses record id 7, the id that pause and cancel are given.
 */
package com.elnenex.sandbox.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

@RunWith(RobolectricTestRunner.class)
public class DownloadTaskTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() {
        // The device has 4 GiB free where the downloads go.
        ShadowStatFs.registerStats(folder.getRoot(), 1 << 20, 1 << 20, 1 << 20);
    }

    /** Records the callbacks of one run. */
    static class Recorder extends DownloadListenerAdapter {
        /**
         * Opened by whichever of error, complete or pause comes first, so await returns once the
         * run has ended in any of these ways.
         */
        final CountDownLatch ended = new CountDownLatch(1);
        final AtomicLong done = new AtomicLong();
        final AtomicInteger errorCode = new AtomicInteger();
        volatile int lastStatus = -1;
        /**
         * Progress at or past pauseAt starts onPast once, on a new thread, so the action runs
         * outside the callback that triggered it; onPast is cleared first, so later progress does
         * not start it again.
         */
        volatile long pauseAt = Long.MAX_VALUE;
        volatile Runnable onPast;

        @Override
        public void onStatusChanged(int oldStatus, int newStatus) {
            lastStatus = newStatus;
        }

        @Override
        public void onProgress(long dlLength, long dlTotal, int dlSpeed) {
            done.set(dlLength);
            Runnable r = onPast;
            if (dlLength >= pauseAt && r != null) {
                onPast = null;
                new Thread(r).start();
            }
        }

        @Override
        public void onError(long code, Throwable e, int errType) {
            // Only the latest error code is kept, cast to int so it can be compared with the
            // DownloadRecord constants.
            errorCode.set((int) code);
            ended.countDown();
        }

        @Override
        public void onComplete() {
            ended.countDown();
        }

        @Override
        public void onPause() {
            ended.countDown();
        }

        void await() throws InterruptedException {
            // Gives up after 60 seconds, so a run that never ends fails the test instead of
            // hanging it.
            assertTrue("download did not end", ended.await(60, TimeUnit.SECONDS));
        }
    }

    private static byte[] randomBytes(int size) {
        byte[] body = new byte[size];
        // Seeding with the size makes the body identical on every run of a given size.
        new Random(size).nextBytes(body);
        return body;
    }

    private DownloadRecord record(String url, String dest) {
        DownloadRecord record = new DownloadRecord();
        record.id = 7;
        record.appUrl = url;
        record.appDestPath = dest;
        return record;
    }

    @Test
    public void downloadCompletesVerified() throws Exception {
        byte[] body = randomBytes(1_500_000);
        try (RangeServer server = new RangeServer(body)) {
            String dest = new File(folder.getRoot(), "game.apk").getPath();
            DownloadRecord record = record(server.url(), dest);
            // The head MD5 covers bytes 0 to 4095, and the tail CRC32 covers the last 4096 bytes,
            // starting at 1,500,000 - 4096 = 1,495,904.
            record.hashSize = 4096;
            record.headMd5 = DownloadHashUtils.safeMd5(body, 0, 4096);
            record.tailCrc = DownloadHashUtils.safeCrc32(body, body.length - 4096, 4096);
            Recorder recorder = new Recorder();

            assertTrue(new DownloadManager("1.0", 3).start(record, recorder));
            recorder.await();

            assertEquals(DownloadRecord.STATE_COMPLETE, recorder.lastStatus);
            assertEquals(body.length, recorder.done.get());
            assertArrayEquals(body, Files.readAllBytes(new File(dest).toPath()));
            // A finished download leaves neither its .cfg nor its .dat file behind.
            assertFalse(new File(dest + ".cfg").exists());
            assertFalse(new File(dest + ".dat").exists());
        }
    }

    @Test
    public void pausedDownloadResumesWithANewManager() throws Exception {
        byte[] body = randomBytes(4_000_000);
        try (RangeServer server = new RangeServer(body)) {
            // At 10 ms per 16 KiB, the 4,000,000-byte body needs about 245 sleeps, so the pause at
            // the halfway mark lands while data is still flowing.
            server.delayMillisPer16k = 10;
            String dest = new File(folder.getRoot(), "big.bin").getPath();
            DownloadManager first = new DownloadManager("1.0", 3);
            Recorder paused = new Recorder();
            paused.pauseAt = body.length / 2;
            paused.onPast = () -> first.pause(7);

            first.start(record(server.url(), dest), paused);
            paused.await();
            assertEquals(DownloadRecord.STATE_PAUSE, paused.lastStatus);
            assertTrue(new File(dest + ".cfg").exists());
            // The byte count served so far, kept so the bytes fetched by the resumed run can be
            // measured.
            long servedBeforeResume = server.servedBytes.get();

            server.delayMillisPer16k = 0;
            Recorder resumed = new Recorder();
            new DownloadManager("1.0", 3).start(record(server.url(), dest), resumed);
            resumed.await();

            assertEquals(DownloadRecord.STATE_COMPLETE, resumed.lastStatus);
            assertArrayEquals(body, Files.readAllBytes(new File(dest).toPath()));
            // Only what was not stored before the pause is fetched again (plus at most the chunks in flight).
            long refetched = server.servedBytes.get() - servedBeforeResume;
            // Three threads give a bound of 2,000,000 missing bytes plus 3 × 262144 bytes in
            // flight, 2,786,432 bytes in all.
            assertTrue("refetched " + refetched, refetched < body.length - body.length / 2 + 3 * 256 * 1024);
        }
    }

    @Test
    public void cancelledDownloadFilesAreDeleted() throws Exception {
        byte[] body = randomBytes(2_000_000);
        try (RangeServer server = new RangeServer(body)) {
            server.delayMillisPer16k = 5;
            String dest = new File(folder.getRoot(), "cancel.bin").getPath();
            DownloadManager manager = new DownloadManager("1.0", 2);
            Recorder recorder = new Recorder();
            // The first progress report opens the started latch, so the cancel comes while bytes
            // are being received.
            recorder.pauseAt = 1;
            CountDownLatch started = new CountDownLatch(1);
            recorder.onPast = started::countDown;

            manager.start(record(server.url(), dest), recorder);
            assertTrue(started.await(30, TimeUnit.SECONDS));
            manager.cancel(7);
            // The stop state is checked as soon as cancel returns, and the .cfg file is still
            // there until deleteFiles removes it along with the target and the .dat.
            assertEquals(DownloadRecord.STATE_STOP, recorder.lastStatus);
            assertTrue(new File(dest + ".cfg").exists());

            DownloadManager.deleteFiles(dest);
            assertFalse(new File(dest).exists());
            assertFalse(new File(dest + ".dat").exists());
            assertFalse(new File(dest + ".cfg").exists());
        }
    }

    @Test
    public void errorPathsReportTheirCodes() throws Exception {
        byte[] body = randomBytes(300_000);
        try (RangeServer server = new RangeServer(body)) {
            server.status = 500;
            // A 500 answer carries no body and is reported as a wrong status code.
            assertEquals(DownloadRecord.ERROR_STATE_WRONG_STATUS_CODE, failingRun(server, "server-error", null));

            server.status = 200;
            // Status 200 makes the server ignore Range and send the whole body, and the download
            // reports that too as a wrong status code.
            assertEquals(DownloadRecord.ERROR_STATE_WRONG_STATUS_CODE, failingRun(server, "no-range", null));

            server.status = 206;
            // A head hash of "0123" cannot match the body's MD5, so the content check fails and
            // the .dat file is removed.
            assertEquals(DownloadRecord.ERROR_STATE_DOWNLOAD_CONTENT_ERROR, failingRun(server, "bad-hash", "0123"));
            assertFalse(new File(folder.getRoot(), "bad-hash.dat").exists());

            // With ShadowStatFs' 4096-byte blocks, 10 free blocks are 40,960 bytes, well below the
            // 300,000-byte body, so the run fails on storage.
            ShadowStatFs.registerStats(folder.getRoot(), 100, 10, 10);
            assertEquals(DownloadRecord.ERROR_STATE_DOWNLOAD_STORAGE_NOT_ENOUGH, failingRun(server, "no-space", null));
        }
    }

    /**
     * Runs one download that is expected to fail, checks that it ends in the error state without
     * creating the target file, and returns the code it reported.
     */
    private int failingRun(RangeServer server, String name, String headMd5) throws Exception {
        String dest = new File(folder.getRoot(), name).getPath();
        DownloadRecord record = record(server.url(), dest);
        if (headMd5 != null) {
            record.headMd5 = headMd5;
        }
        Recorder recorder = new Recorder();
        new DownloadManager("1.0", 2).start(record, recorder);
        recorder.await();
        assertEquals(DownloadRecord.STATE_ERROR, recorder.lastStatus);
        assertFalse(new File(dest).exists());
        return recorder.errorCode.get();
    }
}
