/*
 * Shared helpers for the game's Robolectric tests, plus a check of the activity's opening state.
 * cells flushes the main looper, then reads the resource id of the drawable in each of the grid's
 * 16 cell views. count and text turn those ids and labels into values that assertions can compare.
 */
package com.hk.obneren;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** The drawable id that each of the grid's 16 cell views shows, row-major. */
    static int[] cells(MyActivity activity) {
        // Flushes queued main-looper work first, so the views show the latest board.
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = activity.findViewById(R.id.gridView1);
        int[] ids = new int[16];
        for (int i = 0; i < 16; i++) {
            // Assumes the grid has all 16 children laid out as ImageViews. getCreatedFromResId
            // gives the drawable resource each view was loaded from.
            ids[i] = shadowOf(((ImageView) grid.getChildAt(i)).getDrawable()).getCreatedFromResId();
        }
        return ids;
    }

    static int count(int[] ids, int id) {
        int n = 0;
        for (int each : ids) {
            if (each == id) n++;
        }
        return n;
    }

    static String text(MyActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void startShowsTwoTilesAndZeroScores() {
        // A new game must show exactly two i1 tiles, with the other 14 cells white and both score
        // labels at "0".
        MyActivity activity = Robolectric.buildActivity(MyActivity.class).setup().get();
        int[] ids = cells(activity);
        assertEquals(2, count(ids, R.drawable.i1));
        assertEquals(14, count(ids, R.drawable.white));
        assertEquals("0", text(activity, R.id.button1));
        assertEquals("0", text(activity, R.id.button2));
    }
}
