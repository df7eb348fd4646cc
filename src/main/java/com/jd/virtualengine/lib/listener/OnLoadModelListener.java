package com.jd.virtualengine.lib.listener;

/** Reports whether the engine loaded the anchor model, with the engine's message. */
public interface OnLoadModelListener {
    void loadModel(boolean success, String res);
}
