// Stand-in for the JD AR effects SDK (com.jd.libareffects; not available): the constants and
// profile types the project's filters pass to the render manager.
package com.jd.libareffects.profile;

/** The lipstick layer: a texture and a colour. */
public class LipstickProfile extends BaseMakeupProfile {
    public enum Texture { MATTE, SATIN, GLOSS }

    public static final int TYPE_LIPSTICK = 3;

    private Texture texture = Texture.MATTE;
    private EffectColor color;

    public LipstickProfile() {
        super(TYPE_LIPSTICK);
    }

    public void setTexture(Texture texture) {
        this.texture = texture;
    }

    public void setColor(EffectColor color) {
        this.color = color;
    }
}
