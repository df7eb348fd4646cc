/*
 * Wraps one GalreLixAudioDeviceModuleHelper as a WebRTC AudioDeviceModule whose native counterpart
 * is created on demand. Callers configure a Builder obtained from builder(context) and call
 * createAudioDeviceModule, which builds the helper and freezes the settings; native code then
 * calls getNativeAudioDeviceModulePointer. The native pointer is shared state guarded by
 * nativeLock. It is created on first request and cleared by release, and the external-device and
 * frame-push calls silently do nothing until it exists. Mute and preferred-device calls bypass the
 * pointer and go straight to the helper.
 */
package com.jd.galrelix;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioDeviceInfo;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.MediaRecorder;

import androidx.annotation.RequiresApi;

import java.util.concurrent.ScheduledExecutorService;

import org.webrtc.Logging;
import org.webrtc.audio.AudioDeviceModule;
import org.webrtc.audio.JavaAudioDeviceModule;
import org.webrtc.audio.JavaAudioDeviceModule.AudioRecordErrorCallback;
import org.webrtc.audio.JavaAudioDeviceModule.AudioRecordStateCallback;
import org.webrtc.audio.JavaAudioDeviceModule.AudioTrackErrorCallback;
import org.webrtc.audio.JavaAudioDeviceModule.AudioTrackStateCallback;
import org.webrtc.audio.JavaAudioDeviceModule.SamplesReadyCallback;
import org.webrtc.audio.GalreLixAudioDeviceModuleHelper;

/**
 * Audio device module backed by one GalreLixAudioDeviceModuleHelper. All settings are fixed by the
 * Builder, and the native module is created lazily on first use.
 */
public class RtcAudioDeviceModule  implements AudioDeviceModule {
    public static final String TAG = "RtcAudioDeviceModule";

    public final Context context;
    public final AudioManager audioManager;
    /**
     * Single helper supplying both the record and playback sides; its getInput and getOutput
     * results are passed to native creation.
     */
    public final GalreLixAudioDeviceModuleHelper helper;

    /**
     * Copied from the Builder and read only when the native module is first created.
     */
    public final int inputSampleRate;
    public final int outputSampleRate;
    public final boolean useStereoInput;
    public final boolean useStereoOutput;

    // Guards the native audio device module pointer.
    public final Object nativeLock = new Object();
    /**
     * Zero means no native module exists yet or it has been released; read and written only under
     * nativeLock.
     */
    public long nativeAudioDeviceModule;

    /**
     * Private so that instances come only from Builder.createAudioDeviceModule, which has already
     * resolved defaults and built the helper.
     */
    private RtcAudioDeviceModule(Context context,
                                 AudioManager audioManager,
                                 GalreLixAudioDeviceModuleHelper helper,
                                 int inputSampleRate,
                                 int outputSampleRate,
                                 boolean useStereoInput,
                                 boolean useStereoOutput) {
        this.context = context;
        this.audioManager = audioManager;
        this.helper = helper;
        this.inputSampleRate = inputSampleRate;
        this.outputSampleRate = outputSampleRate;
        this.useStereoInput = useStereoInput;
        this.useStereoOutput = useStereoOutput;
    }

    /**
     * @see JavaAudioDeviceModule#isBuiltInNoiseSuppressorSupported()
     */
    public static boolean isBuiltInNoiseSuppressorSupported() {
        // The Builder consults this for its default NS flag and when a caller asks for hardware
        // NS.
        return JavaAudioDeviceModule.isBuiltInNoiseSuppressorSupported();
    }

    /**
     * @see JavaAudioDeviceModule#isBuiltInAcousticEchoCancelerSupported()
     */
    public static boolean isBuiltInAcousticEchoCancelerSupported() {
        // The Builder uses this for its default AEC flag and to reject unsupported AEC requests.
        return JavaAudioDeviceModule.isBuiltInAcousticEchoCancelerSupported();
    }


