// Stand-in for the JD AR effects SDK (com.jd.libareffects; not available): the constants and
// profile types the project's filters pass to the render manager.
package com.jd.libareffects;

/** Told when the engine has applied a makeup layer. */
public interface IStateListener {
    void onApplyMakeupCallback(int makeupType, int result, String param);
}
