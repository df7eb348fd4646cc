package com.jd.galnoto.util;

import app.util.VideoLabelHelper;

/**
 * The older lists' name for the label lookup: the stored video label name of a room's tags.
 */
public class TagParser {

    public static String parse(String tags) {
        return VideoLabelHelper.getLabelName(tags);
    }

    public static String parseTags(String tags) {
        return VideoLabelHelper.getLabelName(tags);
    }
}
