/*
 * Single-worker task queue over an unbounded ConcurrentLinkedQueue with a soft length limit.
 * release does nothing here. offer enqueues under this object's lock and starts a worker thread if
 * none is set. The worker drains tasks in FIFO order, and once the queue is empty under the same
 * lock it clears the worker reference, so a later offer starts a new thread.
 */
package net.garvidor.task;

import net.garvidor.core.log.TaggedLogger;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 基于{@link ConcurrentLinkedQueue}实现的任务队列
 * 保留releaase功能的单线程接口
 *
 */
public class ConcurrentTaskQueue implements Runnable, ManagedTaskQueue {

    private static TaggedLogger logger = TaggedLogger.getLogger(ArrayTaskQueue.class);

    private Thread worker;
    private int maxLength;
    private ConcurrentLinkedQueue<Task> queue;

    public ConcurrentTaskQueue(int maxLength) {
        this.maxLength = maxLength;

        this.queue = new ConcurrentLinkedQueue<Task>();
    }

    @Override
    public final void release(int index) {
        return;
    }

    @Override
    public final Task poll() {
        Task task = null;
        try {
            task = queue.poll();
        } catch (Exception e) {
            logger.errorWithException("Exception in take", e);
        }

        return task;
    }

    @Override
    public final synchronized boolean offer(Task task) {
        // The limit is checked before adding, using size greater than maxLength, so up to
        // maxLength + 1 tasks can wait. With maxLength 5, a sixth task is accepted while 5 wait
        // and a seventh is rejected. ConcurrentLinkedQueue.size walks the whole list, so this
        // check costs time in proportion to the queue's length.
        if (queue.size() > maxLength) {
            logger.warn("ConcurrentLinkedQueueImpl exceed maxLength");
            return false;
        } else {
            boolean success = false;
            try {
                queue.add(task);
                success = true;
            } catch (Exception e) {
                logger.errorWithException("Exception in put", e);
                success = false;
            }

            if (worker == null) {
                worker = new Thread(this);
                worker.start();
            }
            return success;
        }
    }

    @Override
    public void run() {
        while (true) {
            try {
                Task task;
                while ((task = poll()) != null) {
                    task.execute();
                }

                // Clearing worker lets the next offer start a fresh thread. It is done under the
                // lock offer takes, and only once the queue is still empty.
                synchronized (this) {
                    if (!queue.isEmpty()) {
                        // A task added between the drain and this check sends the loop back to
                        // draining instead of exiting.
                        continue;
                    }
                    worker.interrupt();
                    worker = null;
                }
                return;
            } catch (Exception e) {
                // ignore
            }
        }
    }
}
