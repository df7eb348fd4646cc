/*
 * Shows a filter picker tab: a fixed list of nine filters in a horizontal list (portrait) or a
 * grid (landscape), plus a seek bar for the chosen filter's intensity. Picking a filter, dragging
 * the bar or choosing none sends the filter type and the intensity divided by 100 to the
 * FilterListener returned by getValue. Selections and resets are also reported through the
 * MaidianReporter singleton. setPortrait must be called before the view is created, because it
 * builds the filter list and picks the layout. Each time the view is created, the tab starts with
 * no filter selected.
 */
package app.greenscreen;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.jd.libareffects.Constants;
import com.jd.liveapp.R;
import com.jd.liveapp.fragment.CustomSeekBar;

import liveapp.gesture.MaidianReporter;

import app.effects.ui.FilterGridAdapter;
import app.effects.ui.FilterItem;
import app.effects.ui.FilterListAdapter;
import app.effects.ui.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class FilterFragment extends BaseBeautyFragment<FilterFragment.FilterListener> {
    /**
     * Chooses the layout and widgets. In landscape, noneButton and filterAdapter stay null, so
     * every use of them is guarded by this flag.
     */
    public boolean portrait = false;
    /**
     * The filter whose intensity the seek bar edits. After onViewCreated it is never null, because
     * resetToNoneFilter sets a NORMAL item.
     */
    public FilterItem currentFilter;
    public CustomSeekBar seekBar;
    public TextView seekBarValue;
    public FilterListAdapter filterAdapter;
    public LinearLayout noneButton;
    public LinearLayout seekBarLayout;

    /**
     * Built by setPortrait. Adapter positions index straight into this list.
     */
    public List<FilterItem> filters;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view;
        if (portrait) {
            view = inflater.inflate(R.layout.layout_fragment_filter, container, false);
        } else {
            view = inflater.inflate(R.layout.layout_fragment_filter_land, container, false);
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Context context = getContext();

        seekBarLayout = view.findViewById(R.id.ly_seekBar);
        seekBarValue = view.findViewById(R.id.seekbar_value);
        if (showProgressBar) {
            seekBarLayout.setVisibility(View.VISIBLE);
        } else {
            seekBarLayout.setVisibility(View.GONE);
        }
        seekBar = (CustomSeekBar) view.findViewById(R.id.seekBar);
        seekBar.setDefaultProgress(50);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags change the intensity and dispatch it. The programmatic
                // setProgress in selectFilter just refreshes the label, so it does not dispatch a
                // second time.
                if (fromUser && currentFilter != null) {
                    currentFilter.intensity = progress;//更新强度值
                    dispatchFilterValue();
                }
                seekBarValue.setText(progress + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        if (portrait) {
            RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
            LinearLayoutManager llm = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(llm);
            RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
            // Turns off change animations, so items refresh in place without the default
            // cross-fade when the selection changes.
            if (animator instanceof SimpleItemAnimator) {
                ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
            }

            filterAdapter = new FilterListAdapter(filters);
            recyclerView.setAdapter(filterAdapter);
            filterAdapter.setListener(new ItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    selectFilter(position);
                }
            });

            noneButton = view.findViewById(R.id.ly_none);
            noneButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resetToNoneFilter();
                }
            });
        } else {
            GridView gridView = view.findViewById(R.id.grid_view);
            FilterGridAdapter gridAdapter = new FilterGridAdapter(context, filters);
            gridView.setAdapter(gridAdapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    selectFilter(position);
                    // The grid highlight is set here because selectFilter only updates the
                    // portrait widgets.
                    gridAdapter.setSelectedPosition(position);
                }
            });
            // The grid starts with nothing highlighted, matching the none state set below.
            gridAdapter.setSelectedPosition(-1);
        }
        // Every view creation starts from no filter, dispatches NORMAL to the listener and reports
        // it.
        resetToNoneFilter();
    }

    private void selectFilter(int position) {
        // position indexes filters directly, so both adapters must list the filters in this same
        // order.
        currentFilter = filters.get(position);
        if (portrait) {
            noneButton.setSelected(false);
            filterAdapter.setSelectedPosition(position);
        }
        if (showProgressBar) {
            seekBarLayout.setVisibility(View.VISIBLE);
        }
        // Loads this item's own stored intensity into the bar. Each FilterItem keeps its value, so
        // switching back to a filter restores its last dragged level.
        seekBarValue.setText(currentFilter.intensity + "%");
        seekBar.setProgress(currentFilter.intensity);
        dispatchFilterValue();
        //埋点
        MaidianReporter.getInstance().reportFilter(currentFilter.getName(), getContext().getResources().getString(currentFilter.getTextRes()));
    }


    public interface FilterListener {
        void filterValueChanged(Constants.FilterType filterType, float value);

        void onFilterSelected(Constants.FilterType filterType);
    }

    public BaseBeautyFragment setPortrait(boolean portrait) {
        // Builds a fresh list on every call, which discards any intensities edited on earlier
        // items.
        filters = createFilterList();
        this.portrait = portrait;
        return this;
    }

    private List<FilterItem> createFilterList() {
        // Nine filters; their order here defines the list and grid positions.
        List<FilterItem> list = new ArrayList<>();
        list.add(new FilterItem(Constants.FilterType.SOFT, R.string.filter_soft, R.mipmap.ic_filter_soft, "filter03"));
        list.add(new FilterItem(Constants.FilterType.ZIRAN2, R.string.filter_ziran, R.mipmap.ic_filter_ziran2, "filter04"));
        list.add(new FilterItem(Constants.FilterType.QIANNUAN, R.string.filter_qiannuan, R.mipmap.ic_filter_qiannuan, "filter07"));
        list.add(new FilterItem(Constants.FilterType.CAOMEI, R.string.filter_caomei, R.mipmap.ic_filter_caomei, "filter09"));
        list.add(new FilterItem(Constants.FilterType.QINGCHUN, R.string.filter_qingchun, R.mipmap.ic_filter_qingchun, "filter10"));
        list.add(new FilterItem(Constants.FilterType.CHUJIAN, R.string.filter_chujian, R.mipmap.ic_filter_chujian, "filter02"));
        list.add(new FilterItem(Constants.FilterType.LENGYANG, R.string.filter_lengyang, R.mipmap.ic_filter_lengyang, "filter05"));
        list.add(new FilterItem(Constants.FilterType.COLD, R.string.filter_oxygen, R.mipmap.ic_filter_oxygen, "filter08"));
        list.add(new FilterItem(Constants.FilterType.HAIDAO, R.string.filter_haidao, R.mipmap.ic_filter_haidao, "filter06"));

        return list;
    }

    private void dispatchFilterValue() {
        FilterListener listener = getValue();
        if (listener != null) {
            // Example: intensity 75 is sent as 0.75. Nothing is sent when getValue returns null.
            listener.filterValueChanged(currentFilter.getType(), currentFilter.intensity / 100f);
        }
    }

    private void resetToNoneFilter() {
        // A new NORMAL item on every reset. It is not part of filters, so the adapter marks it
        // with position -1.
        currentFilter = new FilterItem(Constants.FilterType.NORMAL, R.string.filter_normal, R.mipmap.ic_filter_normal, "filter01");
        if (portrait) {
            noneButton.setSelected(true);
            filterAdapter.setSelectedPosition(-1);
        }
        if (showProgressBar) {
            // INVISIBLE hides the bar but keeps its space in the layout, unlike GONE.
            seekBarLayout.setVisibility(View.INVISIBLE);
        }
        dispatchFilterValue();
        //埋点
        MaidianReporter.getInstance().reportFilter(currentFilter.getName(), getContext().getResources().getString(currentFilter.getTextRes()));
    }

    public boolean hasActiveFilter() {
        // In landscape this always returns false. The short-circuit also keeps the null
        // filterAdapter from being read there.
        return portrait && filterAdapter.getSelectedPosition() != -1;
    }
}
