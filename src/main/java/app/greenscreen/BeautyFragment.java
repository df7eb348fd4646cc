/*
 * Shows a list of beauty effects in a RecyclerView, with a seek bar that edits the intensity of
 * the chosen effect. Each change goes to the BeautyListener stored as the fragment's value. The
 * arguments read in onCreate decide the layout, which item list is built and whether the seek bar
 * shows. onViewCreated then builds the list, wires up the adapter and selects a starting item.
 * Portrait has a separate none view and marks it with index -1, while landscape uses a five-column
 * grid whose item 0 is itself none.
 */
package app.greenscreen;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import liveapp.gesture.BeautyListener;
import app.effects.ui.BeautyAdapter;
import app.effects.ui.BeautyItem;
import app.effects.ui.GridSpacingDecoration;
import app.effects.ui.ItemClickListener;
import liveapp.gesture.MaidianReporter;
import app.util.DisplayUtils;

import com.jd.liveapp.R;
import com.jd.liveapp.fragment.CustomSeekBar;

import java.util.ArrayList;
import java.util.List;

public class BeautyFragment extends BaseBeautyFragment<BeautyListener> {
    public RecyclerView recyclerView;
    /**
     * Built in onViewCreated before any selection method runs, because every one of them indexes
     * into it.
     */
    public List<BeautyItem> beautyItems;
    public BeautyAdapter adapter;
    public CustomSeekBar seekBar;
    public TextView seekBarValue;
    public LinearLayout seekBarLayout;

    /**
     * Index of the selected entry in beautyItems. In portrait, -1 means the separate none view is
     * chosen; in landscape, 0 is the none item. The selection methods compare the old value to
     * decide when to re-enable beauty, so they assign it only after that check.
     */
    public int selectedIndex = 0;
    public boolean isPortrait = false;
    /**
     * Decides which loader onViewCreated calls. It does not depend on isPortrait, which only picks
     * the layout, the click handling and whether a none item is prepended.
     */
    public boolean isBeautyList = true;
    public LinearLayout noneLayout;

