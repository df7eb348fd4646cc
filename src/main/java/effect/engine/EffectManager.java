/*
 * Singleton that starts the effect engine and keeps one release tag per caller. start reports the
 * engine's result code to a callback. stop records a tag for an input, and notifyData later
 * removes that tag and calls its unregister. The enabled flag controls whether start and
 * getVersion reach the engine.
 */
package effect.engine;

import android.app.Application;

import com.jd.arvrlib.ArEffectEngine;

import java.util.HashMap;
import java.util.Map;

public class  EffectManager {
	public static EffectManager instance = new EffectManager();

	public static EffectManager getInstance() {
		return instance;
	}
	public static EffectManager getInstance(Application context) {
		if(instance == null){
			instance = new EffectManager();
		}
		return instance;
	}
	/** Each caller's release tag, handed in by stop and run when notifyData hands the caller back. */
	private final Map<Object, EffectTag> tags = new HashMap<>();
	/**
	 * Volatile so that a change made through setEnabled is seen by threads calling start or
	 * getVersion without locking.
	 */
	private volatile boolean enabled = true;

	public interface EffectListener {

	}
	public interface EffectCallback{
		void onSuccess();
		void onFail(int errorCode);
	}
	public void start(Object input, EffectCallback callback, EffectListener listener) {
		// When disabled, the engine is not called and -1 is reported instead. The engine is
		// started even when no callback is given.
		int code = enabled ? ArEffectEngine.start(input) : -1;
		if (callback == null) {
			return;
		}
		// Only 0 counts as success; any other code, including the -1 for the disabled case, goes
		// to onFail.
		if (code == 0) {
			callback.onSuccess();
		} else {
			callback.onFail(code);
		}
	}
	public void stop(Object input, EffectTag tag) {
		synchronized (tags) {
			tags.put(input, tag);
		}
	}
	public void notifyData(Object data) {
		EffectTag tag;
		synchronized (tags) {
			// Removing the tag before calling unregister means each stored tag runs at most once.
			// unregister itself is called outside the lock.
			tag = tags.remove(data);
		}
		if (tag != null) {
			tag.unregister();
		}
	}
	public void setEnabled(boolean enabled){
		this.enabled = enabled;
	}
	public String getVersion(){
		return enabled ? ArEffectEngine.version() : "";
	}
}
