// Stand-in for the JD AR effects SDK (com.jd.libareffects; not available): the constants and
// profile types the project's filters pass to the render manager.
package com.jd.libareffects;

public class Constants {
    /** The colour filters of the filter board. */
    public enum FilterType {
        NORMAL, ZIRAN2, QINGCHUN, QIANNUAN, SOFT, WARM, COLD, CAOMEI, CHUJIAN, HAIDAO, LENGYANG;

        /** The filter resource the engine loads for this type. */
        public String value() {
            return name().toLowerCase(java.util.Locale.ROOT);
        }
    }
}
