/*
 * Robolectric tests that drive the game activity through its touch grid and buttons and then check
 * the board, the score, the stored best score and the dialogs. Each test builds a fresh activity
 * with start(). Some tests then overwrite its board directly with lay(). Next they send a drag
 * with swipe() and read what the grid shows through the StartTest helpers. The activity's fields
 * original_array, point, over and source are read and written directly.
 */
package com.hk.obneren;

import static com.hk.obneren.StartTest.cells;
import static com.hk.obneren.StartTest.count;
import static com.hk.obneren.StartTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {

    static MyActivity start() {
        return Robolectric.buildActivity(MyActivity.class).setup().get();
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("com.an.an2048.animals", 0);
    }

    /** Lays out the board from four rows of space-separated cells, "*" for an empty one. */
    static void lay(MyActivity activity, String... rows) {
        for (int i = 0; i < 4; i++) {
            String[] row = rows[i].split(" ");
            for (int j = 0; j < 4; j++) {
                // intern returns the pooled instance, so each cell holds the same String object as
                // any equal string literal.
                activity.original_array[i][j] = row[j].intern();
            }
        }
    }

    /** Drags a finger across the grid by (dx, dy): DOWN, two MOVEs and UP, 10 ms apart. */
    static void swipe(MyActivity activity, float dx, float dy) {
        View grid = activity.findViewById(R.id.gridView1);
        long t = SystemClock.uptimeMillis();
        // The drag always starts from the fixed point (150, 150) in the grid's coordinates.
        float x = 150, y = 150;
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // With dx and dy both zero only DOWN and UP are sent, so the gesture is a plain tap.
        if (dx != 0 || dy != 0) {
            grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x + dx / 2, y + dy / 2, 0));
            grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        }
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        // Runs the work queued on the main looper, so the grid's update after the move has
        // happened before the caller checks it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The grid shows the expected board, plus one new "2" on a cell that the board leaves empty. */
    static void assertBoardPlusNewTile(MyActivity activity, String... rows) {
        int[] shown = cells(activity);
        int added = 0;
        for (int i = 0; i < 16; i++) {
            String value = rows[i / 4].split(" ")[i % 4];
            // A tile value maps to source index trailingZeros(value) - 1; for "8" that is 3 - 1 =
            // 2, the same 2^(k+1) rule the instructions list uses.
            int expected = value.equals("*") ? R.drawable.white
                    : activity.source[Integer.numberOfTrailingZeros(Integer.parseInt(value)) - 1];
            // A cell that is empty on the expected board but shows i1 counts as the newly added
            // tile instead of failing the check.
            if (expected == R.drawable.white && shown[i] == R.drawable.i1) {
                added++;
            } else {
                assertEquals("cell " + i, expected, shown[i]);
            }
        }
        assertEquals(1, added);
    }

    @Test
    public void swipesSlideAndMergeInFourDirections() {
        MyActivity activity = start();
        // Boards before and after a swipe up, down, left and right, in the order of moves.
        String[][] before = {
                {"* 4 2 *", "* * 2 *", "* 4 4 *", "2 * * *"},
                {"4 * * 2", "* 4 * *", "4 2 * *", "* 2 * *"},
                {"* 4 * 4", "2 2 4 *", "* * * *", "* * * 2"},
                {"4 * 4 *", "* 4 2 2", "* * * *", "2 * * *"}};
        // A merged tile merges no more in the same move: 2, 2, 4 gives 4, 4.
        String[][] after = {
                {"2 8 4 *", "* * 4 *", "* * * *", "* * * *"},
                {"* * * *", "* * * *", "* 4 * *", "8 4 * 2"},
                {"8 * * *", "4 4 * *", "* * * *", "2 * * *"},
                {"* * * 8", "* * 4 4", "* * * *", "* * * 2"}};
        // Negative dy is up, because screen y grows downward.
        float[][] moves = {{0, -100}, {0, 100}, {-100, 0}, {100, 0}};
        for (int k = 0; k < 4; k++) {
            // The score is reset so every direction must score exactly 12. For the up swipe,
            // column 1 gives 4 + 4 = 8 and column 2 gives 2 + 2 = 4, so 8 + 4 = 12.
            activity.point = 0;
            lay(activity, before[k]);
            swipe(activity, moves[k][0], moves[k][1]);
            assertBoardPlusNewTile(activity, after[k]);
            assertEquals("12", text(activity, R.id.button1));
        }
    }

    @Test
    public void tapMovesNothing() {
        MyActivity activity = start();
        int[] before = cells(activity);
        // A zero-length drag must leave every cell and the score unchanged.
        swipe(activity, 0, 0);
        assertTrue(Arrays.equals(before, cells(activity)));
        assertEquals("0", text(activity, R.id.button1));
    }

    @Test
    public void bestFollowsScoreAndIsShownAtNextStart() {
        MyActivity activity = start();
        lay(activity, "4 4 * *", "* * * *", "* * * *", "* * * *");
        // Merging 4 and 4 scores 8, which beats the starting best of 0.
        swipe(activity, -100, 0);
        assertEquals("8", text(activity, R.id.button2));
        assertEquals(8, prefs().getInt("best", 0));
        // A second activity reads the stored best back into its label.
        assertEquals("8", text(start(), R.id.button2));
    }

    @Test
    public void bestStoredAsTextIsReplacedByTwoAndGameGoesOn() {
        // Stores a String under the key that the game reads as an int.
        prefs().edit().putString("best", "x").commit();
        MyActivity activity = start();
        // At start the unreadable value is replaced by 2, both in the label and in the
        // preferences.
        assertEquals("BEST:2", text(activity, R.id.button2));
        assertEquals(2, prefs().getInt("best", 0));
        lay(activity, "4 4 * *", "* * * *", "* * * *", "* * * *");
        swipe(activity, -100, 0);
        assertEquals("8", text(activity, R.id.button2));
    }

    @Test
    public void newGameLeavesTwoTilesAndZeroScore() {
        MyActivity activity = start();
        // The board is full, with no empty cell, and the game is marked over, so a new game has to
        // clear both.
        lay(activity, "8 8 8 8", "8 8 8 8", "8 8 8 8", "8 8 8 8");
        activity.point = 24;
        activity.over = true;
        activity.findViewById(R.id.refresh).performClick();
        // Starting a new game raises no dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        int[] ids = cells(activity);
        assertEquals(2, count(ids, R.drawable.i1));
        assertEquals(14, count(ids, R.drawable.white));
        assertEquals("0", text(activity, R.id.button1));
    }

    @Test
    public void instructionsListTheTwelveTilesWithTheirValues() {
        MyActivity activity = start();
        activity.findViewById(R.id.img_menu_icon).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        ListView list = dialog.findViewById(R.id.instls);
        assertEquals(12, list.getAdapter().getCount());
        // Row k reads 2^(k+1); for example k = 0 gives "2" and k = 11 gives "4096". Its left
        // compound drawable comes from source[k].
        for (int k = 0; k < 12; k++) {
            TextView row = (TextView) list.getAdapter().getView(k, null, list);
            assertEquals(String.valueOf(1 << (k + 1)), row.getText().toString());
            assertEquals((int) activity.source[k], shadowOf(row.getCompoundDrawables()[0]).getCreatedFromResId());
        }
        dialog.findViewById(R.id.back).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void mergingTo2048ShowsTheWinDialog() {
        MyActivity activity = start();
        // Merging 1024 and 1024 makes 2048, which must open the win dialog.
        lay(activity, "1024 1024 * *", "* * * *", "* * * *", "* * * *");
        swipe(activity, -100, 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("You Won!!!", shadowOf(dialog).getTitle().toString());
    }
}
