package effect.engine;

/**
 * The tag type of EffectManager.stop: unregister runs when EffectManager.notifyData hands the caller back.
 */
public interface EffectTag {
	void unregister();
}
