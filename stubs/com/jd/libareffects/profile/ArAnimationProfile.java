// Stand-in for the JD AR effects SDK (com.jd.libareffects; not available): the constants and
// profile types the project's filters pass to the render manager.
package com.jd.libareffects.profile;

/** A dynamic sticker (animation package) drawn on the face. */
public class ArAnimationProfile extends BaseMakeupProfile {
    /** The same id the render manager gives the animation renderer. */
    public static final int TYPE_AR_ANIMATION = 41;

    public ArAnimationProfile() {
        super(TYPE_AR_ANIMATION);
    }
}
