/*
 * Lets the user pick one local video from a tabbed grid and hands it back to the caller. Each
 * pager page is a grid fed by a MediaStore query, and its loader id equals the page position, so
 * the loader callbacks find the page view by that id. Tabs and pager keep each other in step
 * through their listeners. A page's first non-empty load creates a SingleSelectAdapter set up with
 * the ratio and maxSize extras. A valid tap puts the path and URI into the launching intent, sets
 * RESULT_OK and finishes.
 */
package com.jd.videorecord.ui.activity;

import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.jd.videorecord.ui.R;
import com.jd.videorecord.ui.adapter.SingleSelectAdapter;
import com.jd.videoeditor.ui.widget.CustomTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地视频选择页面
 */
public class SingleSelectVideoActivity extends AppCompatActivity implements SingleSelectAdapter.videoOnSelectChangedListener {

    /**
     * Projection column with the row id, which SingleSelectAdapter.getUri reads to build the
     * content URI.
     */
    public static final String PROJECT_VIDEO = BaseColumns._ID;
    private CustomTabLayout mAlbumTab;
    private ViewPager mAlbumPager;
    /**
     * The default is overwritten in initData by the extra or by its fallback of -1.
     */
    int maxSize = 50;
    /**
     * Reference aspect ratio given to each adapter; 0 means no reference yet.
     */
    private float ratio = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_media_select_video);
        mAlbumPager = (ViewPager) findViewById(R.id.album_pager);
        mAlbumTab = (CustomTabLayout) findViewById(R.id.album_tab);
        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.top_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Tab selection moves the pager, and the page listener below selects the tab, so either
        // control keeps the other in step.
        mAlbumTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mAlbumPager.setCurrentItem(tab.getPosition(), true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        String[] titles = getResources().getStringArray(R.array.album_titles);
        mAlbumTab.addTabs(titles, 15, 22.5f);
        mAlbumPager.setAdapter(new GridPagerAdapter(titles));
        mAlbumPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                TabLayout.Tab tab = mAlbumTab.getTabAt(position);
                // getTabAt returns null for a position that has no tab, so select() is guarded.
                if (tab != null) {
                    tab.select();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mAlbumPager.setCurrentItem(0);
    }

    private void initData() {
        // Missing extras fall back to ratio 0 and maxSize -1; the adapter reads -1 as no size
        // limit and 0 as no reference ratio, so the first accepted clip sets it.
        ratio = getIntent().getFloatExtra("ratio", 0);
        maxSize = getIntent().getIntExtra("maxSize", -1);
    }

    @Override
    protected void onDestroy() {
        // Drops page 0's loader along with the activity; other loaders are destroyed only when
        // destroyItem runs for their page.
        getLoaderManager().destroyLoader(0);
        super.onDestroy();
    }


    @Override
    public void changed(List pathList, List coverList) {

    }


    /**
     * Returns the chosen path and content URI by reusing the launching intent as result data, then
     * closes; the grids use their own listener, which does the same.
     */
    @Override
    public void onSelected(String path, String uri) {
        Intent intent = getIntent();
        intent.putExtra("path", path);
        intent.putExtra("uri", uri);
        setResult(RESULT_OK, intent);
        finish();
    }


    /**
     * Serves as both the pager adapter and the loader callbacks, with one loader per page whose id
     * is the page position.
     */
    class GridPagerAdapter extends PagerAdapter implements LoaderManager.LoaderCallbacks<Cursor> {

        private final String[] titles;
        /**
         * Page views stay cached after destroyItem, so a page that comes back keeps its grid and
         * adapter.
         */
        private final List<View> views;

        GridPagerAdapter(String[] titles) {
            this.titles = titles;
            this.views = new ArrayList<>(titles.length);
        }


        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A cached page is reused, and its loader is started again each time the page is
            // instantiated.
            View rootView = position < views.size() ? views.get(position) : null;
            if (rootView == null) {
                rootView = View.inflate(container.getContext(), R.layout.item_pager, null);
                // A new view is appended, so its index matches its position only when pages are
                // first created in order from 0 upward; onLoadFinished relies on that index.
                views.add(rootView);
            }
            // initLoader creates a loader for this id, or reconnects to an existing one and
            // delivers its last cursor again.
            getLoaderManager().initLoader(position, null, this);

            container.addView(rootView);
            return rootView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // cancelLoad stops a running query, and destroyLoader then drops the loader and its
            // cursor, while the view stays cached.
            getLoaderManager().getLoader(position).cancelLoad();
            getLoaderManager().destroyLoader(position);
            container.removeView((View) object);
        }


        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes ViewPager drop and re-create every page whenever
            // notifyDataSetChanged is called.
            return PagerAdapter.POSITION_NONE;
        }


        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

            String selection = null;
            String[] selectionArgs = {"jd_%"};
            // Page 0 lists videos whose title is LIKE "jd_%", page 1 those that are not, and any
            // other page all videos; in LIKE, _ matches any single character, so the pattern
            // matches any title of three or more characters that starts with "jd".
            if (id == 0) {
                selection = MediaStore.Video.VideoColumns.TITLE + " LIKE ?";
            } else if (id == 1) {
                selection = MediaStore.Video.VideoColumns.TITLE + " NOT LIKE ?";
            } else {
                // With no selection there is no placeholder to fill, so the arguments are cleared
                // too.
                selectionArgs = null;
            }
            // Rows come newest first by DATE_ADDED and hold only the path and id columns that
            // bindView and getUri read.
            return new CursorLoader(getApplicationContext(), uri,
                    new String[]{MediaStore.Video.VideoColumns.DATA, PROJECT_VIDEO}, selection, selectionArgs,
                    MediaStore.Video.VideoColumns.DATE_ADDED + " DESC");
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            // The loader id is the page position, and so the index of the cached page view.
            View rootView = views.get(loader.getId());
            GridView gridView = (GridView) rootView.findViewById(R.id.gridView);
            TextView emptyView = (TextView)rootView.findViewById(R.id.none);
            // A null or empty cursor shows the empty view and is swapped into any adapter the grid
            // already has, so the grid no longer holds the old cursor.
            if(data==null||data.getCount()<=0){
                emptyView.setVisibility(View.VISIBLE);
                if (gridView.getAdapter() instanceof CursorAdapter) {
                    ((CursorAdapter) gridView.getAdapter()).swapCursor(data);
                }
            }else {
                emptyView.setVisibility(View.GONE);
                // An adapter is created only on the first non-empty load; later loads swap their
                // cursor into it, so its limits and listener stay as they were first set.
                ListAdapter adapter = gridView.getAdapter();
                if (adapter == null) {
                    // The adapter takes maxSize and ratio as they are when this load finishes.
                    adapter = new SingleSelectAdapter(gridView.getContext(), data);
                    ((SingleSelectAdapter) adapter).setMaxSize(maxSize);
                    ((SingleSelectAdapter) adapter).setFirstVideoMode(ratio);
                    ((SingleSelectAdapter) adapter).setOnSelectChangedListener(new SingleSelectAdapter.videoOnSelectChangedListener() {
                        @Override
                        public void changed(List pathList, List coverList) {

                        }

                        @Override
                        public void onSelected(String path, String uri) {
                            Intent intent = getIntent();
                            intent.putExtra("path", path);
                            intent.putExtra("uri", uri);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    });
                    gridView.setAdapter(adapter);
                } else if (adapter instanceof CursorAdapter) {
                    ((CursorAdapter) adapter).swapCursor(data);
                }
            }
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {
            // Runs before the loader's cursor is closed; swapping in null keeps the grid from
            // reading a closed cursor.
            GridView gridView = (GridView) views.get(loader.getId()).findViewById(R.id.gridView);
            if (gridView.getAdapter() instanceof CursorAdapter) {
                ((CursorAdapter) gridView.getAdapter()).swapCursor(null);
            }
        }


        @Override
        public CharSequence getPageTitle(int position) {
            // The same titles also label the tabs through addTabs.
            return titles[position];
        }
    }

}
