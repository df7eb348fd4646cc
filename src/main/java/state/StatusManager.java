/*
 * Holds an active or inactive state that starts inactive, reached through a lazily created static
 * instance whose accessors synchronize on that instance.
 */
package state;

public final class StatusManager {

    public static StatusManager instance;

    public int state;

    public static final int STATE_INACTIVE = 0;

    public static final int STATE_ACTIVE = 1;

    public StatusManager() {
        this.state = STATE_INACTIVE;
    }

    public static StatusManager getInstance() {
        if (instance == null) {
            // The second null check under the class lock stops two threads that both saw null from
            // creating separate instances.
            synchronized (StatusManager.class) {
                if (instance == null) {
                    instance = new StatusManager();
                }
            }
        }
        return instance;
    }

    public synchronized int getState() {
        return state;
    }

    public synchronized void activate() {
        this.state = STATE_ACTIVE;
    }

    public synchronized void deactivate() {
        this.state = STATE_INACTIVE;
    }
}
