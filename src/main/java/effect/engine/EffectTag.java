package effect.engine;

/**
 * Empty marker interface; used only as the tag type of EffectManager.stop.
 */
public interface EffectTag {}