    /**
     * Mutable configuration collected by chained setters, each returning this. Nothing is checked
     * until createAudioDeviceModule, except the hardware AEC and NS flags, which are downgraded as
     * soon as they are set.
     */
    public static class Builder {
        public final Context context;
        public final AudioManager audioManager;
        public int inputSampleRate;
        public int outputSampleRate;
        public int audioSource;
        public int audioFormat;
        public boolean useHardwareAcousticEchoCanceler;
        public boolean useHardwareNoiseSuppressor;
        public boolean useStereoInput;
        public boolean useStereoOutput;
        public boolean useLowLatency;
        public AudioAttributes audioAttributes;
        public AudioRecordErrorCallback audioRecordErrorCallback;
        public AudioTrackErrorCallback audioTrackErrorCallback;
        public AudioRecordStateCallback audioRecordStateCallback;
        public AudioTrackStateCallback audioTrackStateCallback;
        public SamplesReadyCallback samplesReadyCallback;
        public ScheduledExecutorService scheduler;

        /**
         * Defaults are a voice-communication source and 16-bit PCM. Hardware AEC and NS are on
         * exactly when the device reports them, both sample rates come from the helper's reading
         * of the AudioManager, and low latency is off. Stereo flags, callbacks, attributes and
         * scheduler stay false or null.
         */
        private Builder(Context context) {
            this.audioSource = MediaRecorder.AudioSource.VOICE_COMMUNICATION;
            this.audioFormat = AudioFormat.ENCODING_PCM_16BIT;
            this.useHardwareAcousticEchoCanceler = isBuiltInAcousticEchoCancelerSupported();
            this.useHardwareNoiseSuppressor = isBuiltInNoiseSuppressorSupported();
            this.context = context;
            // The AudioManager must be obtained before the sample-rate defaults below, which read
            // it.
            this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            this.inputSampleRate = GalreLixAudioDeviceModuleHelper.getSampleRate(this.audioManager);
            this.outputSampleRate = GalreLixAudioDeviceModuleHelper.getSampleRate(this.audioManager);
            this.useLowLatency = false;
        }

        public RtcAudioDeviceModule.Builder setAudioAttributes(AudioAttributes audioAttributes) {
            this.audioAttributes = audioAttributes;
            return this;
        }

        public RtcAudioDeviceModule.Builder setAudioFormat(int audioFormat) {
            this.audioFormat = audioFormat;
            return this;
        }

        public RtcAudioDeviceModule.Builder setAudioRecordErrorCallback(
                AudioRecordErrorCallback audioRecordErrorCallback) {
            this.audioRecordErrorCallback = audioRecordErrorCallback;
            return this;
        }

        public RtcAudioDeviceModule.Builder setAudioRecordStateCallback(
                AudioRecordStateCallback audioRecordStateCallback) {
            this.audioRecordStateCallback = audioRecordStateCallback;
            return this;
        }

        public RtcAudioDeviceModule.Builder setAudioSource(int audioSource) {
            this.audioSource = audioSource;
            return this;
        }

        public RtcAudioDeviceModule.Builder setAudioTrackErrorCallback(
                AudioTrackErrorCallback audioTrackErrorCallback) {
            this.audioTrackErrorCallback = audioTrackErrorCallback;
            return this;
        }

        public RtcAudioDeviceModule.Builder setAudioTrackStateCallback(
                AudioTrackStateCallback audioTrackStateCallback) {
            this.audioTrackStateCallback = audioTrackStateCallback;
            return this;
        }

        public RtcAudioDeviceModule.Builder setInputSampleRate(int inputSampleRate) {
            Logging.d(TAG, "Input sample rate overridden to: " + inputSampleRate);
            this.inputSampleRate = inputSampleRate;
            return this;
        }

        public RtcAudioDeviceModule.Builder setOutputSampleRate(int outputSampleRate) {
            Logging.d(TAG, "Output sample rate overridden to: " + outputSampleRate);
            this.outputSampleRate = outputSampleRate;
            return this;
        }

        /**
         * Sets both rates, so call order matters: setSampleRate(48000) followed by
         * setOutputSampleRate(44100) leaves input 48000 and output 44100, while the reverse order
         * gives 48000 for both.
         */
        public RtcAudioDeviceModule.Builder setSampleRate(int sampleRate) {
            Logging.d(TAG, "Input/Output sample rate overridden to: " + sampleRate);
            this.inputSampleRate = sampleRate;
            this.outputSampleRate = sampleRate;
            return this;
        }

        public RtcAudioDeviceModule.Builder setSamplesReadyCallback(
                SamplesReadyCallback samplesReadyCallback) {
            this.samplesReadyCallback = samplesReadyCallback;
            return this;
        }

        /**
         * When left null, createAudioDeviceModule falls back to the helper's default scheduler.
         */
        public RtcAudioDeviceModule.Builder setScheduler(ScheduledExecutorService scheduler) {
            this.scheduler = scheduler;
            return this;
        }

