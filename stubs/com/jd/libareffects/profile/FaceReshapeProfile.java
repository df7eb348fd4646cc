// Stand-in for the JD AR effects SDK (com.jd.libareffects; not available): the constants and
// profile types the project's filters pass to the render manager.
package com.jd.libareffects.profile;

/** Face reshaping (slimming, eye size ...), one strength per item. */
public class FaceReshapeProfile extends StrengthProfile {
    public static final int TYPE_FACE_RESHAPE = 2;

    public FaceReshapeProfile() {
        super(TYPE_FACE_RESHAPE);
    }
}
