/*
 * Shows fonts as a RecyclerView row of thumbnails in which a tap selects or deselects one item and
 * reports the choice to an OnFontSelectedListener. selectedPosition drives the highlight, while
 * selectedFont holds the font last passed to selectFont. A font with a file URL but no local file
 * is downloaded through FileDownloader. The download callbacks store progress on the ReBean and
 * ask for a redraw on the UI thread through runOnUi, and onBindViewHolder reads that state back to
 * choose between the download icon and the progress circle. A finished download is checked against
 * its MD5 and reported only if it is still the selected font.
 */
package com.jd.lib.mediamaker.font.parse.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.arvrlib.download.Md5Encode;
import com.jd.lib.arvrlib.download.VAErrorException;
import com.jd.lib.mediamaker.R;
import com.jd.lib.mediamaker.editer.video.view.ProgressCircle;
import com.jd.lib.mediamaker.jack.image.AmImage;
import com.jd.lib.mediamaker.picker.popup.ToastUtil;
import com.jd.lib.mediamaker.prop.FileDownloader;
import com.jd.lib.mediamaker.pub.data.ReBean;
import com.jd.lib.mediamaker.utils.FileUtils;

import java.util.ArrayList;
import java.util.Locale;

public class FontAdapter extends RecyclerView.Adapter<FontAdapter.FontViewHolder> {
    public interface OnFontSelectedListener {
        void onFontSelected(ReBean reBean);
    }
    public final Context context;
    public final LayoutInflater inflater;
    public final OnFontSelectedListener listener;
    /**
     * Index of the highlighted row, or -1 for none.
     */
    public int selectedPosition = -1;
    public final ArrayList<ReBean> fonts = new ArrayList<>();
    /**
     * Shared by all rows, so the 500 ms tap filter applies across the whole list.
     */
    public long lastClickTime = 0L;
    /**
     * Compared with equals to skip repeated selections and to drop finished downloads the user has
     * moved away from; null means nothing is selected.
     */
    public ReBean selectedFont;

    public FontAdapter(Context context, @NonNull OnFontSelectedListener listener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return fonts.size();
    }

    /**
     * Out-of-range positions are ignored, so callers may pass -1. Only the two-argument
     * onBindViewHolder is overridden, so the false payload still leads to a full rebind.
     */
    public void refreshItem(int position) {
        if (position >= 0 && position < getItemCount()) {
            notifyItemChanged(position, false);
        }
    }

