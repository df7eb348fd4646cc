/*
 * Shows the editor's clips as a list in which video rows and plus rows alternate, with a button
 * area below whose contents change with the tapped row. Tapping a video row selects that clip in
 * VideoPreviewView and shows the advanced buttons. Tapping a plus row stores its position and
 * shows the transition buttons; the chosen transition becomes the plus icon and is passed to
 * TransFilterChangeListener as a type. Dragging a video row swaps entries in the player's video
 * list and moves the matching rows. setNeedHelp must come before setRecyclerView, which builds the
 * adapter the other methods use.
 */
package com.jd.videoeditor.ui.widget;

import android.content.Context;
import android.os.Vibrator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.videocore.utils.Utils;
import com.jd.videoeditor.media.VideoInfo;
import com.jd.videoeditor.ui.R;
import com.jd.videoeditor.ui.adapter.AdvancedAdapter;
import com.jd.videoeditor.ui.filter.FilterBean;
import com.jd.videoeditor.ui.recycler.OnRecyclerItemClickListener;
import com.jd.videoeditor.widget.VideoPreviewView;

import java.util.Collections;

public class AdvancedView extends RelativeLayout {
    private Context mContext;
    private RecyclerView recyclerView;
    private RelativeLayout functionView;          // 描述：正常是高级选项按钮，转场时是转场滤镜按钮
    private AdvancedFunctionButtonView advancedFunctionButtonView;        // 高级按钮列表
    private TransitionFunctionButtonView transitionFunctionButtonView;     // 转场按钮列表
    private AdvancedAdapter advancedAdapter;
    private TransFilterChangeListener transChangeListener;
    /**
     * Stays -5 until a plus row is tapped, and is passed on to the adapter and listener as it is.
     */
    private int plusSelectPosition = -5;         // 作用：标记选中+的位置，以便功能按钮控制转场滤镜

    private final static String TAG="AdvancedView";

    private View mCancelView;

    private VideoPreviewView mMediaPlayerWrapper;
    private ItemTouchHelper mItemTouchHelper;

    private RelativeLayout mHelpTop;
    private RelativeLayout mHelpBlock;

    public AdvancedView(Context context) {
        this(context, null);
    }

    public AdvancedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdvancedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        inflate(context, R.layout.advanced_view, this);
        functionView = findViewById(R.id.function_view);
        recyclerView = findViewById(R.id.list);
        mHelpTop = findViewById(R.id.help_top);
        mHelpBlock = findViewById(R.id.help_block);
        advancedFunctionButtonView = new AdvancedFunctionButtonView(context);
        transitionFunctionButtonView = new TransitionFunctionButtonView(context);
        // Only the advanced buttons are attached at first; the transition view is swapped in when
        // a plus row is tapped.
        functionView.addView(advancedFunctionButtonView);

        transitionFunctionButtonView.setOnClickTranBtnListener(new TransitionFunctionButtonView.OnClickTranBtnListener() {
            @Override
            public void onClick(View view) {
                // The tag holds the drawable resource id set by TransitionFunctionButtonView, so
                // it is compared with drawable ids. None restores the plus icon and keeps type 0;
                // black gives type 1 and white type 2, and the chosen drawable becomes the plus
                // icon.
                int type = 0;
                if (Integer.valueOf(view.getTag().toString()) == R.drawable.transfer_none) {
                    advancedAdapter.setTranIv(plusSelectPosition, R.drawable.senior_add);
                } else {
                    advancedAdapter.setTranIv(plusSelectPosition, Integer.valueOf(view.getTag().toString()));
                    if (Integer.valueOf(view.getTag().toString()) == R.drawable.transfer_black_s) {
                        type = 1;
                    } else if (Integer.valueOf(view.getTag().toString()) == R.drawable.transfer_white_s) {
                        type = 2;
                    }
                }

                if (transChangeListener != null) {
                    transChangeListener.changeFilter(plusSelectPosition, type);
                }
            }
        });
        recyclerView.addOnItemTouchListener(new OnRecyclerItemClickListener(recyclerView) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {

            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {
                // Only video rows start a drag, with a 70 ms vibration as feedback; long presses
                // on plus rows do nothing.
                if (vh instanceof AdvancedAdapter.AdvancedVideoViewHolder) {
                    mItemTouchHelper.startDrag(vh);
                    Vibrator vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
                    vibrator.vibrate(70);
                }
            }
        });
        // callback is a field initializer, so it is already set when the constructor body runs;
        // the long-click listener above reads mItemTouchHelper only at touch time.
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(recyclerView);

