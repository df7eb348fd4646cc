package app.cache.request;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * <p>Priority queue of file download requests.</p>
 */
public class PriorityRequestQueue {
    /**
     * Queue which caches all requests.
     */
    public final PriorityBlockingQueue<FileDownloadRequest> queue;

    /**
     * Sequence number generator.
     */
    public AtomicInteger sequence = new AtomicInteger();

    /**
     * Adds request into queue.
     *
     * @param request the queue element
     */
    public FileDownloadRequest enqueue(FileDownloadRequest request) {
        // Only an unnumbered request (-1) gets a number. A request queued again keeps its first
        // number, and with it its FIFO place among equal priorities.
        if (request.getSequenceNumber() == -1) {
            request.setSequenceNumber(nextSequence());
        }
        queue.add(request);
        return request;
    }

    public PriorityRequestQueue() {
        // Ordering comes from FileDownloadRequest.compareTo.
        this.queue = new PriorityBlockingQueue<FileDownloadRequest>();
    }

    /**
     * Returns number of waiting request
     *
     * @return size
     */
    public int size() {
        return queue.size();
    }

    /**
     * Returns the next sequence number.
     *
     * @return sequence id
     */
    public int nextSequence() {
        // Numbers start at 1, so they never collide with the unassigned -1.
        return sequence.incrementAndGet();
    }


    /**
     * Blocks until a request is available.
     */
    public FileDownloadRequest take() throws InterruptedException {
        return queue.take();
    }
}
