/*
 * Lays out a timeline strip that alternates add/transition slots with video clips: for n videos
 * there are n+1 slots at even positions and n clips at odd positions. setVideoInfoList fills the
 * plusIds table with one thumbnail per slot, taken from each clip's in and out transition types.
 * Binding maps each adapter position back to a slot or clip index. Slots and clips share a single
 * selection: a click resets both selected indices, records the clicked one and rebinds everything.
 * Each clickable view's id is set to its slot or clip index, and that id is reported to the
 * matching listener.
 */
package com.jd.videoeditor.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.videoeditor.media.VideoInfo;
import com.jd.videoeditor.ui.R;
import com.jd.videoeditor.ui.filter.FilterTypeHelper;
import com.jd.videoeditor.ui.util.EditorImageLoader;

import java.util.List;

public class AdvancedAdapter extends RecyclerView.Adapter{
    protected List<VideoInfo> videoInfos;
    protected OnItemVideoClickListener onItemVideoClickListener;
    private OnItemPlusClickListener onItemPlusClickListener;
    private OnItemDragListener onItemDragListener;
    /**
     * One drawable resource per slot, n+1 entries; slot i lies before video i and slot i+1 after
     * it.
     */
    private  int [] plusIds;
    /**
     * -5 is a sentinel outside every slot and clip index, so no slot shows as selected.
     * videoSelectPosition starts at 0, which selects the first clip.
     */
    private int plusSelectPosition = -5;
    protected int videoSelectPosition = 0;
    public boolean plusIsVisible = true;

    public void setVideoInfoList(List<VideoInfo> videoInfos) {
        this.videoInfos = videoInfos;
        // Neighbouring videos share a slot, and the later video's in type is written last. For
        // videos A and B the slots end up as A.in, B.in, B.out.
        plusIds = new int[this.videoInfos.size()+1];
        for (int i = 0;  i < this.videoInfos.size(); i++) {
            VideoInfo videoInfo = this.videoInfos.get(i);
            int typeInId = FilterTypeHelper.TransType2Thumb(videoInfo.transInType);
            int typeOutId = FilterTypeHelper.TransType2Thumb(videoInfo.transOutType);
            if( i == 0) {
                plusIds[0] = typeInId;
                plusIds[1] = typeOutId;
            } else if( i == this.videoInfos.size() -1){
                plusIds[this.videoInfos.size()-1] = typeInId;
                plusIds[this.videoInfos.size()] = typeOutId;
            } else {
                plusIds[i]=typeInId;
                plusIds[i+1]=typeOutId;
            }

        }
        notifyDataSetChanged();
    }

    /**
     * Puts the add icon in all n+1 slots. plusIds must already be sized by setVideoInfoList.
     * Nothing is notified here, so the change shows only after the next rebind.
     */
    public void initPlusIds() {
        for (int i = 0;  i <= this.videoInfos.size(); i++) {
            plusIds[i] = R.drawable.senior_add;
        }
    }

    /**
     * selectPostion is a slot index from 0 to n, as reported by the plus click listener. type is
     * stored as that slot's image resource.
     */
    public void setTranIv(int selectPostion, int type) {
        plusIds[selectPostion] = type;
        notifyDataSetChanged();
    }

    public void setOnItemPlusClickListener(OnItemPlusClickListener onItemPlusClickListener) {
        this.onItemPlusClickListener = onItemPlusClickListener;
    }

    public void setOnItemVideoClickListener(OnItemVideoClickListener onItemVideoClickListener) {
        this.onItemVideoClickListener = onItemVideoClickListener;
    }

