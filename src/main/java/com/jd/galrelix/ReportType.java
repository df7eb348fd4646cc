/*
 * Kinds of report, each with an explicit index of 0 or 1.
 */
package com.jd.galrelix;

public enum ReportType {
    REPORT_GREEN_SCREEN(0),
    REPORT_UI_OPERATION(1);

    /**
     * Index equals the ordinal for both constants.
     */
    public final int index;

    private ReportType(int _index) {
        index = _index;
    }

    public int getIndex() {
        return this.index;
    }
}