    /**
     * Copies into the adapter's own list, and null just empties it. selectedPosition and
     * selectedFont stay as they were.
     */
    public void replaceFonts(ArrayList<ReBean> arrayList) {
        this.fonts.clear();
        if (arrayList != null) {
            this.fonts.addAll(arrayList);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public FontViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.mm_font_item, parent, false);
        FontViewHolder viewHolder = new FontViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull FontViewHolder holder, int position0) {
        // Uses the holder's current position rather than position0, because the click listener
        // below captures it. NO_POSITION (-1) is caught by the range check.
        final int position = holder.getAdapterPosition();
        if (position < 0 || position >= getItemCount()) {
            return;
        }
        final ReBean recommedBean = fonts.get(position);

        //"正"ui上只有在某些情况下才有显示的状态
        //1.无链接，全部隐藏
        //2.有链接：
        //  2.1 文件存在，全部隐藏
        //  2.2 文件不存在
        //      2.2.1 正在下载，显示进度条
        //      2.2.2 非正在下载，显示下载图标
        if (TextUtils.isEmpty(recommedBean.fileUrl)) {//1
            holder.downloadIcon.setVisibility(View.GONE);
            holder.progressCircle.setVisibility(View.GONE);
        } else {//2
            if (FileUtils.isFileExist(recommedBean.getPath())) {//2.1
                // The file is on disk, so a stale downloading flag from an earlier run is cleared.
                recommedBean.isDownloading = false;
                holder.downloadIcon.setVisibility(View.GONE);
                holder.progressCircle.setVisibility(View.GONE);
            } else {//2.2
                if (recommedBean.isDownloading) {//2.2.1
                    holder.downloadIcon.setVisibility(View.GONE);
                    holder.progressCircle.setVisibility(View.VISIBLE);
                    // downloadProgress is a percentage, drawn out of 100.
                    holder.progressCircle.setProgress(recommedBean.downloadProgress, 100);
                } else {//2.2.2
                    holder.downloadIcon.setVisibility(View.VISIBLE);
                    holder.progressCircle.setVisibility(View.GONE);
                }
            }
        }

        holder.container.setBackgroundResource(position == selectedPosition ? R.drawable.mm_filter_b : android.R.color.transparent);

        AmImage.displayImage(recommedBean.picUrl, holder.image, R.drawable.mm_default_gray);
        // The listener captures this bind's position and bean; each rebind installs a fresh one.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops taps that come less than 500 ms after the last accepted tap on any row;
                // abs also filters the tap if the clock has gone backwards.
                if (Math.abs(System.currentTimeMillis() - lastClickTime) < 500) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();

                // The old index is kept so both the previous and the new row get redrawn.
                int oldPosition = selectedPosition;

                if (selectedPosition == position) {//全部变"无"
                    selectedPosition = -1;
                } else {
                    selectedPosition = position;
                }

                //刷新旧的
                if (oldPosition >= 0 && oldPosition < getItemCount()) {
                    notifyItemChanged(oldPosition, false);
                }
                //刷新新的
                if (selectedPosition >= 0 && selectedPosition < getItemCount()) {
                    notifyItemChanged(selectedPosition, false);
                }

                // After a deselect selectedPosition is -1, so null is passed and selectFont
                // reports "none".
                selectFont(selectedPosition, selectedPosition < 0 ? null : recommedBean);
            }
        });
    }

    public final void refreshItemOnUi(final int position) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                refreshItem(position);
            }
        });
    }

    /**
     * Runs the task only when the context is an Activity that is not finishing; otherwise the
     * refresh or toast is dropped.
     */
    public final void runOnUi(Runnable runnable) {
        if (context != null && context instanceof Activity) {
            Activity activity = (Activity) context;
            if (!activity.isFinishing()) {
                activity.runOnUiThread(runnable);
            }
        }
    }

    /**
     * Selecting the same non-null bean again returns at once, while null always goes through.
     * selectedFont is recorded first, so a download that finishes later can tell whether its font
     * is still wanted. Position is captured only to redraw that row.
     */
    public void selectFont(final int position, final ReBean reBean) {
        if ((reBean != null) && reBean.equals(selectedFont)) {
            return;
        }
        selectedFont = reBean;

        if (reBean == null || TextUtils.isEmpty(reBean.fileUrl)) {//无链接-》当作"无"选中了
            if (listener != null) {
                listener.onFontSelected(null);
            }
        } else {
            String filePath = reBean.getPath();
            if (FileUtils.isFileExist(filePath)) {//存在-》直接回调
                if (listener != null) {
                    listener.onFontSelected(reBean);
                }
            } else {//也能不存在-》需要下载
                if (reBean.isDownloading) {//还在下载-》不理
                    return;
                }

                FileDownloader.getInstance().download(reBean.fileUrl, filePath, false, new FileDownloader.DownloadCallback() {
                    @Override
                    public void onStart(String url) {//开始下载
                        reBean.isDownloading = true;
                        reBean.downloadProgress = 0;
                        refreshItemOnUi(position);
                    }

                    @Override
                    public void onProgress(String url, long totalSize, long currentSize) {//下载进度回调
                        // Whole percent, e.g. 300 of 1200 bytes gives 25; only a rise is stored
                        // and redrawn, so repeated or lower values cause no refresh.
                        int progress = (int) (currentSize * 100 / totalSize);
                        if (reBean.downloadProgress < progress) {
                            reBean.isDownloading = true;
                            reBean.downloadProgress = progress;
                            refreshItemOnUi(position);
                        }
                    }

                    @Override
                    public void onStop(String url) {//取消
                        reBean.isDownloading = false;
                        reBean.downloadProgress = 0;
                        refreshItemOnUi(position);
                    }

                    @Override
                    public void onEnd(String url) {//下载完成
                        // The MD5 is compared case-insensitively. On a mismatch the file is
                        // deleted, so the row shows the download icon again and a toast asks the
                        // user to retry. An empty expected MD5 skips the check and the file is
                        // accepted.
                        reBean.isDownloading = false;
                        //md5校验
                        String fileMd5 = Md5Encode.md5sum(reBean.getPath());
                        if (!TextUtils.isEmpty(reBean.fileMd5) && !TextUtils.isEmpty(reBean.fileMd5) && !fileMd5.toLowerCase().equals(reBean.fileMd5.toLowerCase(Locale.ROOT))) {
                            FileUtils.deleteFile(reBean.getPath());
                            refreshItemOnUi(position);

                            runOnUi(new Runnable() {
                                @Override
                                public void run() {
                                    if (context != null) {
                                        ToastUtil.showBottomToast(context, "字体下载出错，请重试");
                                    }
                                }
                            });
                        } else {
                            refreshItemOnUi(position);

                            //只回调当前仍选中的字体
                            if (!reBean.equals(selectedFont)) {
                                return;
                            }
                            if (listener != null) {
                                listener.onFontSelected(reBean);
                            }
                        }
                    }

                    @Override
                    public void onError(String url, VAErrorException ex) {//出错回调
                        // The file is still absent, so with the flag cleared the redraw shows the
                        // download icon again.
                        reBean.isDownloading = false;
                        refreshItemOnUi(position);
                    }
                });
            }
        }
    }

    /**
     * Moves the highlight to the row whose file path matches, without calling the listener or
     * changing selectedFont. A null font, one without a URL, or an empty list clears the
     * highlight; no match leaves it unchanged.
     */
    public void highlightFont(ReBean font) {
        if (fonts.size() > 0 && font != null && !TextUtils.isEmpty(font.fileUrl)) {
            for (int i = 0; i < fonts.size(); i++) {
                ReBean rb = fonts.get(i);
                if (rb.getPath().equals(font.getPath())) {
                    int oldPosition = selectedPosition;
                    selectedPosition = i;
                    refreshItem(oldPosition);
                    refreshItem(selectedPosition);
                    break;
                }
            }
        } else {
            int oldPosition = selectedPosition;
            selectedPosition = -1;
            refreshItem(oldPosition);
        }
    }

    /**
     * Also clears selectedFont, so a download still running will not call the listener when it
     * ends.
     */
    public void clearSelection() {
        int oldPosition = selectedPosition;
        selectedPosition = -1;
        selectedFont = null;
        notifyItemChanged(oldPosition, false);
    }

    /**
     * Caches the views of one mm_font_item row so binding does no lookups.
     */
    public static class FontViewHolder extends RecyclerView.ViewHolder {
        public ViewGroup container;
        public ImageView image;
        public ImageView downloadIcon;
        public ProgressCircle progressCircle;

        public FontViewHolder(@NonNull View itemView) {
            super(itemView);
            container = (ViewGroup) itemView.findViewById(R.id.flayout);
            image = (ImageView) itemView.findViewById(R.id.imageView);
            downloadIcon = (ImageView) itemView.findViewById(R.id.iv_download);
            progressCircle = (ProgressCircle) itemView.findViewById(R.id.progress_circle);
        }
    }
}
