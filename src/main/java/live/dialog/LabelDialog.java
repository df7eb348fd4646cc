/*
 * Bottom-sheet dialog for picking labels from three groups, read from the map under "style",
 * "marketing" and "onSale". Each group is shown in its own GridView backed by a LabelAdapter.
 * Tapping a cell shows its name in that group's chosen row and tells the adapter to highlight the
 * position; the group's clear icon hands the shown name back to the adapter so the next redraw
 * paints that cell plain. Each group also has a more/less pair that resizes its grid between room
 * for every label and two rows. The constructor runs buildView, which must complete before show is
 * called.
 */
package live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.galnoto.R;
import com.jd.galnoto.http.bean.VideoLabelItemBean;
import app.util.DisplayUtils;

import java.util.List;
import java.util.Map;

public class LabelDialog {

    public Context context;
    public Dialog dialog;
    /**
     * Keyed by "style", "marketing" and "onSale"; a missing key gives an adapter with no items.
     */
    public Map<String, List<VideoLabelItemBean>> labelGroups;
    public GridView styleGrid;
    public GridView marketingGrid;
    public GridView onSaleGrid;
    public TextView styleText;
    public TextView marketingText;
    public TextView onSaleText;
    public Button confirmButton;
    public LinearLayout styleChosen;
    public LinearLayout marketingChosen;
    public LinearLayout onSaleChosen;
    public RelativeLayout styleMore;
    public RelativeLayout marketingMore;
    public RelativeLayout onSaleMore;
    public RelativeLayout styleLess;
    public RelativeLayout marketingLess;
    public RelativeLayout onSaleLess;

    public ImageView styleClear;
    public ImageView marketingClear;
    public ImageView onSaleClear;


    public LabelDialog(Context context, Map<String, List<VideoLabelItemBean>> labelGroups) {
        this.context = context;
        this.labelGroups = labelGroups;

        buildView();
    }

