package effect.engine;

import android.app.Application;

public class  EffectManager {
	/**
	 * Created eagerly and public, so the null check below only runs if instance was reassigned to
	 * null.
	 */
	public static EffectManager instance = new EffectManager();

	public static EffectManager getInstance() {
		return instance;
	}
	/**
	 * The context argument is never used.
	 */
	public static EffectManager getInstance(Application context) {
		if(instance == null){
			instance = new EffectManager();
		}
		return instance;
	}
	public interface EffectListener {

	}
	public interface EffectCallback{
		void onSuccess();
		void onFail(int errorCode);
	}
	public void start(Object input, EffectCallback callback, EffectListener listener) {

	}
	public void stop(Object input, EffectTag tag) {

	}
	public void notifyData(Object data) {

	}
	public void setEnabled(boolean enabled){

	}
	public String getVersion(){
		return "";
	}
}
