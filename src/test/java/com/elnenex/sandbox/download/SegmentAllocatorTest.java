/*
 * Exercises SegmentAllocator, which is built from a chunk size and a total length. Fresh ranges
 * are cut in order, and completed ranges shrink or finish the assigned ones. requeueAssigned
 * returns assigned ranges to the pending list only when none are pending. The tests keep
 * references to the allocator's own Segment objects, so changes the allocator makes show through
 * them.
 */
package com.elnenex.sandbox.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;


public class SegmentAllocatorTest {

    @Test
    public void allocatesFreshRangesThenPendingOnesAndCompletes() {
        SegmentAllocator allocator = new SegmentAllocator(100, 250);
        Segment a = allocator.allocate(0);
        Segment b = allocator.allocate(1);
        Segment c = allocator.allocate(2);
        assertEquals("[0, 100)", a.toString());
        assertEquals("[100, 200)", b.toString());
        // 250 is not a multiple of 100, so the last range is the 50-byte remainder.
        assertEquals("[200, 250)", c.toString());

        // Part of a range is stored: its start moves on.
        allocator.completeSegment(new Segment(0, 40));
        assertEquals("[40, 100)", a.toString());
        assertEquals(40, allocator.getDownloadedBytes());
        // 250 - 40 = 210 bytes remain.
        assertEquals(210, allocator.getRemainingBytes());
        allocator.completeSegment(new Segment(100, 200));
        allocator.completeSegment(new Segment(200, 250));
        assertEquals(190, allocator.getDownloadedBytes());
        // 40 + 100 + 50 = 190 bytes are stored, leaving [40, 100), which is 60 bytes.
        assertEquals(60, allocator.getRemainingBytes());

        // No fresh range is left: a thread gets its own unfinished range back, others get none.
        assertSame(a, allocator.allocate(0));
        assertNull(allocator.allocate(1));
        assertFalse(allocator.isComplete());

        allocator.completeSegment(new Segment(40, 100));
        assertTrue(allocator.isComplete());
    }

    @Test
    public void requeueMovesAssignedRangesBackOnlyWhenNothingIsPending() {
        SegmentAllocator allocator = new SegmentAllocator(100, 300);
        allocator.allocate(0);
        allocator.allocate(1);
        allocator.requeueAssigned();
        // Both assigned ranges now count as pending.
        assertEquals(2, allocator.getSegments().size());

        Segment again = allocator.allocate(5);
        assertEquals("[0, 100)", again.toString());
        // A pending range that is handed out again takes the new thread's index.
        assertEquals(5, again.threadIndex);

        // With a range still pending, the assigned one stays where it is.
        allocator.requeueAssigned();
        assertEquals("[100, 200)", allocator.allocate(6).toString());
        assertEquals(2, allocator.getSegments().size());
        assertEquals("[200, 300)", allocator.allocate(7).toString());
    }
}