    public LabelDialog buildView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_galnoto_addlabel, null);
        view.setMinimumWidth(DisplayUtils.getScreenWidth(context));

        // Adapters are created first because the click listeners below capture them.
        LabelAdapter styleAdapter = new LabelAdapter(labelGroups.get("style"));
        LabelAdapter marketingAdapter = new LabelAdapter(labelGroups.get("marketing"));
        LabelAdapter onSaleAdapter = new LabelAdapter(labelGroups.get("onSale"));
        confirmButton = view.findViewById(R.id.create_galnoto_makesure);
        styleMore = view.findViewById(R.id.label_1_show_more);
        styleLess = view.findViewById(R.id.label_1_show_nor);
        marketingMore = view.findViewById(R.id.label_2_show_more);
        marketingLess = view.findViewById(R.id.label_2_show_nor);
        onSaleMore = view.findViewById(R.id.label_3_show_more);
        onSaleLess = view.findViewById(R.id.label_3_show_nor);

        // These listeners read styleGrid and the other grids, which are assigned further down;
        // this works only because clicks arrive after buildView has returned.
        styleMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Expands to fit every label at four per row and 120 px per row, rounding up: 9
                // labels give (9/4+1)*120 = 360, 8 give 8/4*120 = 240, and 0 give 0.
                ViewGroup.LayoutParams layoutParams = styleGrid.getLayoutParams();
                if(styleAdapter.getCount()%4==0){
                    layoutParams.height=styleAdapter.getCount()/4*120;
                }else{
                    layoutParams.height=(styleAdapter.getCount()/4+1)*120;
                }
                // The height is edited on the existing params object rather than set again, and
                // this data change is what makes the grid lay out with the new height.
                styleAdapter.notifyDataSetChanged();
                styleMore.setVisibility(View.GONE);
                styleLess.setVisibility(View.VISIBLE);
            }
        });
        styleLess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewGroup.LayoutParams layoutParams = styleGrid.getLayoutParams();
                // Collapses to two rows of 120 px.
                layoutParams.height = 240;
                styleAdapter.notifyDataSetChanged();
                styleMore.setVisibility(View.VISIBLE);
                styleLess.setVisibility(View.GONE);
            }
        });
        marketingMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same sizing rule as the style group: the label count divided by four, rounded
                // up, times 120 px.
                ViewGroup.LayoutParams layoutParams = marketingGrid.getLayoutParams();
                if(marketingAdapter.getCount()%4==0){
                    layoutParams.height=marketingAdapter.getCount()/4*120;
                }else{
                    layoutParams.height=(marketingAdapter.getCount()/4+1)*120;
                }
                marketingAdapter.notifyDataSetChanged();
                marketingMore.setVisibility(View.GONE);
                marketingLess.setVisibility(View.VISIBLE);
            }
        });
        marketingLess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewGroup.LayoutParams layoutParams = marketingGrid.getLayoutParams();
                layoutParams.height = 240;
                marketingAdapter.notifyDataSetChanged();
                marketingMore.setVisibility(View.VISIBLE);
                marketingLess.setVisibility(View.GONE);
            }
        });
        onSaleMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same sizing rule again, applied to the onSale grid.
                ViewGroup.LayoutParams layoutParams = onSaleGrid.getLayoutParams();
                if(onSaleAdapter.getCount()%4==0){
                    layoutParams.height=onSaleAdapter.getCount()/4*120;
                }else{
                    layoutParams.height=(onSaleAdapter.getCount()/4+1)*120;
                }
                onSaleAdapter.notifyDataSetChanged();
                onSaleMore.setVisibility(View.GONE);
                onSaleLess.setVisibility(View.VISIBLE);
            }
        });
        onSaleLess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewGroup.LayoutParams layoutParams = onSaleGrid.getLayoutParams();
                layoutParams.height = 240;
                onSaleAdapter.notifyDataSetChanged();
                onSaleMore.setVisibility(View.VISIBLE);
                onSaleLess.setVisibility(View.GONE);
            }
        });

        styleText = view.findViewById(R.id.chose_label_text1);
        marketingText = view.findViewById(R.id.chose_label_text2);
        onSaleText = view.findViewById(R.id.chose_label_text3);
        styleChosen = view.findViewById(R.id.chose_label_1);
        marketingChosen = view.findViewById(R.id.chose_label_2);
        onSaleChosen = view.findViewById(R.id.chose_label_3);
        // One clear icon per group; each hides its chosen row and makes the adapter paint the
        // matching cell plain.
        styleClear = view.findViewById(R.id.chose_label_image1);
        marketingClear = view.findViewById(R.id.chose_label_image2);
        onSaleClear = view.findViewById(R.id.chose_label_image3);

        styleClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The shown text goes to setSelectedName, which also sets keepSelection so the
                // highlighted position is dropped after its next draw; getView then matches the
                // name and paints that cell plain.
                String clearName=styleText.getText().toString();
                styleAdapter.setSelectedName(clearName);
                styleAdapter.notifyDataSetChanged();
                styleChosen.setVisibility(View.GONE);
            }
        });
        marketingClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String clearName=marketingText.getText().toString();
                marketingAdapter.setSelectedName(clearName);
                marketingAdapter.notifyDataSetChanged();
                marketingChosen.setVisibility(View.GONE);
            }
        });
        onSaleClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String clearName=onSaleText.getText().toString();
                onSaleAdapter.setSelectedName(clearName);
                onSaleAdapter.notifyDataSetChanged();
                onSaleChosen.setVisibility(View.GONE);
            }
        });

        styleGrid = view.findViewById(R.id.gridview1);
        styleGrid.setAdapter(styleAdapter);
        styleGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Types 1, 2 and 3 are the style, marketing and onSale groups. position indexes the same
                // list the adapter shows.
                showChosenLabel(1, labelGroups.get("style").get(position).getCname());
                // selectPosition clears keepSelection, so this highlight survives later redraws
                // until a clear.
                styleAdapter.selectPosition(position);
                styleAdapter.notifyDataSetChanged();
            }
        });
        marketingGrid = view.findViewById(R.id.gridview2);
        marketingGrid.setAdapter(marketingAdapter);
        marketingGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                showChosenLabel(2, labelGroups.get("marketing").get(position).getCname());
                marketingAdapter.selectPosition(position);
                marketingAdapter.notifyDataSetChanged();
            }
        });
        onSaleGrid = view.findViewById(R.id.gridview3);
        onSaleGrid.setAdapter(onSaleAdapter);
        onSaleGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                showChosenLabel(3, labelGroups.get("onSale").get(position).getCname());
                onSaleAdapter.selectPosition(position);
                onSaleAdapter.notifyDataSetChanged();
            }
        });

        // Height is 95% of the screen with the window anchored bottom-left; width is left to the
        // dialog style, while the content view was given a minimum of the screen width.
        dialog = new Dialog(context, R.style.TransDialogStyle);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = 0;
        wl.height = (int)(DisplayUtils.getScreenHeight(context)*0.95);
        window.setAttributes(wl);
        return this;
    }

    public void show() {
        dialog.show();
    }

    /**
     * Types outside 1 to 3 fall through unhandled; the null checks skip the update only when
     * called before buildView has found the text views.
     */
    public void showChosenLabel(int type, String labelName) {
        switch (type) {
            case 1:
                if (styleText != null) {
                    styleChosen.setVisibility(View.VISIBLE);
                    styleText.setText(labelName);
                }
                break;
            case 2:
                if (marketingText != null) {
                    marketingChosen.setVisibility(View.VISIBLE);
                    marketingText.setText(labelName);
                }
                break;
            case 3:
                if (onSaleText != null) {
                    onSaleChosen.setVisibility(View.VISIBLE);
                    onSaleText.setText(labelName);
                }
                break;
        }
    }

    /**
     * Adapter for one label group that, besides the list, holds one-shot drawing state which
     * getView reads and resets, so how cells are painted depends on the order of selectPosition,
     * setSelectedName and the redraws that follow.
     */
    public class LabelAdapter extends BaseAdapter {

        /**
         * -1 means no cell is highlighted.
         */
        public int selectedPosition = -1;
        /**
         * Name of a cell to paint plain once; getView puts this initial value back after a match.
         */
        public String selectedName = "Acme";
        /**
         * When true, the highlighted position is forgotten after it is drawn once; it starts true.
         */
        public boolean keepSelection=true;

        public void setSelectedName(String name) {
            keepSelection=true;
            this.selectedName = name;
        }

        public void selectPosition(int position){
            keepSelection=false;
            selectedPosition = position;
        }

        public List<VideoLabelItemBean> labels;

        public LabelAdapter(List<VideoLabelItemBean> list) {
            this.labels = list;
        }

        @Override
        public int getCount() {
            // A null list yields an empty grid instead of an exception.
            return labels == null ? 0 : labels.size();
        }

        @Override
        public Object getItem(int i) {
            return labels.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            LabelViewHolder holder;
            // Recycled views keep their holder in the tag, so inflation and the view lookup happen
            // once per cell view.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.item_galnoto_label, viewGroup, false);
                holder = new LabelViewHolder();
                holder.label = view.findViewById(R.id.tv_name);
                view.setTag(holder);
            } else {
                holder = (LabelViewHolder) view.getTag();
            }
            holder.label.setText(labels.get(i).getCname());
            // After a clear, say position 2 is highlighted and setSelectedName gets its name:
            // getView(2) first paints it selected and, since keepSelection is true, sets
            // selectedPosition to -1; the name check below then repaints it plain.
            if (selectedPosition == i) {
                holder.label.setTextColor(Color.WHITE);
                holder.label.setBackgroundResource(R.drawable.item_selected);
                if(keepSelection) {
                    selectedPosition = -1;
                }
            } else {
                holder.label.setTextColor(0xFF4A4A4A);
                holder.label.setBackgroundResource(R.drawable.half_item_label);
            }
            // Runs after the position check, so a cleared name overrides the highlight; only the
            // first cell drawn with that name is affected, because the field is reset immediately.
            if(selectedName.equals(holder.label.getText().toString())){
                holder.label.setTextColor(0xFF4A4A4A);
                holder.label.setBackgroundResource(R.drawable.half_item_label);
                selectedName="Acme";
            }

            return view;
        }

        public class LabelViewHolder {
            public TextView label;
        }

    }

}