    public void setOnItemDragListener(OnItemDragListener onItemDragListener) {
        this.onItemDragListener = onItemDragListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == 0) {
            // Inflated with no parent, so the view has no layout params. Explicit square params of
            // advanced_item_width are set instead.
            View vAdd = LayoutInflater.from(parent.getContext()).inflate(R.layout.advanced_plus_item, null);
            int width = (int) parent.getResources().getDimension(R.dimen.advanced_item_width);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, width);
            vAdd.setLayoutParams(layoutParams);
            viewHolder = new AdvancedPlusViewHolder(vAdd);
        } else if (viewType == 1) {
            View vVideo = LayoutInflater.from(parent.getContext()).inflate(R.layout.advanced_video_item, null);
            int width = (int) parent.getResources().getDimension(R.dimen.advanced_item_width);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, width);
            vVideo.setLayoutParams(layoutParams);
            viewHolder = new AdvancedVideoViewHolder(vVideo);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int _position) {
        if (holder instanceof AdvancedVideoViewHolder) {
            // Clips sit at odd positions: position 1 maps to video 0, position 3 to video 1, and
            // so on.
            final int position = (_position + 1) / 2 - 1;
            AdvancedVideoViewHolder videoViewHolder = (AdvancedVideoViewHolder) holder;
            // The image is loaded on every bind, as a recycled or rebound holder may now show
            // another video.
            EditorImageLoader.displayImage(videoInfos.get(position).path, videoViewHolder.videoIv);
            // An empty duration text means this holder is bound for the first time. The click
            // listener is set only then, because the duration is filled in below.
            if (TextUtils.isEmpty(videoViewHolder.durationTv.getText())) {
                videoViewHolder.videoIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(onItemVideoClickListener != null){
                            onItemVideoClickListener.onClick(v, v.getId());
                        }
                        resetSelectPosition();
                        videoSelectPosition = v.getId();
                        notifyDataSetChanged();
                    }
                });
            }
            // The id is refreshed on every bind, so the listener, which is set only once, still
            // reports the clip this holder now shows.
            videoViewHolder.videoIv.setId(position);
            StringBuffer stringBuffer = new StringBuffer();
            // The duration shows the whole part of (end - start) / 1000 plus one tenth digit. For
            // example, a span of 2350 gives 2.3".
            long remainder = (videoInfos.get(position).end - videoInfos.get(position).start) / 100 % 10;
            stringBuffer.append((videoInfos.get(position).end - videoInfos.get(position).start) / 1000).append(".").append(remainder + "\"");
            videoViewHolder.durationTv.setText(stringBuffer.toString());
            videoViewHolder.videoIv.setSelected(videoSelectPosition == position);
        } else if (holder instanceof AdvancedPlusViewHolder) {
            // Slots sit at even positions: 0 maps to slot 0, 2 to slot 1, and so on up to 2n,
            // which maps to slot n.
            final int position = _position / 2;
            AdvancedPlusViewHolder plusViewHolder = (AdvancedPlusViewHolder) holder;
            plusViewHolder.plusIv.setImageResource(plusIds[position]);
            if(plusIsVisible) {
                plusViewHolder.plusIv.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the slot's space, so clips do not shift when slots are hidden.
                plusViewHolder.plusIv.setVisibility(View.INVISIBLE);
            }
            plusViewHolder.plusIv.setId(position);
            plusViewHolder.plusIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike the clip click, a plus click changes the selection only when a
                    // listener is set.
                    if(onItemPlusClickListener != null) {
                        onItemPlusClickListener.onClick(v, v.getId());
                        resetSelectPosition();
                        plusSelectPosition = v.getId();
                        notifyDataSetChanged();
                    }
                }
            });
            plusViewHolder.plusIv.setSelected(plusSelectPosition == position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Even positions are slots (type 0) and odd ones are clips (type 1), matching the two
        // branches of onCreateViewHolder.
        return position % 2 == 0 ? 0 : 1;
    }

    public void resetSelectPosition(){
        videoSelectPosition = -5;
        plusSelectPosition = -5;
    }

    public int getVideoSelectPosition() {
        return videoSelectPosition;
    }

    @Override
    public int getItemCount() {
        // n videos give 2n+1 rows: one slot before, between and after every clip.
        return videoInfos == null ? 0 : videoInfos.size() * 2 + 1;
    }

    public class AdvancedPlusViewHolder extends RecyclerView.ViewHolder {
        public ImageView plusIv;

        public AdvancedPlusViewHolder(View itemView) {
            super(itemView);
            plusIv = (ImageView) itemView.findViewById(R.id.plus_view);

        }
    }

    public class AdvancedVideoViewHolder extends RecyclerView.ViewHolder {
        public ImageView videoIv;
        public TextView durationTv;


        public AdvancedVideoViewHolder(View itemView) {
            super(itemView);
            videoIv = (ImageView) itemView.findViewById(R.id.video_iv);
            durationTv = (TextView) itemView.findViewById(R.id.duration_tv);
        }
    }


    public interface OnItemPlusClickListener {
        void onClick(View v, int position);
    }

    public interface OnItemVideoClickListener {
        void onClick(View v, int position);
    }

    public interface OnItemDragListener {
        void onDrag(RecyclerView.ViewHolder holder);
    }
}
