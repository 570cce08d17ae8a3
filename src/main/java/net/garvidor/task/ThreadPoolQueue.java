/*
 * Task queue served by up to size worker threads over an unbounded ConcurrentLinkedQueue with a
 * soft length limit. Worker slots start empty, and each accepted offer fills at most one empty
 * slot with a new PoolWorker thread, so the pool grows by one thread per submission until every
 * slot is taken. A worker drains tasks until the queue is empty, then frees its own slot through
 * release while holding the pool's lock, so a later offer can refill the slot. offer, release and
 * the worker's final check all lock this queue object.
 */
package net.garvidor.task;

import net.garvidor.core.log.TaggedLogger;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 基于线程池实现的任务队列
 * 通过增大maxLength降低超出阈值的任务被丢弃的可能性
 * <p/>
 * 初始所有线程都是null，按需增长，例如线程若占用、则会增长下一个，直到至达到线程最大值
 */
public class ThreadPoolQueue implements ManagedTaskQueue {

    private static TaggedLogger logger = TaggedLogger.getLogger(ThreadPoolQueue.class);

    private int maxLength;
    private int size;
    private Thread[] workers;
    private ConcurrentLinkedQueue<Task> queue;

    public ThreadPoolQueue(int maxLength, int size) {
        this.maxLength = maxLength;
        this.size = size;
        this.workers = new Thread[this.size];

        this.queue = new ConcurrentLinkedQueue<Task>();
    }

    @Override
    public final synchronized void release(int index) {
        // Out-of-range indexes and slots that are already empty are ignored, so a repeated release
        // does nothing.
        if (index < 0 || index >= size || workers[index] == null) {
            return;
        }

        try {
            // When PoolWorker calls this, the interrupt targets the worker's own thread. The
            // finally block clears the slot even if interrupting throws.
            workers[index].interrupt();
        } catch (Exception e) {
            logger.errorWithException("Error in release pos=" + index, e);
        } finally {
            workers[index] = null;
        }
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
        boolean ret = false;

        // As in the single-worker queue, with maxLength 5 the check lets a sixth task in and
        // rejects a seventh. A rejected task starts no thread.
        if (queue.size() > maxLength) {
            logger.warn("ConcurrentLinkedQueueImpl exceed maxLength");
        } else {
            try {
                queue.add(task);
                ret = true;
            } catch (Exception e) {
                logger.errorWithException("Exception in put", e);
                ret = false;
            }

            if (workers != null) {
                // Scans from slot 0 for the first empty slot. When all size slots are busy, no
                // thread starts, and the running workers pick up the task.
                for (int i = 0; i < size; i++) {
                    if (workers[i] == null) {
                        // The index ties the worker to its slot, so on exit it frees exactly that
                        // slot.
                        PoolWorker poolWorker = new PoolWorker(this, i);
                        workers[i] = new Thread(poolWorker);
                        workers[i].start();

                        break; // start one each
                    }
                }
            }
        }

        return ret;
    }

    final class PoolWorker implements Runnable {

        private ManagedTaskQueue pool;
        private int index = -1;

        /**
         * 构造函数
         *
         * @param pool  所属的任务队列
         * @param index 线程编号
         */
        public PoolWorker(ManagedTaskQueue pool, int index) {
            this.pool = pool;
            this.index = index;
        }

        @Override
        public final void run() {
            Task task = null;
            while (true) {
                try {
                    // The worker exits and frees its slot once the queue is empty, checked under
                    // the lock offer takes. A task exception is logged and draining resumes.
                    while ((task = pool.poll()) != null) {
                        task.execute();
                    }

                    // pool is the enclosing ThreadPoolQueue, so this lock is the same one offer
                    // holds. queue here reads the enclosing instance's field.
                    synchronized (pool) {
                        if (queue.isEmpty()) {
                            pool.release(index);
                            return;
                        }
                    }
                } catch (Exception e) {
                    logger.errorWithException("Exception", e);
                }
            }
        }
    }

}
