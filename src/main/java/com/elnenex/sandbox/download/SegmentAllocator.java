/*
 * Hands byte ranges to worker threads. allocate first reuses pending ranges, such as resumed
 * leftovers, and otherwise cuts a new range of segmentSize bytes at nextOffset, capped at
 * fileLength. Handed-out ranges stay in assignedSegments until completeSegment consumes them, and
 * requeueAssigned can move them back to pending. Downloaded bytes are computed as nextOffset minus
 * the width of every outstanding range. Every method except the constructors is synchronized, so
 * workers can call it concurrently.
 */
package com.elnenex.sandbox.download;

import java.util.ArrayList;
import java.util.List;

public class SegmentAllocator {

    private int segmentSize;
    private long fileLength;
    /**
     * Start of the first byte not yet cut into any range; when resuming, set it with setNextOffset
     * before calling allocate.
     */
    private long nextOffset;

    private ArrayList<Segment> assignedSegments = new ArrayList<>();
    private ArrayList<Segment> pendingSegments = new ArrayList<>();

    public SegmentAllocator(int segmentSize) {
        this(segmentSize, 0);
    }

    public SegmentAllocator(int segmentSize, long fileLength) {
        this.segmentSize = segmentSize;
        this.fileLength = fileLength;
    }

    public synchronized void addPendingSegments(List<Segment> segments) {
        pendingSegments.addAll(segments);
    }

    /** 下载完成了一块
     */
    public synchronized void completeSegment(Segment donePart) {
        // Segments are matched by start offset only. Full coverage removes the segment, and
        // partial coverage advances its start; for example, [0,100) with [0,40) done becomes
        // [40,100). A part whose start matches no segment is ignored.
        for (int idx = 0; idx < assignedSegments.size(); idx++) {
            Segment segment = assignedSegments.get(idx);
            if (segment == null) {
                continue;
            }

            if (donePart.start == segment.start) {
                if (donePart.end >= segment.end) {
                    assignedSegments.remove(idx);
                } else {
                    segment.advance(donePart.length());
                }
                return;
            }
        }
    }

    /**
     * Runs only when nothing is pending, and then moves every assigned range back to pending.
     */
    public synchronized void requeueAssigned() {
        if (pendingSegments.size() == 0 && assignedSegments.size() > 0) {
            pendingSegments.addAll(assignedSegments);
            assignedSegments.clear();
        }
    }

    public synchronized List<Segment> getSegments() {
        List<Segment> ret = new ArrayList<>(pendingSegments.size() + assignedSegments.size());

        ret.addAll(pendingSegments);
        ret.addAll(assignedSegments);

        return ret;
    }

    /**
     * Example: nextOffset 1000, assigned [900,1000) and pending [0,50) give 1000 - 100 - 50 = 850.
     */
    public synchronized long getDownloadedBytes() {
        long ret = nextOffset;
        for (Segment segment : assignedSegments) {
            long len;
            if ((len = segment.length()) > 0) {
                ret -= len;
            }
        }
        for (Segment segment : pendingSegments) {
            long len;
            if ((len = segment.length()) > 0) {
                ret -= len;
            }
        }

        return ret;
    }

    public synchronized long getFileLength() {
        return this.fileLength;
    }

    public synchronized long getNextOffset() {
        return this.nextOffset;
    }

    /**
     * Pending ranges are taken in list order and tagged with the caller's thread index. When
     * nothing is left to cut, the caller gets back an assigned range already tagged with its
     * index, or null if it holds none.
     */
    public synchronized Segment allocate(int tId) {
        Segment ret;
        if (pendingSegments.size() > 0) {
            ret = pendingSegments.get(0);
            ret.setThreadIndex(tId);
            pendingSegments.remove(0);
            assignedSegments.add(ret);
        } else {
            long start = this.nextOffset;
            // Fresh ranges are segmentSize bytes long, capped at fileLength. Example: segmentSize
            // 4, nextOffset 8, fileLength 10 gives [8,10).
            long end = Math.min(this.nextOffset + this.segmentSize, this.fileLength);

            if (start >= end) {
                if (assignedSegments.size() > 0) {
                    for (int i = 0; i < assignedSegments.size(); ++i) {
                        ret = assignedSegments.get(i);
                        if (ret.threadIndex == tId) {
                            return ret;
                        }
                    }
                }

                return null;
            }
            ret = new Segment(start, end, tId);
            assignedSegments.add(ret);
            this.nextOffset = end;
        }

        return ret;
    }

    public synchronized long getRemainingBytes() {
        return this.fileLength - this.getDownloadedBytes();
    }

    public synchronized boolean isComplete() {
        // A file length of 0 is never complete.
        return this.fileLength > 0
                && this.nextOffset == this.fileLength
                && this.assignedSegments.isEmpty()
                && pendingSegments.isEmpty();
    }

    public synchronized void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }

    public synchronized void setNextOffset(long nextOffset) {
        this.nextOffset = nextOffset;
    }
}
