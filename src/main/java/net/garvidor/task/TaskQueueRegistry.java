/*
 * Keeps one registry entry per queue name, and each entry wraps a single TaskQueue whose kind is
 * chosen by a Class token. getInstance creates the entry on first use with double-checked locking.
 * init must then build the queue before submit can pass tasks to it; until then submit returns
 * false.
 */
package net.garvidor.task;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 任务队列管理器
 *
 */
public final class TaskQueueRegistry {

    private static Map<String, TaskQueueRegistry> registry = new ConcurrentHashMap<String, TaskQueueRegistry>();
    private static final Lock lock = new ReentrantLock();

    private String name = "";
    private TaskQueue queue = null;
    private Class type;

    private TaskQueueRegistry(String name, Class type) {
        this.name = name;
        this.type = type;
    }

    /**
     * type only counts on the first call for a name. Later calls get the existing entry whatever
     * type they pass.
     */
    public static TaskQueueRegistry getInstance(String name, Class type) {
        if (!registry.containsKey(name)) {
            lock.lock();
            try {
                if (!registry.containsKey(name)) {
                    registry.put(name, new TaskQueueRegistry(name, type));
                }
            } finally {
                lock.unlock();
            }
        }

        return registry.get(name);
    }

    /**
     * maxLength becomes the capacity or the length limit, and size is the worker count that only
     * ThreadPoolQueue uses. Any class other than the two single-worker queues yields a
     * ThreadPoolQueue. Calling init again replaces the queue, and tasks already in the old queue
     * stay with it.
     */
    public final void init(int maxLength, int size) {
        if (type.equals(ArrayTaskQueue.class)) {
            queue = new ArrayTaskQueue(maxLength);
        } else if(type.equals(ConcurrentTaskQueue.class)) {
            queue = new ConcurrentTaskQueue(maxLength);
        } else if(type.equals(ThreadPoolQueue.class)) {
            queue = new ThreadPoolQueue(maxLength, size);
        } else {
            queue = new ThreadPoolQueue(maxLength, size);
        }
    }

    public final boolean submit(Task task) {
        if (queue != null) {
            return queue.offer(task);
        }

        return false;
    }
}