    /**
     * The item the seek bar currently edits; the listener below writes progress straight into it.
     */
    public BeautyItem selectedItem;
    public final SeekBar.OnSeekBarChangeListener seekBarListener =
            new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (selectedItem == null) {
                        return;
                    }
                    // Progress is stored on the item for every event, so reselecting the item
                    // later restores it through applySelectedItem.
                    selectedItem.intensityPercent = progress;
                    if (fromUser) {
                        // Items with id 101 or 103 share one intensity. Dragging to 60 on either
                        // one sets every item carrying one of those ids to 60.
                        if (selectedItem.id == 101 || selectedItem.id == 103) {
                            for (BeautyItem beauty : beautyItems) {
                                if (beauty.id == 101 || beauty.id == 103) {
                                    beauty.intensityPercent = progress;
                                }
                            }
                        }
                        // Only user drags notify from here; applySelectedItem sends its own
                        // notification after programmatic updates.
                        notifyBeautyValue(selectedItem);
                    }
                    // The label is refreshed for every change, not just user drags.
                    seekBarValue.setText(progress + "%");
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            };

    public BeautyFragment() {
        super();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bundle.getBoolean returns false for a missing key. So a bundle that lacks isBeautyList
        // switches to loadLandscapeItems even though the field starts true. With no bundle at all,
        // the field defaults stay.
        Bundle bundle = getArguments();
        if (bundle != null) {
            isPortrait = bundle.getBoolean("isPortait");
            isBeautyList = bundle.getBoolean("isBeautyList");
            showProgressBar = bundle.getBoolean("showProgressBar");
        }
    }

    @Override
    public View onCreateView(@Nullable LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Both layouts must contain the ids looked up in onViewCreated, and the portrait one must
        // also contain ly_none.
        if(isPortrait){
            return LayoutInflater.from(getActivity()).inflate(R.layout.layout_fragment_beauty, container, false);
        }else{
            return LayoutInflater.from(getActivity()).inflate(R.layout.layout_fragment_beauty_land, container, false);
        }
    }

    @SuppressLint("ResourceType")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (isBeautyList) {
            loadPortraitItems();
        } else {
            loadLandscapeItems();
        }

        // These views must be found before the initial selection below, because applySelectedItem
        // writes to them.
        seekBarLayout = view.findViewById(R.id.ly_seekBar);
        seekBarValue = view.findViewById(R.id.seekbar_value);

        if (showProgressBar) {
            seekBarLayout.setVisibility(View.VISIBLE);
        } else {
            seekBarLayout.setVisibility(View.GONE);
        }

        seekBar = view.findViewById(R.id.seekBar);
        // Created before the initial selection, which calls setSelectedPosition on it.
        adapter = new BeautyAdapter(getActivity(), beautyItems);
        adapter.setListener(new ItemClickListener() {
            @Override
            public void onItemClick(int pos) {

                // Portrait clicks go through selectItem and are reported. Landscape clicks go
                // through selectIndex with reporting off, and the adapter is updated afterwards
                // because selectIndex never touches it.
                if(isPortrait)
                    selectItem(pos,true);
                else{
                    selectIndex(pos,false);
                    adapter.setSelectedPosition(selectedIndex);
                }

            }
        });

        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setAdapter(adapter);
        if(isPortrait){
            // 竖屏//
            noneLayout = view.findViewById(R.id.ly_none);
            noneLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectNone();
                }
            });

            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(layoutManager);

            // Starts on the first list item. Because selectedIndex is 0 rather than -1, selectItem
            // does not call setBeautyEnabled here.
            selectedIndex = 0;
            selectItem(selectedIndex, false);
        }
        else{
            // 横屏//
            GridLayoutManager layoutManager = new GridLayoutManager(getActivity(),5);
            recyclerView.setLayoutManager(layoutManager);
            // Five columns; the spacing argument is 17dp converted to pixels for the current
            // screen density.
            recyclerView.addItemDecoration(new GridSpacingDecoration(5,0, DisplayUtils.dp2px(getActivity(),17.0F)));
            // Index 1 is the first real effect after the leading none item. On a first view
            // creation selectedIndex still holds 0, so selectIndex treats this as leaving none and
            // enables beauty.
            selectIndex(1,false);
            adapter.setSelectedPosition(selectedIndex);
        }


    }

    /**
     * Builds the skin items with ids 100 to 102. A none item is prepended only when not in
     * portrait, so positions shift by one between orientations.
     */
    public void loadPortraitItems() {
        beautyItems = new ArrayList<>();

        if(!isPortrait){
            beautyItems.add(new BeautyItem("none", R.string.beauty_none, R.mipmap.ic_beauty_none,
                    R.mipmap.ic_beauty_none_select));
        }

        beautyItems.add(new BeautyItem("beauty01", 100, R.string.setting_skin_grinding,
                R.mipmap.ic_grind, R.mipmap.ic_grind_select, 40, 0f ,1.0f));
        beautyItems.add(new BeautyItem("beauty04", 101, R.string.setting_global_whitening,
                R.mipmap.ic_white, R.mipmap.ic_white_select, 40, 0f ,1.0f));
        beautyItems.add(new BeautyItem("beauty05", 102, R.string.setting_skin_sharpen,
                R.mipmap.ic_sharpen, R.mipmap.ic_sharpen_slt, 30,0f ,1.0f));
    }

    /**
     * Builds the face and reshaping items, again with a leading none item only outside portrait.
     * The listener receives item ids, not positions. List order only affects display and which
     * item the landscape start index 1 picks.
     */
    public void loadLandscapeItems(){
        beautyItems = new ArrayList<>();

        if(!isPortrait){
            beautyItems.add(new BeautyItem("none", R.string.beauty_none, R.mipmap.ic_beauty_none,
                    R.mipmap.ic_beauty_none_select));
        }

        /*****************光影***************************/
        beautyItems.add(new BeautyItem("beauty19", 104, R.string.setting_eyes_brighten,
                R.mipmap.ic_eyes_brighten, R.mipmap.ic_eyes_brighten_slt, 20,0f ,1.0f));
        beautyItems.add(new BeautyItem("beauty21", 106, R.string.setting_eyebag_remove,
                R.mipmap.ic_eyebag_remove, R.mipmap.ic_eyebag_remove_slt, 0,0f ,1.0f));
        beautyItems.add(new BeautyItem("beauty22", 107, R.string.setting_wrinkle_remove,
                R.mipmap.ic_wrinkle_remove, R.mipmap.ic_wrinkle_remove_slt, 0,0f ,1.0f));
        beautyItems.add(new BeautyItem("beauty20", 105,R.string.setting_teeth_whiten,
                R.mipmap.ic_teeth_whiten, R.mipmap.ic_teeth_whiten_slt, 0,0f ,1.0f));

        /*****************大眼瘦脸***************************/
        beautyItems.add(new BeautyItem("beauty03", 0, R.string.setting_big_eye,
                R.mipmap.ic_eye, R.mipmap.ic_eye_select, 40,0f ,1.0f));
        beautyItems.add(new BeautyItem("beauty02", 1, R.string.setting_face_lift,
                R.mipmap.ic_face, R.mipmap.ic_face_select, 40,0f ,1.0f));
        /*****************微整形***************************/
        beautyItems.add(new BeautyItem("beauty06", 8, R.string.reshape_chinlength,
                R.mipmap.ic_reshape_chinlength, R.mipmap.ic_reshape_chinlength_slt, 60,-1f ,1.0f));
        beautyItems.add(new BeautyItem("beauty07", 4, R.string.reshape_facenarrow,
                R.mipmap.ic_reshape_facenarrow, R.mipmap.ic_reshape_facenarrow_slt, 20,0f ,1.0f));
        beautyItems.add(new BeautyItem("beauty08", 5, R.string.reshape_cheekbonesthin,
                R.mipmap.ic_reshape_cheekbonesthin, R.mipmap.ic_reshape_cheekbonesthin_slt, 0,0f ,1.0f));
        beautyItems.add(new BeautyItem("beauty09", 7, R.string.reshape_foreheadwidth,
                R.mipmap.ic_reshape_foreheadwidth, R.mipmap.ic_reshape_foreheadwidth_slt, 50,-1f ,1.0f));
        beautyItems.add(new BeautyItem("beauty10", 6, R.string.reshape_foreheadheight,
                R.mipmap.ic_reshape_foreheadheight, R.mipmap.ic_reshape_foreheadheight_slt,50,-1f ,1.0f));
        beautyItems.add(new BeautyItem("beauty11", 2,  R.string.reshape_mouthsize,
                R.mipmap.ic_reshape_mouthsize, R.mipmap.ic_reshape_mouthsize_slt, 50,-1f ,1.0f));
        beautyItems.add(new BeautyItem("beauty12", 3,R.string.reshape_mouthposition,
                R.mipmap.ic_reshape_mouthposition, R.mipmap.ic_reshape_mouthposition_slt,50,-1f ,1.0f));
        beautyItems.add(new BeautyItem("beauty13", 11, R.string.reshape_nosethin,
                R.mipmap.ic_reshape_nosethin, R.mipmap.ic_reshape_nosethin_slt, 20,0f ,1.0f));
        beautyItems.add(new BeautyItem("beauty14", 12, R.string.reshape_narrowlength,
                R.mipmap.ic_reshape_narrowlength, R.mipmap.ic_reshape_narrowlength_slt, 50,-1f ,1.0f));
        beautyItems.add(new BeautyItem("beauty15", 13, R.string.reshape_nosebrigenarrow,
                R.mipmap.ic_reshape_nosebrigenarrow, R.mipmap.ic_reshape_nosebrigenarrow_slt, 20,0f ,1.0f));
        beautyItems.add(new BeautyItem("beauty16", 9, R.string.reshape_eyedistance,
                R.mipmap.ic_reshape_eyedistance, R.mipmap.ic_reshape_eyedistance_slt, 50,-1f ,1.0f));
        beautyItems.add(new BeautyItem("beauty17", 10, R.string.reshape_eyecornerdirection,
                R.mipmap.ic_reshape_eyecornerdirection, R.mipmap.ic_reshape_eyecornerdirection_slt, 50,-1f ,1.0f));

    }

    /**
     * Landscape selection. Index 0 is the none item: choosing it hides the seek bar and disables
     * beauty, while any other index applies that item. Beauty is re-enabled only when moving away
     * from 0. For example, 0 to 5 enables beauty and applies item 5, while 3 to 5 only applies
     * item 5.
     */
    private void selectIndex(int pos, boolean isLog) {
        selectedItem = beautyItems.get(pos);

        BeautyListener listener = getValue();
        if (pos == 0) {
            if (showProgressBar) {
                // INVISIBLE rather than GONE keeps the bar's space reserved. When the bar is
                // configured hidden, its visibility is left alone.
                seekBarLayout.setVisibility(View.INVISIBLE);
            }
            if (listener != null) {
                listener.setBeautyEnabled(false);
            }
        } else {
            if (selectedIndex == 0 && listener != null) {
                listener.setBeautyEnabled(true);
            }
            applySelectedItem();
        }

        // Assigned after the checks above, which need the previous index.
        selectedIndex = pos;

        if (isLog) {
            // getString requires the fragment to be attached to a context and throws otherwise.
            MaidianReporter.getInstance().reportBeauty(selectedItem.text, getString(selectedItem.titleRes));
        }
    }

    /**
     * Portrait handler for the separate none view. It returns early when the view is already
     * selected, so repeated taps neither disable nor report again. A fresh none item becomes
     * selectedItem, and index -1 is what selectItem later checks to re-enable beauty.
     */
    private void selectNone() {
        if (noneLayout.isSelected()) {
            return;
        }
        selectedItem = new BeautyItem("none", R.string.beauty_none, R.mipmap.ic_beauty_none,
                R.mipmap.ic_beauty_none_select);
        selectedIndex = -1;
        noneLayout.setSelected(true);
        adapter.setSelectedPosition(selectedIndex);
        //release last seletect effect
        if (showProgressBar) {
            seekBarLayout.setVisibility(View.INVISIBLE);
        }

        BeautyListener listener = getValue();
        if (listener != null) {
            listener.setBeautyEnabled(false);
        }
        // Unlike the list selection paths, this one always reports.
        MaidianReporter.getInstance().reportBeauty(selectedItem.text, getString(selectedItem.titleRes));
    }

    /**
     * Portrait selection: re-enables beauty only when coming from the none state (-1), then
     * records the index, clears the none view and applies the item. Reporting follows isLog, which
     * is false for the initial selection in onViewCreated.
     */
    private void selectItem(int pos, boolean isLog) {
        BeautyListener listener = getValue();
        if (-1 == selectedIndex && listener != null) {
            listener.setBeautyEnabled(true);
        }

        selectedIndex = pos;
        //release none
        noneLayout.setSelected(false);
        adapter.setSelectedPosition(selectedIndex);
        //apply current setting
        selectedItem = beautyItems.get(selectedIndex);
        applySelectedItem();


        if (isLog) {
            MaidianReporter.getInstance().reportBeauty(selectedItem.text, getString(selectedItem.titleRes));
        }
    }

    /**
     * Loads selectedItem into the seek bar and pushes its value to the listener. The change
     * listener is detached while range, default and progress are set, so callbacks fired by these
     * calls are not handled as edits. It is then reattached, and a single explicit notification
     * follows.
     */
    private void applySelectedItem() {
        if (showProgressBar) {
            seekBarLayout.setVisibility(View.VISIBLE);
        }
        seekBar.setOnSeekBarChangeListener(null);
        seekBar.setRange(selectedItem.startValue,selectedItem.endValue);
        seekBar.setDefaultProgress(selectedItem.getIntensity());
        seekBar.setProgress(selectedItem.intensityPercent);
        seekBarValue.setText(selectedItem.intensityPercent + "%");
        seekBar.setOnSeekBarChangeListener(seekBarListener);
        notifyBeautyValue(selectedItem);
    }

    /**
     * Sends the item id together with its intensity ratio. Does nothing when no listener has been
     * set as the fragment's value, or when item is null.
     */
    public void notifyBeautyValue(BeautyItem item) {
        BeautyListener listener = getValue();
        if (listener != null && item != null) {
            listener.updateBeautyValue(item.id, item.getIntensityRatio());
        }
    }

    public List<BeautyItem> getItems() {
        return beautyItems;
    }

    /**
     * Ids in list order, including the leading none item when the list has one.
     */
    public List<Integer> getItemIds() {
        List<Integer> ids = new ArrayList<>(beautyItems.size());
        for (BeautyItem item : beautyItems) {
            ids.add(item.id);
        }
        return ids;
    }

    /**
     * True when something other than none is selected, using each orientation's marker for none:
     * -1 in portrait, 0 in landscape.
     */
    public boolean hasBeautySelected() {
        if(isPortrait){
            return selectedIndex != -1;
        }else{
            return selectedIndex != 0;
        }

    }


}
