/*
 * Checks the lottery result screen by building it in Robolectric from an intent that carries a
 * lottery bean and a winner list. The open helper builds that intent and the activity, and the
 * single test calls it twice. The first call passes two winners, one of them with no fields set,
 * and checks the title, the winner heading and the first row. The second call passes an empty list
 * and checks that the heading says there are none.
 */
package com.jd.galnoto.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.jd.galnoto.R;
import com.jd.galnoto.http.bean.PingouLotteryBean;
import com.jd.galnoto.http.bean.PingouWinnerBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The group-buy lottery result opened from the finished-lottery list shows the winners handed to it. */
@RunWith(RobolectricTestRunner.class)
public class PingouLotteryInfoActivityTest {

    /**
     * Only the title is checked later; the award name is set but never asserted. The winner list
     * goes in as an ArrayList extra, and setup() takes the activity through create, start and
     * resume, so its views are filled before it returns.
     */
    private PingouLotteryInfoActivity open(ArrayList<PingouWinnerBean.UsersBean> winners) {
        PingouLotteryBean lottery = new PingouLotteryBean();
        lottery.setTitle("Spring draw");
        lottery.setAwardName("Mug");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PingouLotteryInfoActivity.class);
        intent.putExtra("lotteryBean", lottery);
        intent.putExtra("lotteryWinner", winners);
        return Robolectric.buildActivity(PingouLotteryInfoActivity.class, intent).setup().get();
    }

    @Test
    public void winnersAreListedAndAnEmptyListSaysNone() {
        ArrayList<PingouWinnerBean.UsersBean> winners = new ArrayList<>();
        PingouWinnerBean.UsersBean winner = new PingouWinnerBean.UsersBean();
        winner.setNickName("ann");
        winner.setAwardCode("C-1");
        winners.add(winner);
        // A winner with no fields set still makes a row, so the adapter count below is 2, not 1.
        winners.add(new PingouWinnerBean.UsersBean());

        PingouLotteryInfoActivity screen = open(winners);
        assertEquals("Spring draw", ((TextView) screen.findViewById(R.id.lottery_title)).getText().toString());
        assertEquals("中奖名单:", ((TextView) screen.findViewById(R.id.winner_title)).getText().toString());
        ListView list = screen.findViewById(R.id.list_view);
        assertEquals(2, list.getAdapter().getCount());
        // Calling getView with a null convertView inflates row 0 directly, so the name can be read
        // without a layout pass.
        TextView name = list.getAdapter().getView(0, null, list).findViewById(R.id.id_name);
        assertEquals("ann", name.getText().toString());

        // With no winners, the heading becomes "中奖名单:无" instead of the bare "中奖名单:".
        PingouLotteryInfoActivity empty = open(new ArrayList<PingouWinnerBean.UsersBean>());
        assertEquals("中奖名单:无", ((TextView) empty.findViewById(R.id.winner_title)).getText().toString());
    }
}
