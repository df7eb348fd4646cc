// Stand-in for the JD AR effects SDK (com.jd.libareffects; not available): the constants and
// profile types the project's filters pass to the render manager.
package com.jd.libareffects.profile;

/** A makeup colour ("#rrggbb") with an intensity of 0..100. */
public class EffectColor {
    public final String color;
    public final int intensity;

    private EffectColor(String color, int intensity) {
        this.color = color;
        this.intensity = intensity;
    }

    public static Builder builder(String color) {
        return new Builder(color);
    }

    public static class Builder {
        private final String color;
        private int intensity = 100;

        Builder(String color) {
            this.color = color;
        }

        public Builder intensity(int intensity) {
            this.intensity = intensity;
            return this;
        }

        public EffectColor build() {
            return new EffectColor(color, intensity);
        }
    }
}
