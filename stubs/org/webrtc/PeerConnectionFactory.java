// Stand-in for the WebRTC Android library (org.webrtc; not served): a plain host with the members the project's
// RTC code calls. No native engine, no real media.
package org.webrtc;

import android.content.Context;

import org.webrtc.audio.AudioDeviceModule;

public class PeerConnectionFactory {
    private static boolean initialized;
    private static long nextId = 1;

    public static class InitializationOptions {
        final Context applicationContext;
        final String nativeLibraryName;

        private InitializationOptions(Context applicationContext, String nativeLibraryName) {
            this.applicationContext = applicationContext;
            this.nativeLibraryName = nativeLibraryName;
        }

        public static Builder builder(Context applicationContext) { return new Builder(applicationContext); }

        public static class Builder {
            private final Context applicationContext;
            private String nativeLibraryName = "jingle_peerconnection_so";

            Builder(Context applicationContext) { this.applicationContext = applicationContext; }
            public Builder setNativeLibraryName(String name) { this.nativeLibraryName = name; return this; }
            public InitializationOptions createInitializationOptions() { return new InitializationOptions(applicationContext, nativeLibraryName); }
        }
    }

    public static class Builder {
        private AudioDeviceModule audioDeviceModule;

        public Builder setAudioDeviceModule(AudioDeviceModule audioDeviceModule) { this.audioDeviceModule = audioDeviceModule; return this; }
        /**
         * The encoder factory is ignored here, unlike in WebRTC, and the decoder factory and
         * native thread setters below are ignored as well.
         */
        public Builder setVideoEncoderFactory(VideoEncoderFactory factory) { return this; }
        public Builder setVideoDecoderFactory(VideoDecoderFactory factory) { return this; }
        public Builder setNativeNetworkThread(long thread) { return this; }
        public Builder setNativeWorkerThread(long thread) { return this; }
        public Builder setNativeSignalingThread(long thread) { return this; }
        public PeerConnectionFactory createPeerConnectionFactory() { return new PeerConnectionFactory(); }
    }

    public static Builder builder() { return new Builder(); }

    /**
     * WebRTC loads the native library and starts the native engine here, but this stub only sets a
     * flag, and the factory is created even without it.
     */
    public static void initialize(InitializationOptions options) { initialized = true; }

    private static synchronized long newId() { return nextId++; }

    public long getNativePeerConnectionFactory() { return 0; }
    public VideoSource createVideoSource(boolean isScreencast) { return new VideoSource(newId()); }
    public VideoTrack createVideoTrack(String id, VideoSource source) { return new VideoTrack(newId()); }
    public AudioTrack createAudioTrack(String id, AudioSource source) { return new AudioTrack(newId()); }
    public void dispose() { }
}
