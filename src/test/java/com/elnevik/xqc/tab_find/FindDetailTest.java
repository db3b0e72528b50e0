/*
 * Robolectric test of the Find detail screen against a StandInServer: the like count it shows must
 * match the server's InfoBeingLiked, and one tap on the like area must raise that count by one
 * both on the server and on screen. The server is read back with Account.post as the logged-in
 * member.
 */
package com.elnevik.xqc.tab_find;

import android.content.Intent;
import android.widget.TextView;

import com.elnevik.xqc.R;
import com.elnevik.xqc.Screens;
import com.elnevik.xqc.tab_find.activity.FindDetailActivity;
import com.elnevik.xqc.tab_my.Account;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

import static org.junit.Assert.assertTrue;

/** A Find item (GetInfoDetail) with its like and share counts; a like (FavorInfo) counts on the server. */
@RunWith(RobolectricTestRunner.class)
public class FindDetailTest {

    @org.junit.Rule
    public final org.junit.rules.TestRule anew = com.elnevik.xqc.Screens.anew();

    @Test
    public void showsTheItemAndCountsALike() throws Exception {
        StandInServer server = Screens.pointAtServer();
        Account.login(server, "13720003001");
        FindDetailActivity detail = Robolectric.buildActivity(FindDetailActivity.class,
                new Intent().putExtra("inforId", "2").putExtra("type", 0)).setup().get();
        TextView likes = detail.findViewById(R.id.tv_like_times);
        // The like count starts empty, so any text at all means the detail reply has arrived.
        assertTrue(Screens.idleUntil(() -> !"".equals(likes.getText().toString()), 10000));
        String before = Account.post(server, "AppInterface/GetInfoDetail", "infoID", "2");
        int count = Integer.parseInt(likes.getText().toString());
        // InfoBeingLiked is a JSON string, hence the quotes around the count.
        assertTrue(before, before.contains("\"InfoBeingLiked\":\"" + count + "\""));

        detail.findViewById(R.id.like_times_click_area).performClick();
        // The server is polled until it reports count + 1; an IOException counts as not yet,
        // because the lambda cannot throw it.
        assertTrue(Screens.idleUntil(() -> {
            try {
                return Account.post(server, "AppInterface/GetInfoDetail", "infoID", "2").contains("\"InfoBeingLiked\":\"" + (count + 1) + "\"");
            } catch (java.io.IOException e) {
                return false;
            }
        }, 10000));
        // The screen must show the new count and mark the like view as selected.
        assertTrue(String.valueOf(count + 1).equals(likes.getText().toString()) && likes.isSelected());
    }
}
