/*
 * Lists models of one type, either in a horizontal RecyclerView or in a GridView, chosen by the
 * static horizontal flag. Tapping a ready item selects it or, if it is already selected, clears
 * the selection; tapping one that has no local file asks the callback to download it. The host
 * then reports back through onDownloadSuccess or onDownloadFailed, keyed by the content URL. These
 * update the item's status and redraw it. A finished download is selected automatically only if
 * its position is still the last one tapped. Both layouts run the same selection logic against
 * their own adapter, and viewHorizontal records which of the two exists.
 */
package app.greenscreen;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.effects.ui.ItemClickListener;
import app.effects.ui.ResourceAdapter;
import app.effects.ui.ResourceGridAdapter;
import app.effects.ui.ResourceItem;

import com.jd.arbusiness.bean.ModelsInfo;
import com.jd.liveapp.R;

import com.jd.livecommon.util.LiveLog;
import liveapp.gesture.MaidianReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResourceFragment extends BaseBeautyFragment<ResourceFragment.ResourceCallback> {

    /**
     * Implemented by the host and reached through getValue(). onStartDownload receives the content
     * URL, and the host must pass that same string as thumb when it reports the result.
     */
    public interface ResourceCallback {
        void onModelSelected(String url, int gestureType, int gestureNum, String gifUrl, String promptText);
        void onClearSelection();
        void onStartDownload(String downloadUrl);
    }

    public List<ResourceItem> models;
    public ResourceAdapter recyclerAdapter;
    public ResourceGridAdapter gridAdapter;
    /**
     * Static and shared by every instance: newInstance writes it and onCreateView reads it, so a
     * later newInstance call can change the layout of a view not yet built.
     */
    public static boolean horizontal = false;
    /** The layout this instance's view was actually built with. */
    private boolean viewHorizontal;
    /**
     * Last position tapped, even when that tap started a download or cleared the selection;
     * onDownloadSuccess compares against it.
     */
    public int selectedPosition;
    /**
     * Maps the content URL sent to onStartDownload to its item. An entry is removed on failure or
     * on success with a non-empty local URL.
     */
    public final Map<String, ResourceItem> downloading = new HashMap<>();

    public Toast toast;

    /**
     * Sets the static layout flag even when it returns null. It returns null for a null or empty
     * list or when no model has the given type. Five models with two of the wanted type give a
     * fragment with two items.
     */
    public static ResourceFragment newInstance(ArrayList<ModelsInfo> modelList, int type, boolean isHorizontal) {
        horizontal = isHorizontal;
        if (modelList == null || modelList.isEmpty()) {
            return null;
        }

        List<ResourceItem> list = new ArrayList<>();

        for (ModelsInfo info : modelList) {
            // localPath becomes the item's url, so a model already on disk can be selected without
            // downloading.
            if (info.type == type) {
                // status: 4 = not downloaded, 2 = downloaded
                list.add(new ResourceItem(info.modelID, info.type, info.name, info.logo, info.localPath, info.content, info.gestureType, info.gestureNum, info.localPath == null ? 4 : 2, info.gifUrl, info.prompt_text));
            }
        }

        if (list.size() > 0) {
            ResourceFragment fragment = new ResourceFragment();
            fragment.models = list;
            return fragment;
        }

        return null;
    }

    /**
     * The url is stored even when empty; an empty url then returns early, leaving the status
     * unchanged and the entry still in downloading.
     */
    public void onDownloadSuccess(String thumb, String url) {
        ResourceItem item = downloading.get(thumb);

        if (item == null) {
            return;
        }

        item.setUrl(url);

        if (TextUtils.isEmpty(url)) {
            return;
        }

        item.setStatus(2);

        downloading.remove(thumb);

        // Position comes from list lookup, so it is -1 if the item is no longer in models.
        int position = models.indexOf(item);

        if (position < 0) {
            return;
        }

        // Selects the item only if the user's last tap was on it. Otherwise it just redraws: one
        // row in the RecyclerView, or the whole grid.
        if (position == selectedPosition) {
            if (viewHorizontal) {
                recyclerAdapter.setSelectedPosition(position);
            } else {
                gridAdapter.setSelectedPosition(position);
            }
            getValue().onModelSelected(item.getUrl(), item.getId(), item.getOrder(), item.getGifUrl(), item.getPromptText());
            MaidianReporter.getInstance().reportProp(item.getType(), item.getModelId()+"", item.getName());
        } else if (viewHorizontal){
            recyclerAdapter.notifyItemChanged(position);
        } else {
            gridAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Status 3 lets the next tap restart the download, since the tap handlers accept 3 as well as
     * 4.
     */
    public void onDownloadFailed(String thumb) {
        ResourceItem item = downloading.get(thumb);

        if (item == null) {
            return;
        }

        item.setStatus(3);

        downloading.remove(thumb);

        int position = models.indexOf(item);

        if (position >= 0) {
            if (viewHorizontal) {
                recyclerAdapter.notifyItemChanged(position);
            } else {
                gridAdapter.notifyDataSetChanged();
            }
        }

        // Cancelling the previous toast keeps repeated failures from queueing several messages.
        if (toast != null) {
            toast.cancel();
        }

        toast = Toast.makeText(getContext(), "下载失败", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Reads the adapter's selection rather than selectedPosition, and returns null when nothing is
     * selected (-1) or the position is outside models.
     */
    public ResourceItem getSelectedModel() {
        int position;
        if (viewHorizontal) {
            position = recyclerAdapter.getSelectedPosition();
        } else {
            position = gridAdapter.getSelectedPosition();
        }
        if (position != -1 && models != null && position < models.size()) {
            return models.get(position);
        }
        return null;
    }

    /**
     * Returns the content URL of the adapter's selected item, or null when the selection is -1.
     */
    public String getSelectedId() {
        int position;
        if (viewHorizontal) {
            position = recyclerAdapter.getSelectedPosition();
        } else {
            position = gridAdapter.getSelectedPosition();
        }
        if (position != -1) {
            return models.get(position).getContentUrl();
        }
        return null;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Chooses the layout from the static flag at inflation time.
        if (horizontal) {
            return inflater.inflate(R.layout.lay_resource, container, false);
        } else {
            return inflater.inflate(R.layout.lay_resource_land, container, false);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Context context = getContext();
        // Copies the static flag so later reads in this instance match the views actually built.
        viewHorizontal = horizontal;
        if (viewHorizontal) {
            RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            // Turning off change animations makes notifyItemChanged redraw a row in place, without
            // a change animation.
            RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
            if (itemAnimator instanceof SimpleItemAnimator) {
                ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
            }
            recyclerView.setAdapter(recyclerAdapter = new ResourceAdapter(models, this));
            recyclerAdapter.setListener(new ItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Recorded before the callback check, so it changes even when no callback is
                    // attached.
                    selectedPosition = position;
                    ResourceCallback callback = getValue();
                    if (callback == null) {
                        return;
                    }
                    // A second tap on the selected item clears the selection and tells the host.
                    if (position == recyclerAdapter.getSelectedPosition()) {
                        // 取消选中
                        callback.onClearSelection();
                        recyclerAdapter.setSelectedPosition(-1);
                    } else {
                        ResourceItem item = models.get(position);
                        // A non-null url means the model is local, so it is selected at once;
                        // otherwise the download path below runs.
                        if (item.getUrl() != null) {
                            recyclerAdapter.setSelectedPosition(position);
                            callback.onModelSelected(item.getUrl(), item.getId(), item.getOrder(), item.getGifUrl(), item.getPromptText());

                            MaidianReporter.getInstance().reportProp(item.getType(), item.getModelId()+"", item.getName());
                        } else {
                            String url = item.getContentUrl();
                            if (TextUtils.isEmpty(url)) {
                                return;
                            }
                            // status 4 = not downloaded, 3 = download failed
                            if (item.getStatus() == 4 || item.getStatus() == 3) {
                                // 下载
                                LiveLog.info("start download!!!");
                                callback.onStartDownload(url);
                                item.setStatus(1);
                                downloading.put(url, item);
                                recyclerAdapter.notifyItemChanged(position);
                            }
                        }
                    }
                }
            });
        } else {
            GridView gridView = view.findViewById(R.id.grid_view);
            // The grid branch refreshes with notifyDataSetChanged, since a grid adapter has no
            // single-item update.
            gridView.setAdapter(gridAdapter = new ResourceGridAdapter(models, this, context));
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    selectedPosition = position;
                    ResourceCallback callback = getValue();
                    if (callback == null) {
                        return;
                    }
                    // Same selection, clearing and download logic as the horizontal listener,
                    // applied to gridAdapter.
                    if (position == gridAdapter.getSelectedPosition()) {
                        // 取消选中
                        callback.onClearSelection();
                        gridAdapter.setSelectedPosition(-1);
                    } else {
                        ResourceItem item = models.get(position);
                        if (item.getUrl() != null) {
                            gridAdapter.setSelectedPosition(position);
                            callback.onModelSelected(item.getUrl(), item.getId(), item.getOrder(), item.getGifUrl(), item.getPromptText());
                            MaidianReporter.getInstance().reportProp(item.getType(), item.getModelId()+"", item.getName());

                        } else {
                            String url = item.getContentUrl();
                            if (TextUtils.isEmpty(url)) {
                                return;
                            }
                            // status 4 = not downloaded, 3 = download failed
                            if (item.getStatus() == 4 || item.getStatus() == 3) {
                                // 下载
                                LiveLog.info("start download!!!");
                                callback.onStartDownload(url);
                                item.setStatus(1);
                                downloading.put(url, item);
                                gridAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            });
        }
    }

}
