/*
 * Holds three copies of a background-music choice (confirmed, selected and in-edit), each with a
 * name, path, start point and volume. The four copy methods each move one slot's four fields from
 * another state, which may be this same object, into a neighbouring slot of this one. Strings are
 * shared by reference.
 */
package com.jd.videoeditor.ui.bean;

public class MusicEditorState {
    // 已确定的音乐名
    public String mConfirmMusicName = null;
    // 已确定的音乐裁剪开始点
    public int mConfirmMusicStartTime = 0;
    // 已确定的音乐路径
    public String mConfirmMusicPath = "";
    // 已确定的音量
    public int mConfirmMusicVolume;

    // 候选音乐名
    public String mSelectedMusicName = null;
    // 候选音乐裁剪点
    public int mSelectedMusicStartTime = 0;
    // 候选音乐路径
    public String mSelectedMusicPath = "";
    // 候选音量
    public int mSelectedMusicVolume;

    // 编辑音乐名
    public String mEditMusicName = null;
    // 编辑音乐的裁剪点
    public int mEditMusicStartTime = 0;
    // 编辑音乐的路径
    public String mEditMusicPath = "";
    // 编辑音量
    public int mEditMusicVolume;

    /**
     * For example, s.copyConfirmToSelected(s) copies the confirmed slot over the selected slot of
     * s. Volume fields start at 0 until something is copied or set.
     */
    public void copyConfirmToSelected(MusicEditorState s2) {
        this.mSelectedMusicName = s2.mConfirmMusicName;
        this.mSelectedMusicPath = s2.mConfirmMusicPath;
        this.mSelectedMusicStartTime = s2.mConfirmMusicStartTime;
        this.mSelectedMusicVolume = s2.mConfirmMusicVolume;
    }

    public void copySelectedToConfirm(MusicEditorState s2) {
        this.mConfirmMusicName = s2.mSelectedMusicName;
        this.mConfirmMusicPath = s2.mSelectedMusicPath;
        this.mConfirmMusicStartTime = s2.mSelectedMusicStartTime;
        this.mConfirmMusicVolume = s2.mSelectedMusicVolume;
    }

    /**
     * Nothing here checks that the name and path agree; a null name with an empty path is the
     * unset default.
     */
    public void copySelectedToEdit(MusicEditorState s2) {
        this.mEditMusicName = s2.mSelectedMusicName;
        this.mEditMusicPath = s2.mSelectedMusicPath;
        this.mEditMusicStartTime = s2.mSelectedMusicStartTime;
        this.mEditMusicVolume = s2.mSelectedMusicVolume;
    }

    public void copyEditToSelected(MusicEditorState s2) {
        this.mSelectedMusicName = s2.mEditMusicName;
        this.mSelectedMusicPath = s2.mEditMusicPath;
        this.mSelectedMusicStartTime = s2.mEditMusicStartTime;
        this.mSelectedMusicVolume = s2.mEditMusicVolume;
    }
}
