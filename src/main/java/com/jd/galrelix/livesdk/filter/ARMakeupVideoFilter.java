/*
 * Applies a lipstick effect built from an intensity value, and toggles face feature-point display,
 * on the AR render manager. Setters are queued and run when onDrawTexture drains the queue; each
 * stores its value and forwards it only when the filter is enabled and initialized. lastProfile
 * holds the profile to restore: the constructor sets it to a disabled profile, updateLipIntensity
 * replaces it, and enable or onInit reapplies it.
 */
package com.jd.galrelix.livesdk.filter;

import com.jd.libareffects.profile.EffectColor;
import com.jd.libareffects.profile.LipstickProfile;

public class ARMakeupVideoFilter extends BaseVideoFilter {

    public float mIntensityLip = 0.0f;
    public float mIntensityBlusher = 0.0f;
    public boolean isDisplayFeaturePoint = false;
    public final AREffectVideoFilter mEffectFilter;
    /**
     * Never null, because the constructor sets it and each updateLipIntensity replaces it.
     */
    public LipstickProfile lastProfile;

    //-------------------------outside call-------------------

    public void updateLipIntensity(final float intensity) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                lastProfile = getMakeupProfile(intensity);
                mIntensityLip = intensity;
                if (isEnable() && isInit()) {
                    mEffectFilter.mRenderManager.applyMakeup(lastProfile);
                }
            }
        });

    }

    /**
     * An intensity of exactly 0 gives a disabled profile. Any other value gives a satin red
     * lipstick at (int)(intensity*100) percent, capped at 100: 0.456 gives 45 and 1.5 gives 100.
     * Negative values are not raised, so -0.2 gives -20.
     */
    private LipstickProfile getMakeupProfile(float intensity) {
        if (intensity == 0.0f) {
            return getDisableMakeupProfile();
        }
        LipstickProfile profile = new LipstickProfile();
        profile.setTexture(LipstickProfile.Texture.SATIN);
        profile.setColor(EffectColor.builder("#ff0000").intensity(Math.min((int) (intensity * 100.0f), 100)).build());
        return profile;
    }

    private LipstickProfile getDisableMakeupProfile() {
        LipstickProfile lastProfile = new LipstickProfile();
        lastProfile.setEnable(false);
        return lastProfile;
    }

    public void updateBlusherIntensity(final float intensity) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                // Only stored for getIntensityBlusher; no blusher is sent to the render manager.
                mIntensityBlusher = intensity;
            }
        });

    }

    public float getIntensityBlusher() {
        return mIntensityBlusher;
    }

    public float getIntensityLip() {
        return mIntensityLip;
    }

    public void displayFeaturePoint(final boolean isDisplay) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                isDisplayFeaturePoint = isDisplay;
                if (isEnable() && isInit()) {
                    mEffectFilter.mRenderManager.applyFeaturePoint(isDisplayFeaturePoint);
                }
            }
        });

    }

    @Override
    public void setEnable(final boolean enable) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                setEnableInternal(enable);
            }
        });

    }

    public ARMakeupVideoFilter(AREffectVideoFilter filter) {
        this.mEffectFilter = filter;
        lastProfile = getDisableMakeupProfile();
    }

    /**
     * Disabling sends a disabled profile and hides feature points but keeps lastProfile and
     * isDisplayFeaturePoint. Enabling reapplies only lastProfile, so feature points show again
     * only after another displayFeaturePoint call.
     */
    private void setEnableInternal(boolean enable) {
        super.setEnable(enable);
        if (!isInit()) {
            return;
        }
        if (isEnable()) {
            mEffectFilter.mRenderManager.applyMakeup(lastProfile);
        } else {
            mEffectFilter.mRenderManager.applyMakeup(getDisableMakeupProfile());
            mEffectFilter.mRenderManager.applyFeaturePoint(false);
        }
    }

    @Override
    public void onInit(int width, int height) {
        super.onInit(width, height);
        if (!mEffectFilter.isInit()) {
            mEffectFilter.onInit(width, height);
        }
        setEnableInternal(isEnable());
    }

    @Override
    public void onDestroy() {
        if (!isInit()) {
            return;
        }
        super.onDestroy();
    }

    @Override
    public int onDrawTexture(int textureId, int width, int height, int textureType, int frameTime, boolean
            textureMirror) {
        // Drains queued tasks; the texture id is returned unchanged.
        runPendingOnDrawTasks();
        if (!isEnable()) {
            return textureId;
        }
        return textureId;
    }

}
