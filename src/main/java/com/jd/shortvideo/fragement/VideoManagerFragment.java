/*
 * Hosts a two-page pager for cloud and local video management, with one tappable header per page
 * and a home button that closes the activity. initView finds the headers and gives the pager a
 * VideoManagerAdapter, and initData then wires the clicks and selects page 0. switchTab moves the
 * pager and restyles the headers. It keeps the chosen header large, white and underlined, and the
 * other small and dimmed.
 */
package com.jd.shortvideo.fragement;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.galnoto.R;
import com.jd.galnoto.fragment.base.BaseFragment;
import com.jd.shortvideo.adapter.VideoManagerAdapter;
import com.jd.shortvideo.ui.LimitViewPager;

public class VideoManagerFragment extends BaseFragment {

    private LimitViewPager videoManagerPager;
    private View homeView;
    private View cloudVideoManagerLayout;
    private View cloudVideoManagerLine;
    private View localVideoManagerLayout;
    private View localVideoManagerLine;
    private TextView cloudVideoManagerTv;
    private TextView localVideoManagerTv;

    /**
     * Header clicks map cloud to page 0 and local to page 1.
     */
    private void bindListener() {
        cloudVideoManagerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchTab(0);
            }
        });

        localVideoManagerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchTab(1);
            }
        });

        homeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish closes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });

    }

    /**
     * Ignores a missing or empty adapter and any index outside 0..count-1, so with two pages, 2 or
     * -1 does nothing. It also does nothing when the pager is already on that position. The first
     * switchTab(0) on a fresh pager therefore changes no styling, and the initial look comes from
     * the layout.
     */
    public void switchTab(int position) {
        PagerAdapter adapter = videoManagerPager.getAdapter();
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        int count = adapter.getCount();
        if (position < 0 || position > count - 1) {
            return;
        }
        if (videoManagerPager.getCurrentItem() != position) {
            videoManagerPager.setCurrentItem(position, true);
            // Page 1 styles the local header as selected. Every other valid index, 0 with two
            // pages, falls to default and selects the cloud header.
            switch (position) {
                case 1:
                    // 字体变化
                    localVideoManagerTv.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                    // setTextSize takes scaled pixels, so 31 is the selected size and 13 the
                    // unselected one.
                    localVideoManagerTv.setTextSize(31);
                    cloudVideoManagerTv.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_white_60));
                    cloudVideoManagerTv.setTextSize(13);

                    localVideoManagerLine.setVisibility(View.VISIBLE);
                    cloudVideoManagerLine.setVisibility(View.INVISIBLE);

                    RelativeLayout.LayoutParams localVideoManagerParams = (RelativeLayout.LayoutParams) localVideoManagerLayout.getLayoutParams();
                    // Passing 0 removes the ALIGN_BOTTOM rule from the selected header while the
                    // other header is aligned to its bottom. If both rules stayed in place, each
                    // header would depend on the other, and RelativeLayout rejects that as a
                    // circular dependency.
                    localVideoManagerParams.addRule(RelativeLayout.ALIGN_BOTTOM, 0);
                    // setLayoutParams is called again so the changed rule takes effect on the next
                    // layout.
                    localVideoManagerLayout.setLayoutParams(localVideoManagerParams);

                    RelativeLayout.LayoutParams cloudVideoManagerParams = (RelativeLayout.LayoutParams) cloudVideoManagerLayout.getLayoutParams();
                    cloudVideoManagerParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.local_video_manager_layout);
                    cloudVideoManagerLayout.setLayoutParams(cloudVideoManagerParams);
                    break;
                default:
                    // 字体变化
                    localVideoManagerTv.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_white_60));
                    localVideoManagerTv.setTextSize(13);
                    cloudVideoManagerTv.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                    cloudVideoManagerTv.setTextSize(31);

                    localVideoManagerLine.setVisibility(View.INVISIBLE);
                    cloudVideoManagerLine.setVisibility(View.VISIBLE);

                    RelativeLayout.LayoutParams localVideoManagerParams1 = (RelativeLayout.LayoutParams) localVideoManagerLayout.getLayoutParams();
                    // Mirrors the page 1 case, with the local header now aligned to the bottom of
                    // the cloud header.
                    localVideoManagerParams1.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.cloud_video_manager_layout);
                    localVideoManagerLayout.setLayoutParams(localVideoManagerParams1);

                    RelativeLayout.LayoutParams cloudVideoManagerParams1 = (RelativeLayout.LayoutParams) cloudVideoManagerLayout.getLayoutParams();
                    cloudVideoManagerParams1.addRule(RelativeLayout.ALIGN_BOTTOM, 0);
                    cloudVideoManagerLayout.setLayoutParams(cloudVideoManagerParams1);
                    break;
            }
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_video_manager;
    }

    @Override
    protected void initView() {
        cloudVideoManagerLayout = mainView.findViewById(R.id.cloud_video_manager_layout);
        cloudVideoManagerLine = mainView.findViewById(R.id.cloud_video_manager_line);
        localVideoManagerLayout = mainView.findViewById(R.id.local_video_manager_layout);
        localVideoManagerLine = mainView.findViewById(R.id.local_video_manager_line);
        cloudVideoManagerTv = mainView.findViewById(R.id.cloud_video_manager_tv);
        localVideoManagerTv = mainView.findViewById(R.id.local_video_manager_tv);

        videoManagerPager = mainView.findViewById(R.id.short_video_manager_pager);
        videoManagerPager.setSupportScroll(false);
        // Setting the adapter here lets switchTab's guards pass once initData runs.
        videoManagerPager.setAdapter(new VideoManagerAdapter());

        homeView = mainView.findViewById(R.id.video_manager_home);
    }

    @Override
    protected void initData() {
        bindListener();
        switchTab(0);
    }

    public static VideoManagerFragment newInstance(){
        return new VideoManagerFragment();
    }

}
