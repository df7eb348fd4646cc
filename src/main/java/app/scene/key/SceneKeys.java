/*
 * Defines the shared string keys that TextScene, LineScene and BitmapScene pass to their Layer
 * lookups in onPrepare, plus integer codes for the three layer kinds. Each key ends in a suffix
 * naming the type its value is read as, such as _int for getIntOrDefault and _obj for getObject.
 */
package app.scene.key;

/**
 * 主体层需要的常量：不要删除或修改，不然动画层无法找了您所需要的数值
 */
public class SceneKeys {
    /**
     * These are compile-time String constants, so each reading class inlines them; a changed value
     * only takes effect once those classes are recompiled as well.
     */
    public class Keys {
        //键值格式：变量名+"_"+类型名称

        /**
         * TextScene文字对象键
         */
        public static final String TEXT_VALUE_KEY = "scenes_text_value_str";
        /**
         * TextScene文字颜色键
         */
        public static final String TEXT_COLOR_KEY = "scenes_text_color_int";
        /**
         * TextScene文字大小键
         */
        public static final String TEXT_SIZE_KEY = "scenes_text_size_int";

        /**
         * LineScene线条宽度键
         */
        public static final String LINE_WIDTH_KEY = "scenes_line_width_int";
        /**
         * LineScene内边距键
         */
        public static final String PADDING_KEY = "scenes_padding_int";
        /**
         * LineScene线条颜色键
         */
        public static final String LINE_COLOR_KEY = "scenes_line_color_int";

        /**
         * TextScene字体类型
         */
        public static final String TEXT_TYPE_KEY = "scenes_text_type_int";

        /**
         * 背景颜色键
         */
        public static final String BACKGROUND_COLOR_KEY = "scenes_background_color_int";

        /**
         * BitmapScene图片对象键
         */
        public static final String BITMAP_KEY = "scenes_bitmap_obj";

    }

    /**
     * 视图层类型
     */
    public class ViewTypes {

        //此处不要改值
        public static final int TYPE_TEXT = 0;
        public static final int TYPE_LINE = 1;
        public static final int TYPE_BITMAP = 2;

    }


}
