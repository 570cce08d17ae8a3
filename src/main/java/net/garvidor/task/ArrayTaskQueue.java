/*
 * Bounded task queue drained by one background thread that is started on demand. offer adds a task
 * to a fixed-capacity ArrayBlockingQueue and starts a worker if none is set. run executes tasks in
 * FIFO order until the queue empties, then clears the worker reference so that the next offer
 * starts a new thread. offer and the worker's final emptiness check both synchronize on this
 * object, so a task added at that moment is not left without a thread.
 */
package net.garvidor.task;

import net.garvidor.core.log.TaggedLogger;

import java.util.concurrent.ArrayBlockingQueue;

/**
 * 基于{@link ArrayBlockingQueue}实现的任务队列
 *
 */
public class ArrayTaskQueue implements Runnable, TaskQueue {

    private static TaggedLogger logger = TaggedLogger.getLogger(ArrayTaskQueue.class);

    private Thread worker;
    private int capacity;
    private ArrayBlockingQueue<Task> queue;

    public ArrayTaskQueue(int capacity) {
        this.capacity = capacity;
        this.queue = new ArrayBlockingQueue<Task>(capacity);
    }

    @Override
    public final Task poll() {
        Task task = null;
        try {
            // The non-blocking poll returns null on an empty queue, and that null ends the drain
            // loop in run.
            task = queue.poll();
        } catch (Exception e) {
            logger.errorWithException("Exception in take", e);
        }

        return task;
    }

    @Override
    public final synchronized boolean offer(Task task) {
        // A full queue rejects the task with a warning instead of blocking. With capacity 10 and
        // 10 tasks waiting, the eleventh offer returns false.
        if (queue.remainingCapacity() == 0) {
            logger.warn("ArrayBlockingQueueImpl exceed max " + capacity + " !!!!!");
            return false;
        } else {
            boolean success = false;
            try {
                queue.add(task);
                success = true;
            } catch (IllegalStateException e) {
                logger.errorWithException("IllegalStateException in put", e);
            } catch (Exception e) {
                logger.errorWithException("Exception in put", e);
            }

            // The worker is started whether or not the add succeeded, and it drains whatever is
            // queued.
            if (worker == null) {
                worker = new Thread(this);
                worker.start();
            }
            return success;
        }
    }

    @Override
    public void run() {
        Task task = null;
        // Runs until the queue is empty, then clears worker so the next offer starts a new thread.
        // The emptiness check and the clearing hold the lock offer takes, so no task is left behind.
        while (true) {
            while ((task = poll()) != null) {
                task.execute();
            }

            synchronized (this) {
                if (queue.isEmpty()) {
                    worker.interrupt();
                    worker = null;
                    return;
                }
            }
        }
    }
}
