/*
 * Shows a list of hot questions for one live session, fetched through a presenter and refreshed by
 * polling. The constructor inflates the layout, wires the adapter and then requests the first
 * batch. Each success or failure callback posts a delayed message that asks the presenter again
 * after 60 seconds, unless setIsStop(true) has been called. The header row toggles the adapter
 * between expanded and collapsed. The footer row is shown only when more than three questions
 * exist, and it swaps in the next group of up to three via getRanDom. products is the list the
 * adapter is built on, and the callbacks refill it in place.
 */
package app.countdown.coupon.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.tools.android.util.LogUtils2;
import com.jd.galnoto.R;
import com.jd.galnoto.http.contract.HotQuestionContract;
import com.jd.galnoto.http.presenter.HotQuestionPresenter;
import com.jd.galnoto.ui.adapter.HotQuestionAdapter;
import com.blankj.utilcode.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class HotQuestionView extends LinearLayout implements HotQuestionContract.InterfaceView {
    private RecyclerView recyclerView;
    private Context context;
    private View rootView;
    private List<String> products;
    private ImageView arrowImage;
    private Button moreButton;
    private RelativeLayout topLayout, bottomLayout;
    private HotQuestionAdapter adapter;
    private boolean isOpen = true;
    private boolean isAutoRefresh = true;
    private HotQuestionPresenter presenter;

    private long liveId;
    private CountListener listener;

    /**
     * Current group of up to three questions returned by getRanDom; it is cleared whenever
     * products is replaced, so the rotation restarts from the top.
     */
    private List<String> shownProducts = new ArrayList<>();
    /**
     * Checked only when a poll message fires, so setting it skips the next fetch and with it the
     * whole 60-second chain, because rescheduling happens in the response callbacks.
     */
    private boolean isStop = false;

    public HotQuestionView(Context context, long liveId, CountListener listener) {
        super(context);
        this.context = context;
        this.liveId = liveId;
        this.listener = listener;
        rootView = LayoutInflater.from(context).inflate(R.layout.hotquestion_view, this);
        initViews();
        loadHotQuestions();
    }

    private void loadHotQuestions() {
        presenter = new HotQuestionPresenter(this);
        presenter.getHotQuestions(liveId);
    }

    private void initViews() {
        topLayout = (findViewById(R.id.hot_question_top));
        bottomLayout = findViewById(R.id.hot_question_bottom);
        arrowImage = findViewById(R.id.top_arrow_img);
        recyclerView = findViewById(R.id.recycleview);
        topLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the adapter's state before it is flipped at the end, and copies that old
                // state into isExpanded for getHotQuestionsSuccess. When the old state was
                // expanded, the footer appears only with more than three questions; an empty list
                // leaves the footer untouched.
                if (adapter.isExpanded()) {
                    arrowImage.setBackgroundResource(R.drawable.hotquestion_arrow_down);
                    isExpanded = true;
                    if (products.size() > 0 && products.size() <= 3) {
                        bottomLayout.setVisibility(View.GONE);
                    } else if (products.size() > 3) {
                        bottomLayout.setVisibility(View.VISIBLE);
                    }

                } else {
                    arrowImage.setBackgroundResource(R.drawable.hotquestion_arrow_up);
                    isExpanded = false;
                    bottomLayout.setVisibility(View.GONE);
                }
                // Flips the adapter only after the branches above have read its old state, then
                // redraws all rows.
                adapter.setExpanded(adapter.isExpanded() ? false : true);
                adapter.notifyDataSetChanged();
            }
        });

        bottomLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Replaces the adapter's data with the next group from getRanDom; a later poll
                // success or setProducts hands it the full list again.
                List page = getRanDom();
                adapter.setNewData(page);
                LogUtils2.log("httpsssss", "" + page.size());
                adapter.notifyDataSetChanged();
            }
        });

        products = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new HotQuestionAdapter(products);
        recyclerView.setAdapter(adapter);

    }

    private boolean isExpanded = false;
    /**
     * Built with the no-argument constructor, so it delivers messages on the looper of the thread
     * that creates the view; only what=1 is handled, and it triggers the next fetch.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                if (!isStop) {
                    presenter.getHotQuestions(liveId);
                }

            }
        }
    };

    @Override
    public void getHotQuestionsSuccess(List<String> products) {
        // A null list leaves the current questions in place but still falls through to schedule
        // the next poll.
        if (products != null) {
            this.products.clear();
            // Reset so getRanDom starts its rotation again from the first three items of the new
            // list.
            shownProducts.clear();
            this.products.addAll(products);
            adapter.setNewData(this.products);
            adapter.notifyDataSetChanged();
            // Reports the size of the freshly fetched list; for example, 7 questions gives
            // onCountChanged(7).
            listener.onCountChanged(products.size());
            // The footer is adjusted only while isExpanded is set by the header toggle; otherwise
            // its visibility is left as the toggle chose.
            if (isExpanded) {
                if (products.size() > 3) {
                    bottomLayout.setVisibility(View.VISIBLE);
                } else {
                    bottomLayout.setVisibility(GONE);
                }
            }
            LogUtils2.log("http00000", products.size() + "");
        }
        // Rescheduled after every reply, success or not, which keeps polling going at one request
        // a minute.
        handler.sendEmptyMessageDelayed(1, 60000);
    }

    @Override
    public void getHotQuestionsFailed(String msg) {
        if (msg != null && !msg.isEmpty()) {
            ToastUtils.showShort(msg);
        }
        handler.sendEmptyMessageDelayed(1, 60 * 1000);
    }

    public List<String> getProducts() {
        return products;
    }


    /**
     * Returns the next group of up to three questions, wrapping to the start. The first call seeds
     * shownProducts with the first three, so its result is already the group after them. With
     * a..e, the first call seeds a,b,c, finds c at index 2 and returns d,e,a; the next call finds
     * a at 0 and returns b,c,d. With three or fewer items it returns all of them.
     */
    public List getRanDom() {
        // 依次轮换出下一组(最多3条)问题

        if (shownProducts.size() == 0) {
            if (products.size() >= 3) {
                shownProducts.add(products.get(0));
                shownProducts.add(products.get(1));
                shownProducts.add(products.get(2));
            } else {

                for (int i = 0; i < products.size(); i++) {
                    shownProducts.add(products.get(i));

                }

            }

        }

        if (products.size() > 3) {


            for (int i = 0; i < products.size(); i++) {
                // Matches by reference (==), which locates the exact element object that was
                // copied in from products.
                if (products.get(i) == shownProducts.get(2)) {
                    int index = i + 1;
                    int count = 0;
                    shownProducts.clear();
                    while (index < products.size() && count < 3) {
                        shownProducts.add(products.get(index));
                        count++;
                        index++;
                    }

                    // Wraps to the start of the list to fill the group up to three.
                    index = 0;
                    if (count < 3) {
                        while (index < products.size() && count < 3) {
                            shownProducts.add(products.get(index));
                            count++;
                            index++;
                        }
                    }

                    break;


                }
            }
        }
        return shownProducts;

    }


    public void setIsStop(boolean isStop) {
        this.isStop = isStop;
    }

    /**
     * Replaces the questions without calling onCountChanged, and restarts the rotation.
     */
    public void setProducts(List<String> products) {
        this.products.clear();
        this.products.addAll(products);
        shownProducts.clear();
        adapter.setNewData(this.products);
        adapter.notifyDataSetChanged();
    }

    public interface CountListener {
        public void onCountChanged(int count);
    }

}
