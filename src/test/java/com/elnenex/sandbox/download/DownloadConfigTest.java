/*
 * Checks that a DownloadConfig written by save comes back unchanged through load and read. It also
 * checks that progress can be rebuilt from the older fixed-layout cfg file and from a JSON
 * snapshot row in the downloads database. Each case compares the restored file length and the
 * downloaded byte count, which come from the last offset and the pending segments.
 */
package com.elnenex.sandbox.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.RandomAccessFile;

@RunWith(RobolectricTestRunner.class)
public class DownloadConfigTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void saveAndReadRoundTripWithANonAsciiUrl() throws Exception {
        String path = new File(folder.getRoot(), "a.cfg").getPath();
        DownloadConfig cfg = DownloadConfig.create(path);
        // The non-ASCII path characters put the URL's text encoding into the round trip.
        cfg.url = "http://127.0.0.1/游戏/包.apk";
        cfg.fileLength = 1000;
        cfg.lastOffset = 600;
        cfg.segments.add(new Segment(100, 300));
        cfg.extra = new DownloadExtra();
        cfg.extra.headMd5 = "abc";
        cfg.extra.tailCrc = "123";
        cfg.extra.gameId = 4;
        cfg.extra.taskId = 9;
        assertTrue(cfg.save());
        cfg.close();

        DownloadConfig loaded = DownloadConfig.load(path);
        assertTrue(loaded.read());
        assertEquals(cfg.url, loaded.url);
        assertEquals(1000, loaded.fileLength);
        assertEquals("[[100, 300)]", loaded.segments.toString());
        // Downloaded bytes are the last offset less the pending segments: 600 - (300 - 100) = 400.
        assertEquals(400, loaded.getDownloadedBytes());
        assertEquals("123", loaded.extra.tailCrc);
        assertEquals(9, loaded.extra.taskId);
    }

    @Test
    public void recoversFromTheOldCfgAndTheOldDatabase() throws Exception {
        File old = new File(folder.getRoot(), "old.cfg");
        try (RandomAccessFile out = new RandomAccessFile(old, "rw")) {
            // The first long packs the duration into the bits from 48 up and the thread count into
            // the low bits, giving 7 and 2 here.
            out.writeLong((7L << 48) | 2); // duration 7, two threads
            out.writeLong(1_000_000);      // file length
            out.writeLong(900_000);        // last offset
            // The longs after the three header values are read as start and end pairs of the
            // ranges still pending: [0, 614400) and [800000, 850000).
            out.writeLong(0);
            out.writeLong(600 * 1024);     // cut into 256 KiB pieces
            out.writeLong(800_000);
            out.writeLong(850_000);
        }
        DownloadConfig cfg = DownloadConfig.load(old.getPath());
        // read does not accept the old layout, so recovery has to be asked for separately.
        assertFalse(cfg.read());
        assertTrue(cfg.recoverFromOldCfg(old.getPath()));
        assertEquals(1_000_000, cfg.fileLength);
        assertEquals(7, cfg.duration);
        // The 614400-byte first range comes back as two full 262144-byte pieces plus a 90112-byte
        // remainder, while the shorter second range stays whole.
        assertEquals("[[0, 262144), [262144, 524288), [524288, 614400), [800000, 850000)]", cfg.segments.toString());

        // Builds the downloads table that loadFromDatabase looks up by uri, with the snapshot kept
        // as JSON text.
        SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("downloads.db", 0, null);
        db.execSQL("CREATE TABLE downloads(uri TEXT, last_snapshot TEXT)");
        db.execSQL("INSERT INTO downloads VALUES(?, ?)", new Object[]{"http://h/x",
                "{\"lastOffset\":500,\"fileLength\":900,\"lostSegments\":[{\"start\":10,\"end\":20}]}"});
        db.close();
        DownloadConfig fromDb = DownloadConfig.create(new File(folder.getRoot(), "db.cfg").getPath());
        assertTrue(fromDb.loadFromDatabase("http://h/x"));
        assertEquals(900, fromDb.fileLength);
        // From the snapshot, 500 - (20 - 10) = 490 bytes count as downloaded.
        assertEquals(490, fromDb.getDownloadedBytes());
        assertFalse(fromDb.loadFromDatabase("http://h/other"));
    }
}
