/*
 * Wraps a native source handle; state() and dispose() pass that handle to static native functions.
 */
package org.webrtc;

/**
 * Java wrapper for a native media source.
 */
public class MediaSource {
  public enum State {
      INITIALIZING,
      LIVE,
      ENDED,
      MUTED
  }
  final long nativeSource;
  
  public MediaSource(long nativeSource) {
    this.nativeSource = nativeSource;
  }      
  
  public long getNativeSource() {
      return nativeSource;
  }
  
  public State state() {
      return nativeState(nativeSource);
  }
  
  /**
   * nativeSource is not cleared here, so state() called after dispose() still passes the same
   * handle.
   */
  public void dispose() {
      free(nativeSource);
  }
  
  private static native void free(long pc);
  private static native State nativeState(long pc);
};
