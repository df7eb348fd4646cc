/*
 * Fans music progress events out to registered receivers on the main thread. One instance holds
 * the receiver list, and register, unregister and unregisterAll change it under the class lock.
 * post queues delivery on a main-looper Handler, so receivers are always called on the main thread
 * whatever thread posts.
 */
package com.jd.videoeditor.ui.event;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * 事件总线，在主线程把音乐下载进度分发给已注册的接收者
 */

public class MusicInfoEventBus {
    private static Handler UI_HANDLER = new Handler(Looper.getMainLooper());
    private static final MusicInfoEventBus INSTANCE = new MusicInfoEventBus();
    private List<IMusicInfoProgressReceiver> receivers = null;

    private MusicInfoEventBus() {
        receivers = new ArrayList<>();
    }

    public static MusicInfoEventBus getDefault() {
        return INSTANCE;
    }

    /**
     * The same receiver added twice is called twice per event; unregister removes one occurrence
     * at a time.
     */
    public void register(IMusicInfoProgressReceiver receiver) {
        synchronized (MusicInfoEventBus.class) {
            receivers.add(receiver);
        }
    }

    public void unregister(IMusicInfoProgressReceiver receiver) {
        synchronized (MusicInfoEventBus.class) {
            receivers.remove(receiver);
        }
    }

    public void unregisterAll() {
        synchronized (MusicInfoEventBus.class) {
            receivers.clear();
        }
    }


    public void post(final MusicInfoEvent event) {
        UI_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                // The lock is reentrant, so a receiver that registers or unregisters from inside
                // its callback would change the list during this loop. Do that outside the
                // callback.
                synchronized (MusicInfoEventBus.class) {
                    for (IMusicInfoProgressReceiver receiver : receivers) {
                        receiver.onMusicProgressUpdate(event);
                    }
                }
            }
        });

    }

    public static class MusicInfoEvent {
        public String key;
        public String name;
        public int progress;

        public MusicInfoEvent(String key, String name, int progress) {
            this.key = key;
            this.name = name;
            this.progress = progress;
        }
    }

    public interface IMusicInfoProgressReceiver {
        void onMusicProgressUpdate(MusicInfoEvent event);
    }
}
