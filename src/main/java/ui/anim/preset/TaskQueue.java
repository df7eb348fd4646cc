/*
 * Runs a FIFO of timed steps on the main looper, one at a time. Whenever a task reaches the head,
 * processHead notifies the listener (for normal tasks only) and posts a message delayed by the
 * task's delay. When the message arrives, the task is removed and the next head is processed, so a
 * delay-only task just holds the queue for its delay. Changes to tasks happen under its lock, and
 * the listener is called while that lock is held.
 */
package ui.anim.preset;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

public class TaskQueue {
    public final List<Task> tasks = new ArrayList<>();
    public Handler handler;
    public TaskListener listener;

    public TaskQueue() {
        initHandler();
    }

    public static TaskQueue create() {
        return new TaskQueue();
    }

    /**
     * Matches by identity. A task no longer in the list, for example after clear, is ignored, and
     * the chain stops there.
     */
    private void removeTask(final Task task) {
        synchronized (tasks) {
            int index = tasks.indexOf(task);
            if(index >= 0)
                removeTaskAt(index);
        }
    }

    private void initHandler() {
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Object obj = msg.obj;
                if(obj instanceof Task) {
                    TaskQueue.dispatchTask(TaskQueue.this, (Task) obj);
                }
            }
        };
    }

    public static void dispatchTask(TaskQueue queue, Task task) {
        queue.removeTask(task);
    }

    private void removeTaskAt(int index) {
        tasks.remove(index);
        if(tasks.size() > 0)
            processHead();
    }

    /**
     * Drops any pending message for this same task before posting, so one task is never scheduled
     * twice.
     */
    private void scheduleTask(final Task task) {
        handler.removeCallbacksAndMessages(task);
        Message msg = Message.obtain(handler, 0, task);
        long delay = Task.getDelay(task);
        handler.sendMessageDelayed(msg, delay);
    }

    /**
     * Example: enqueue(5, 200) on an empty queue calls onTask(5, 200) at once. A task enqueued in
     * the meantime waits those 200 ms, then becomes head in turn.
     */
    private void processHead() {
        Task task = tasks.get(0);
        if(listener != null && task.isNormal())
            listener.onTask(Task.getValue(task), Task.getDelay(task));
        scheduleTask(task);
    }

    /**
     * A message already posted for the old head stays queued but finds nothing to remove.
     */
    public void clear() {
        synchronized (tasks) {
            tasks.clear();
        }
    }

    /**
     * 任务队列中乱入一个延迟任务
     */
    public void enqueueDelay(int delay) {
        // Processing starts here only when the new task is the sole entry; otherwise the removal
        // of the task ahead of it reaches it.
        synchronized (tasks) {
            Task task = Task.createDelayTask(delay);
            tasks.add(task);
            int index = tasks.size() - 1;
            if (index == 0) {
                processHead();
            }
        }
    }

    public void enqueue(int value, int delay) {
        synchronized (tasks) {
            Task task = new Task(value, delay);
            tasks.add(task);
            int index = tasks.size() - 1;
            if (index == 0) {
                processHead();
            }
        }
    }

    public boolean isEmpty() {
        synchronized (tasks) {
            return tasks.isEmpty();
        }
    }

    public void setListener(TaskListener listener) {
        this.listener = listener;
    }

    public interface TaskListener {
        public void onTask(int value, int delay);
    }

    /**
     * value stays 0 for delay-only tasks, which the listener never sees.
     */
    public static final class Task {

        public int value;
        public int delay;
        public byte type = Task.TYPE_NORMAL;
        public static final byte TYPE_NORMAL = 0;
        public static final byte TYPE_DELAYED = 1;

        public Task(int value, int delay){
            this.value = value;
            this.delay = delay;
        }

        public Task(byte type, int delay) {
            this.delay = delay;
            this.type = type;
        }

        public static int getValue(Task task) {
            return task.value;
        }

        public static int getDelay(Task task) {
            return task.delay;
        }

        public static Task createDelayTask(int delay) {
            return new Task(Task.TYPE_DELAYED, delay);
        }

        public boolean isNormal() {
            return type == Task.TYPE_NORMAL;
        }
    }

}