        /**
         * Requesting true on a device without built-in AEC logs an error and stores false, so
         * setUseHardwareAcousticEchoCanceler(true) on such a device leaves the flag false; a false
         * request is stored as given.
         */
        public RtcAudioDeviceModule.Builder setUseHardwareAcousticEchoCanceler(
                boolean useHardwareAcousticEchoCanceler) {
            if (useHardwareAcousticEchoCanceler && !isBuiltInAcousticEchoCancelerSupported()) {
                Logging.e(TAG, "HW AEC not supported");
                useHardwareAcousticEchoCanceler = false;
            }
            this.useHardwareAcousticEchoCanceler = useHardwareAcousticEchoCanceler;
            return this;
        }

        /**
         * Same downgrade as for AEC: true becomes false with an error log when built-in NS is
         * missing.
         */
        public RtcAudioDeviceModule.Builder setUseHardwareNoiseSuppressor(
                boolean useHardwareNoiseSuppressor) {
            if (useHardwareNoiseSuppressor && !isBuiltInNoiseSuppressorSupported()) {
                Logging.e(TAG, "HW NS not supported");
                useHardwareNoiseSuppressor = false;
            }
            this.useHardwareNoiseSuppressor = useHardwareNoiseSuppressor;
            return this;
        }

        /**
         * Passed to the helper regardless of API level; only the log in createAudioDeviceModule
         * checks for API 26 (O) or later.
         */
        public RtcAudioDeviceModule.Builder setUseLowLatency(boolean useLowLatency) {
            this.useLowLatency = useLowLatency;
            return this;
        }

        public RtcAudioDeviceModule.Builder setUseStereoInput(boolean useStereoInput) {
            this.useStereoInput = useStereoInput;
            return this;
        }

        public RtcAudioDeviceModule.Builder setUseStereoOutput(boolean useStereoOutput) {
            this.useStereoOutput = useStereoOutput;
            return this;
        }

        /**
         * Builds a new helper from the current settings on each call, so two calls yield two
         * modules with separate helpers. The branches before the helper only log the effective
         * AEC, NS and low-latency choices and change no state.
         */
        public RtcAudioDeviceModule createAudioDeviceModule() {
            Logging.d(TAG, "createAudioDeviceModule");
            if (useHardwareNoiseSuppressor) {
                Logging.d(TAG, "HW NS will be used.");
            } else {
                // Reached only when hardware NS exists but was turned off with
                // setUseHardwareNoiseSuppressor(false).
                if (isBuiltInNoiseSuppressorSupported()) {
                    Logging.d(TAG, "Overriding default behavior; now using WebRTC NS!");
                }
                Logging.d(TAG, "HW NS will not be used.");
            }
            if (useHardwareAcousticEchoCanceler) {
                Logging.d(TAG, "HW AEC will be used.");
            } else {
                // Reached only when hardware AEC exists but was turned off with
                // setUseHardwareAcousticEchoCanceler(false).
                if (isBuiltInAcousticEchoCancelerSupported()) {
                    Logging.d(TAG, "Overriding default behavior; now using WebRTC AEC!");
                }
                Logging.d(TAG, "HW AEC will not be used.");
            }
            if (useLowLatency && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                Logging.d(TAG, "Low latency mode will be used.");
            }
            // Substitutes the helper's default scheduler without writing it back to the Builder
            // field.
            ScheduledExecutorService executor = this.scheduler;
            if (executor == null) {
                executor = GalreLixAudioDeviceModuleHelper.newDefaultScheduler();
            }
            // One helper carries both the record settings (source, format, record callbacks,
            // samples callback, AEC, NS) and the playback settings (attributes, track callbacks,
            // low latency).
            final GalreLixAudioDeviceModuleHelper audioInput = new GalreLixAudioDeviceModuleHelper(context, executor, audioManager,
                    audioSource, audioFormat, audioRecordErrorCallback, audioRecordStateCallback,
                    samplesReadyCallback, useHardwareAcousticEchoCanceler, useHardwareNoiseSuppressor,
                    audioAttributes, audioTrackErrorCallback, audioTrackStateCallback, useLowLatency);
            // Sample rates and stereo flags skip the helper and are kept on the module for native
            // creation.
            return new RtcAudioDeviceModule(
                    context, audioManager, audioInput, inputSampleRate,
                    outputSampleRate, useStereoInput, useStereoOutput);
        }
    }

