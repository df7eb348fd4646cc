/*
 * Base for a runnable dialing job that holds candidate hosts, the chosen current host and a
 * three-step state. Subclasses supply fetchHosts, selectHost and execute, and run only calls
 * execute. Each setState call stores the new state and reports it to the listener, if one is set.
 */
package app.net.ping;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.conn.util.InetAddressUtils;

public abstract class DialTask implements Runnable {
    public static final String TASK_NAME = "DialingTask";
    public DialCallback listener;
    public HostEntry currentHost;
    public DialState state;
    /**
     * Synchronized so hosts may be added or read from several threads. It starts empty, so the
     * no-argument constructor leaves no hosts.
     */
    public List<HostEntry> hosts = Collections.synchronizedList(new ArrayList<HostEntry>(2));

    /**
     * Builds one HostEntry per url, all sharing the same callback, with ipv6 set when the string
     * is an IPv6 literal; null or empty urls give no hosts. The listener is still null here, so
     * the INITIAL state fires no callback.
     */
    public DialTask(String[] urls, HostEntry.HostCallback callback) {
        if (urls != null && urls.length > 0) {
            for (String url : urls) {
                HostEntry host = HostEntry.create();
                host.callback = callback;
                host.address = url;
                host.ipv6 = InetAddressUtils.isIPv6Address(url);
                hosts.add(host);
            }
        }
        setState(DialState.INITIAL);
    }

    public abstract List<HostEntry> fetchHosts();

    public abstract HostEntry selectHost(List<HostEntry> hosts);

    public abstract void execute();

    /**
     * Notifies onInitial if a listener is set, then drops the current host so a later selection
     * starts fresh.
     */
    public void reset() {
        setState(DialState.INITIAL);
        currentHost = null;
    }

    public HostEntry getCurrentHost() {
        return currentHost;
    }

    public boolean hasHosts() {
        if (hosts != null && !hosts.isEmpty()) {
            return true;
        }
        return false;
    }

    public void setListener(DialCallback listener) {
        this.listener = listener;
    }

    /**
     * The field is assigned before the callback, so a listener reading state inside the callback
     * sees the new value.
     */
    public void setState(DialState state) {
        this.state = state;
        switch (state) {
            case INITIAL:
                if (listener != null)
                    listener.onInitial();
                break;
            case START:
                if (listener != null)
                    listener.onStart();
                break;
            case COMPLETED:
                if (listener != null)
                    listener.onComplete();
                break;
            default:
                break;
        }
    }

    @Override
    public void run() {
        execute();
    }

    public interface DialCallback {
        void onInitial();

        void onComplete();

        void onStart();
    }

    public enum DialState {
        INITIAL,
        START,
        COMPLETED
    }

    public DialTask() {
        setState(DialState.INITIAL);
    }
}
