package com.jd.lib.mediamaker.maker.prop.data;

import java.util.List;

/** The description (config json) of a frame prop: its folders per ratio and a picture, a gif sequence or a wear image. */
public class PropFrameBean {
    public int version;
    public List<ResPathBean> resPath;
    public GifBean gif;
    public FileBean pic;
    public WearBean wear;

    public static class ResPathBean {
        public String ratio;
        public String folderPath;
    }

    public static class FileBean {
        public String fileName;
    }

    public static class GifBean {
        public List<FramesBean> frames;

        public static class FramesBean {
            public String fileName;
            /** Duration in seconds. */
            public double d;
        }
    }

    public static class WearBean {
        public String previewFileName;
        public FileBean guide;
        public FileBean prospect;
    }
}