        mCancelView = findViewById(R.id.cancel_view);
    }

    /**
     * Drag is left/right only and swipe is off; long-press drag is disabled, so a drag starts only
     * from the startDrag calls in this class.
     */
    ItemTouchHelper.Callback callback = new ItemTouchHelper.Callback() {
        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            Log.i(TAG, "getMovementFlags");
            return makeMovementFlags(ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            Log.i(TAG, "onMove");
            if (viewHolder instanceof AdvancedAdapter.AdvancedVideoViewHolder &&
                    target instanceof AdvancedAdapter.AdvancedVideoViewHolder) {
                int fromPosition = viewHolder.getAdapterPosition();
                int toPosition = target.getAdapterPosition();
                // Rows map to clips in pairs: clip i sits at row 2i+1 with its plus row at 2i+2.
                // Each step swaps two neighbouring clips in the player's list and makes two row
                // moves that swap the video rows while the plus row between them stays put.
                // Example: dragging row 3 onto row 5 gives from 1, to 2; moving 3 to 5 and then 4
                // to 3 leaves the old row 5 at 3, the plus row at 4 and the old row 3 at 5.
                int from = (fromPosition+1)/2-1; //(1 2) ->0, (3 4)-> 1
                int to = (toPosition+1)/2-1;
                if (from < to) {
                    for (int i = from; i < to; i++) {
                        Collections.swap(mMediaPlayerWrapper.getVideoListInfo(), i, i + 1);
                        advancedAdapter.notifyItemMoved(2 * i + 1, 2 * i + 3);
                        advancedAdapter.notifyItemMoved(2 * i + 2, 2 * i + 1);
                    }

                } else if (from > to) {
                    // Same swap walking backwards: for i 2 the rows are 3, 4 and 5; moving 5 to 3
                    // and then 4 to 5 swaps the videos and keeps the plus row at 4.
                    for (int i = from; i > to; i--) {
                        Collections.swap(mMediaPlayerWrapper.getVideoListInfo(), i, i - 1);
                        advancedAdapter.notifyItemMoved(2 * i + 1, 2 * i - 1);
                        advancedAdapter.notifyItemMoved(2 * i, 2 * i + 1);
                    }
                }
            }
            // List and rows are already updated above, so false is returned and the helper's
            // onMoved is not called.
            return false;
        }

        @Override
        public boolean canDropOver(RecyclerView recyclerView, RecyclerView.ViewHolder current, RecyclerView.ViewHolder target) {
            // Only a dragged video row may be dropped; the target's type is checked in onMove.
            return current instanceof AdvancedAdapter.AdvancedVideoViewHolder;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {

        }

        @Override
        public boolean isLongPressDragEnabled() {
            return false;
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);
            Log.i(TAG, "onSelectedChanged");
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            Log.i(TAG, "clearView");
        }
    };

    /**
     * Must run before any other method that uses advancedAdapter. The help overlay is posted to
     * the list so it runs after layout, once the plus holder at row 2 exists.
     */
    public void setRecyclerView(final VideoPreviewView mediaPlayerWrapper, LinearLayoutManager linearLayoutManager, final TextView mCaptionTv) {
        recyclerView.setLayoutManager(linearLayoutManager);
        mMediaPlayerWrapper = mediaPlayerWrapper;

        advancedAdapter = new AdvancedAdapter();
        advancedAdapter.setVideoInfoList(mMediaPlayerWrapper.getVideoListInfo());
        recyclerView.setAdapter(advancedAdapter);

        if (needShowHelp()) {
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    showHelp();
                }
            });
        }

        advancedAdapter.setOnItemPlusClickListener(new AdvancedAdapter.OnItemPlusClickListener() {
            @Override
            public void onClick(View view, int position) {
                if (functionView != null) {
                    functionView.removeAllViews();
                    if (transitionFunctionButtonView != null) {
                        functionView.addView(transitionFunctionButtonView);
                    }
                }
                // The highlighted button is the one matching the transition type already stored
                // for this position.
                plusSelectPosition = position;
                transitionFunctionButtonView.changeCurAdvancedFunctionButtion(FilterBean.getTransIndex(mediaPlayerWrapper.getTransFilterType
                        (position)));
            }

        });
        advancedAdapter.setOnItemVideoClickListener(new AdvancedAdapter.OnItemVideoClickListener() {
            @Override
            public void onClick(View view, int position) {
                if (functionView != null) {
                    functionView.removeAllViews();
                    if (advancedFunctionButtonView != null) {
                        functionView.addView(advancedFunctionButtonView);
                    }
                }
                // Selecting first makes getCurrentInfo return this clip, so the caption box shows
                // its caption.
                mMediaPlayerWrapper.selectVideo(position, true);
                VideoInfo info = mMediaPlayerWrapper.getCurrentInfo();
                mCaptionTv.setText(info.caption);
            }
        });

        advancedAdapter.setOnItemDragListener(new AdvancedAdapter.OnItemDragListener() {
            @Override
            public void onDrag(RecyclerView.ViewHolder vh) {
                mItemTouchHelper.startDrag(vh);
            }
        });
    }

    public void setOnMenuClickListener(AdvancedFunctionButtonView.OnMenuClickListener listener) {
        if (advancedFunctionButtonView != null) {
            advancedFunctionButtonView.setOnMenuClickListener(listener);
        }
    }

    public void resetSelected() {
        if (advancedFunctionButtonView != null) {
            advancedFunctionButtonView.resetSelected();
        }
    }

    public void setCancelViewVisibility(int visibility) {
        mCancelView.setVisibility(visibility);
    }

    public void setTransChangeListener(TransFilterChangeListener transChangeListener) {
        this.transChangeListener = transChangeListener;
    }

    /**
     * Both methods hand the player's list to the adapter again; notifyUpdateRecyclerView also
     * reattaches the adapter so every row rebinds.
     */
    public void notifyItemSelected() {
        advancedAdapter.setVideoInfoList(mMediaPlayerWrapper.getVideoListInfo());
    }

    public void notifyUpdateRecyclerView() {
        advancedAdapter.setVideoInfoList(mMediaPlayerWrapper.getVideoListInfo());
        recyclerView.setAdapter(advancedAdapter);
    }

    private boolean mNeedHelp;
    private AdvancedCloseHelpListener mAdvanceCloseHelpListener;

    /**
     * Read only in setRecyclerView, so the help shows only if this is called first.
     */
    public void setNeedHelp(boolean needHelp,AdvancedCloseHelpListener listener){
        this.mNeedHelp=needHelp;
        mAdvanceCloseHelpListener=listener;
    }

    private boolean needShowHelp(){
        return mNeedHelp;
    }

    /**
     * Puts a filter icon on the plus row at adapter position 2 and centres the help block over it,
     * with its bottom at the icon's bottom, using window coordinates. Example: an icon at x 100
     * that is 40 wide, with a block 200 wide, gives x = 100 - 100 + 20 = 20. Tapping the top area
     * closes the help.
     */
    private void showHelp(){
        Runnable helpRun=new Runnable() {
            @Override
            public void run() {
                mHelpTop.setBackgroundColor(getResources().getColor(R.color.help_top));
                AdvancedAdapter.AdvancedPlusViewHolder holder=(AdvancedAdapter.AdvancedPlusViewHolder)recyclerView.findViewHolderForAdapterPosition(2);
                int[] location=new int[2];
                holder.plusIv.getLocationInWindow(location);
                mHelpBlock.setX(location[0]-mHelpBlock.getWidth()/2+holder.plusIv.getWidth()/2);
                mHelpBlock.setY(location[1]-mHelpBlock.getHeight()+holder.plusIv.getHeight());
                mHelpBlock.setVisibility(VISIBLE);
                holder.plusIv.setImageDrawable(getResources().getDrawable(R.drawable.filter));

                mHelpTop.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                       closeHelp();
                    }
                });
            }
        };

        Utils.runOnUIThread(helpRun);
    }

    /**
     * Undoes showHelp, clears mNeedHelp so a later setRecyclerView will not show it again, makes
     * the top area unclickable and tells the listener.
     */
    private void closeHelp(){
        Runnable closeRun=new Runnable() {
            @Override
            public void run() {
                mHelpTop.setBackgroundColor(getResources().getColor(R.color.transparent));
                mHelpBlock.setVisibility(INVISIBLE);
                AdvancedAdapter.AdvancedPlusViewHolder holder=(AdvancedAdapter.AdvancedPlusViewHolder)recyclerView.findViewHolderForAdapterPosition(2);
                holder.plusIv.setImageDrawable(getResources().getDrawable(R.drawable.senior_add));
                mNeedHelp=false;
                mHelpTop.setClickable(false);
                if(mAdvanceCloseHelpListener != null){
                    mAdvanceCloseHelpListener.onClose();
                }
            }
        };

        Utils.runOnUIThread(closeRun);
    }

    /**
     * type is 0 for none, 1 for black and 2 for white; position is the adapter position of the
     * plus row.
     */
    public interface TransFilterChangeListener {
        void changeFilter(int position, int type);}

    public interface AdvancedCloseHelpListener{
        void onClose();
    }
}
