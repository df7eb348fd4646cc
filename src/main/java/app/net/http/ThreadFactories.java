package app.net.http;

import java.util.concurrent.ThreadFactory;

public class ThreadFactories
{
    /**
     * Создает {@link ThreadFactory} для установки имен потокам
     *
     * @param name     имя потока
     * @param isDaemon true, если поток создается демоном
     * @return фабрика для генерации потоков
     */
    public static ThreadFactory daemonThreadFactory(final String name, final boolean isDaemon)
    {
        return new ThreadFactory()
        {
            @Override
            public Thread newThread(Runnable r)
            {
                // Every thread from this factory gets the same name.
                Thread thread = new Thread(r, name);
                // With isDaemon true, these threads do not keep the JVM from exiting.
                thread.setDaemon(isDaemon);
                return thread;
            }
        };
    }
}