    /**
     * The context must supply the audio system service, since the Builder constructor casts it to
     * AudioManager at once.
     */
    public static RtcAudioDeviceModule.Builder builder(Context context) {
        return new RtcAudioDeviceModule.Builder(context);

    }

    @Override
    public long getNativeAudioDeviceModulePointer() {
        // Holding nativeLock keeps two threads from creating two native modules; later calls
        // return the same pointer. After release the field is zero again, so a later call creates
        // a fresh native module.
        synchronized (nativeLock) {
            if (nativeAudioDeviceModule == 0) {
                nativeAudioDeviceModule = nativeCreateAudioDeviceModule(context, audioManager, helper.getInput(),
                        helper.getOutput(), inputSampleRate, outputSampleRate, useStereoInput, useStereoOutput);
            }
            return nativeAudioDeviceModule;
        }
    }

    @Override
    public void release() {
        synchronized (nativeLock) {
            if (nativeAudioDeviceModule != 0) {
                // Drops the reference through org.webrtc.JniCommon, not this package's class of
                // the same name, then zeroes the field so repeated release calls do nothing.
                org.webrtc.JniCommon.nativeReleaseRef(nativeAudioDeviceModule);
                nativeAudioDeviceModule = 0;
            }
        }
    }

    @Override
    public void setMicrophoneMute(boolean mute) {
        Logging.d(TAG, "setMicrophoneMute: " + mute);
        // Goes straight to the helper without nativeLock, so it works whether or not the native
        // module exists.
        helper.setMicrophoneMute(mute);
    }

    /**
     * Requires API 23 because AudioDeviceInfo is only available from then; forwarded to the helper
     * unlocked, like the mute calls.
     */
    @RequiresApi(23)
    public void setPreferredInputDevice(AudioDeviceInfo preferredInputDevice) {
        Logging.d(TAG, "setPreferredInputDevice: " + preferredInputDevice);
        helper.setPreferredInputDevice(preferredInputDevice);
    }

    @Override
    public void setSpeakerMute(boolean mute) {
        Logging.d(TAG, "setSpeakerMute: " + mute);
        // Like setMicrophoneMute, this touches only the helper and needs no native module.
        helper.setSpeakerMute(mute);
    }

     /**
    * 使用外部音频
    * @param useExternalDevice
     * @param channelNum
     * @param sampleRate
    *
     * */
    public void setUseExternalDevice(boolean useExternalDevice, int channelNum, int sampleRate){
        // Ignored without error until getNativeAudioDeviceModulePointer has created the native
        // module, so call it after native creation and again after any release and recreation.
        synchronized (nativeLock) {
            if (nativeAudioDeviceModule != 0) {
                nativeSetUseExternalDevice(nativeAudioDeviceModule, useExternalDevice, channelNum, sampleRate);
            }
        }
    }

    /**
     * Pushes one externally captured frame into the native module. Returns false for a null frame
     * or when no native module exists; otherwise returns the native result.
     */
    public boolean ExternalDeviceOnFrameCaptured(RtcAudioFrame data){
            if (data == null) {
                return false;
            }

            // The push runs while holding nativeLock, so release cannot clear the pointer partway
            // through; a slow native push also delays release and pointer creation.
            synchronized (nativeLock) {
                if (nativeAudioDeviceModule != 0) {
                    // The format travels as its index rather than the enum, along with rate,
                    // channels, bytes per sample, raw bytes and timestamp.
                    return nativePushAudioFrame(nativeAudioDeviceModule,data.getFormat().getIndex(), data.getSampleRate(), data.getChannels(), data.getBytesPerSample(), data.getData(), data.getTimeStamp());
                }
            }
            return false;
    }

    /**
     * Static, unlike the two natives below, which take the module pointer explicitly as their
     * first argument.
     */
    public static native long nativeCreateAudioDeviceModule(Context context, AudioManager audioManager, Object audioInput,
                                                             Object audioOutput, int inputSampleRate, int outputSampleRate, boolean useStereoInput,
                                                             boolean useStereoOutput);
    private native void nativeSetUseExternalDevice(long audioDeviceModulePointer,boolean useExternalDevice, int channelNum, int sampleRate);
    private native boolean nativePushAudioFrame(long audioDeviceModulePointer,int audioFormat, int sampleRate,int channels,int bytesPerSample, byte[] data, long timestamp);
}
