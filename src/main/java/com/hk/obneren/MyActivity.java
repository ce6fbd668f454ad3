/*
 * Runs a 4x4 sliding-tile game whose board lives in original_array as strings, with "*" for an
 * empty cell and a power of two for a tile. A fling on the grid becomes one of four moves. Each
 * move resets merged, slides every column or row through a recursive helper that returns a new
 * board copy, then calls find_null_position, Generate_new_cell and Display_Cells in that order to
 * list empty cells, drop a new "2" into one and redraw. Display_Cells maps each cell to a drawable
 * in img, which the grid adapter was given, and updates the score and the best score kept in
 * SharedPreferences. A merge reaching 2048 sets over, and the redraw that follows shows a dialog
 * whose button exits the process.
 */
package com.hk.obneren;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MyActivity extends Activity {
    private TextView mTextView;
    TextView besttv;
    GridView gridView;
    ArrayList<Item> gridArray = new ArrayList<Item>();
    CustomGridViewAdapter customGridAdapter;
    /**
     * Board state indexed [row][col]; each cell holds "*" when empty or a decimal tile value such
     * as "2" or "128".
     */
    String[][] original_array = new String[4][4];
    ImageView img_menu_icon, img_refresh;
    /**
     * One drawable id per cell in row-major order, so cell (r,c) is index r*4+c; the adapter
     * receives this array at creation and Display_Cells rewrites it in place before notifying.
     */
    Integer[] img = new Integer[16];
    /**
     * Running score: the sum of every merged tile's new value since the last refresh.
     */
    int point = 0;
    TextView scoretv;
    SharedPreferences sp;

    /**
     * Tile images by value: Display_Cells maps "2" to source[0], doubling per index up to "2048"
     * at source[10]; the same array also feeds the instruction list.
     */
    Integer[] source = {R.drawable.i1, R.drawable.i2, R.drawable.i3, R.drawable.i4, R.drawable.i5
    , R.drawable.i6, R.drawable.i7, R.drawable.i8, R.drawable.i9, R.drawable.i10,
    R.drawable.i11, R.drawable.i12};
    /**
     * Set when a merge produces 2048; the next Display_Cells call then shows the win dialog.
     */
    boolean over=false;
    /**
     * Marks the cells that a merge filled during the current move, so each merges once per move.
     */
    boolean[][] merged = new boolean[4][4];

    /**
     * Holds [row, col] pairs of empty cells; rebuilt by find_null_position and consumed by
     * Generate_new_cell, so the former must run first.
     */
    List<List<Integer>> Null_Cell_Indicator =new ArrayList<List<Integer>>();
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my);
        sp = getSharedPreferences("com.an.an2048.animals", MODE_PRIVATE);
        scoretv=findViewById(R.id.button1);
        besttv=findViewById(R.id.button2);
        img_menu_icon=findViewById(R.id.img_menu_icon);
        img_refresh=findViewById(R.id.refresh);
        // The instruction dialog is built once here, then shown by the menu icon and dismissed by
        // its back button.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        listadpter instructionAdapter=new listadpter(this,source);
        final LayoutInflater inflater = getLayoutInflater();
        final View dialoglayout = inflater.inflate(R.layout.instruction, null);
        ListView instructionList=dialoglayout.findViewById(R.id.instls);

        instructionList.setAdapter(instructionAdapter);
        builder.setView(dialoglayout);
        final AlertDialog instructionDialog = builder.create();
        Button backButton=dialoglayout.findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                instructionDialog.dismiss();
            }
        });

        img_menu_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                instructionDialog.show();
            }
        });
        img_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refresh clears every cell, the score and the win flag, then places two fresh
                // tiles, which also redraws the grid.
                for (int count_i = 0; count_i < 4; count_i++) {
                    for (int count_j = 0; count_j < 4; count_j++) {
                        original_array[count_i][count_j] = "*";
                    }
                }
                point=0;
                over=false;
                Generate_two_Cells();
            }
        });

        int best = 0;
        // SharedPreferences.getInt throws ClassCastException when "best" holds a non-int value,
        // which lands in the catch below.
        try {
            best = sp.getInt("best", 0);
            Log.d("str", "put value " + best);
            besttv.setText(best + "");
        } catch (Exception e) {
            Log.d("puted", "value put catch 2");
            // The fallback stores 2 and shows "BEST:2"; Display_Cells still parses this because it
            // reads only the text after the last colon.
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt("best", 2);
            editor.apply();
            editor.commit();
            besttv.setText("BEST:2");
        }

        // Every cell starts with the blank drawable so the grid has a valid image for all 16
        // positions before any tile is placed.
        for (int count_im = 0; count_im < img.length; count_im++) {
            img[count_im] = R.drawable.white;
        }

        for (int count_i = 0; count_i < 4; count_i++) {
            for (int count_j = 0; count_j < 4; count_j++) {
                original_array[count_i][count_j] = "*";
            }
        }
        gridView = findViewById(R.id.gridView1);
        gridView.setVerticalScrollBarEnabled(false);
        customGridAdapter = new CustomGridViewAdapter(this, R.layout.row_grid, img);
        gridView.setAdapter(customGridAdapter);
        final GestureDetector gestureDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {
            @Override

            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                                   float velocityY) {
                Log.d("fling", "Fling sample");
                // All four direction checks run in turn, and any exception thrown while building
                // the detector or moving tiles is dropped; returning false reports the fling as
                // unhandled.
                try {
                    SwipeDetector sd = new SwipeDetector(e1, e2, velocityX, velocityY);
                    if (sd.isDownSwipe()) {
                        downDetection();
                    }
                    if (sd.isRightSwipe()) {
                        rightDetection();
                    }
                    if (sd.isLeftSwipe()) {
                        leftDetection();
                    }
                    if (sd.isUpSwipe()) {
                        upDetection();
                    }

                } catch (Exception e) {
                }
                return false;
            }
        });
        // The grid passes every touch event to the gesture detector, whose return value tells the
        // view whether the event was consumed.
        gridView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });

        // Generate_two_Cells already calls Display_Cells, so the board is drawn by this point.
        Generate_two_Cells();
        for (int i = 0; i < img.length; i++) {
            Log.d("Ara", img[i] + " ");
        }
        customGridAdapter.notifyDataSetChanged();

    }

    /**
     * Places two "2" tiles on distinct random cells of the board, keeping any existing values
     * elsewhere, then redraws.
     */
    public void Generate_two_Cells() {

        int amountOfRandomNumber = 2;
        // Lists all 16 coordinates as [row, col] pairs, in row-major order.
        List<List<Integer>> ParentList = new ArrayList<List<Integer>>();
        for (Integer i = 0; i < 4; i++) {
            for (Integer j = 0; j < 4; j++) {
                List<Integer> childList = new ArrayList<Integer>();
                childList.add(i);
                childList.add(j);
                ParentList.add(childList);
            }
        }

        List<List<Integer>> resultList = new ArrayList<List<Integer>>();
        Random rand = new Random();
        int randomNumber;

        for (int i = 0; i < amountOfRandomNumber; i++) {
            randomNumber = rand.nextInt(15);
            resultList.add(ParentList.get(randomNumber));
            // Removing the picked pair keeps the second pick from landing on the same cell as the
            // first.
            ParentList.remove(randomNumber);
        }
        int j = 0, i = 0;
        int row = 0, col = 0;
        int loc;
        for (i = 0; i < resultList.size(); i++) {
            loc = 0;
            // Within each pair the first element is read as the row and the second as the column.
            for (j = 0; j < resultList.get(i).size(); j++) {
                if (loc == 0) {
                    row = resultList.get(i).get(j);
                    loc = 1;
                } else {
                    col = resultList.get(i).get(j);
                }
            }
            original_array[row][col] = "2";
        }
        Display_Cells();
    }
    /**
     * Rebuilds img from the board, refreshes the grid, updates the score and best score, and shows
     * the win dialog when over is set.
     */
    public void Display_Cells() {
        int count = 0;
        // count walks the board row-major, matching grid positions; for example cell (1,2) lands
        // at index 6.
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 4; j++) {
                if (original_array[i][j].equals("2")) {
                    img[count] = source[0]; // 2
                } else if (original_array[i][j].equals("4")) {
                    img[count] = source[1]; // 4
                } else if (original_array[i][j].equals("8")) {
                    img[count] = source[2]; // 8
                } else if (original_array[i][j].equals("16")) {
                    img[count] = source[3];
                } else if (original_array[i][j].equals("32")) {
                    img[count] = source[4];
                } else if (original_array[i][j].equals("64")) {
                    img[count] = source[5];
                } else if (original_array[i][j].equals("128")) {
                    img[count] = source[6];
                } else if (original_array[i][j].equals("256")) {
                    img[count] = source[7];
                } else if (original_array[i][j].equals("512")) {
                    img[count] = source[8];
                } else if (original_array[i][j].equals("1024")) {
                    img[count] = source[9];
                } else if (original_array[i][j].equals("2048")) {
                    img[count] = source[10];
                } else if (original_array[i][j].equals("*")) {
                    img[count] = R.drawable.white;
                }
                count++;
            }
        }

        customGridAdapter.notifyDataSetChanged();
        scoretv.setText(point+"");
        // The best label may read "BEST:2" or a bare number; splitting on ":" and taking the last
        // part gives 2 for the first and the number itself for the second.
        String ln[]=besttv.getText().toString().split(":");
        int best=Integer.parseInt(ln[ln.length-1]);
        if(point>best) {
            besttv.setText(point+"");
            // The new best is written with commit, which saves it synchronously before the log
            // reads it back.
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt("best", point);
            editor.commit();
            Log.d("Insert","put Found point "+point+" put success "+sp.getInt("best",0));
        }
        if(over){

            AlertDialog alertDialog = new AlertDialog.Builder(MyActivity.this).create();
            alertDialog.setTitle("You Won!!!");
            alertDialog.setMessage("Congratulations...You Won");
            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // The dialog's OK button ends the whole process rather than starting a new
                    // game.
                    System.exit(0);
                }
            });
            alertDialog.show();

        }

    }
    /**
     * Collects every cell equal to "*" into Null_Cell_Indicator, scanning rows top to bottom and
     * columns left to right.
     */
    public void find_null_position(){
        // A fresh list on each call keeps positions from an earlier move out of the result.
        Null_Cell_Indicator =new ArrayList<List<Integer>>();

        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 4; j++) {
                if (original_array[i][j] == "*") {
                    List<Integer> childList = new ArrayList<Integer>();
                    childList.add(i);
                    childList.add(j);
                    Null_Cell_Indicator.add(childList);

                }
            }
        }

    }
    /**
     * Turns one random entry of Null_Cell_Indicator into a "2" tile and removes it from the list;
     * it does not redraw.
     */
    public void Generate_new_cell(){
        int randomNumber;
        Random rand = new Random();
        int MinNumber = 0;
        int MaxNumber = Null_Cell_Indicator.size();
        List<List<Integer>> resultList = new ArrayList<List<Integer>>();

        // no free cell left to fill
        if (MaxNumber == 0) {
            return;
        }
        // With MinNumber 0 this picks a uniform index in [0, size), e.g. 0 to 4 when five cells
        // are empty.
        randomNumber = rand.nextInt(MaxNumber + MinNumber) + MinNumber;
        resultList.add(Null_Cell_Indicator.get(randomNumber));
        Null_Cell_Indicator.remove(randomNumber);

        int loc = 0;
        int row = 0, col = 0;
        int i = 0, j;
        for (i = 0; i < resultList.size(); i++) {
            loc = 0;
            for (j = 0; j < resultList.get(i).size(); j++) {
                if (loc == 0) {
                    row = resultList.get(i).get(j);
                    loc = 1;
                } else {
                    col = resultList.get(i).get(j);
                }
            }
            original_array[row][col] = "2";
        }

    }

    /**
     * Runs one upward move: for column 2,2,2,2 the helper yields 4,4,*,* and adds 8 to point. A
     * new tile is added afterwards whether or not anything moved.
     */
    public void upDetection() {
        merged = new boolean[4][4];
        // Row 0 cannot move up, so each column starts at row 1 and the helper recurses through
        // rows 2 and 3.
        original_array = upDetection_col(1, 0, original_array);
        original_array = upDetection_col(1, 1, original_array);
        original_array = upDetection_col(1, 2, original_array);
        original_array = upDetection_col(1, 3, original_array);
        find_null_position();
        Generate_new_cell();
        Display_Cells();
    }

    /**
     * Moves the tile at (row, col) up as far as it can, then recurses to the next row down until
     * row 3, returning a new board copy.
     */
    public String[][] upDetection_col(int row, int col, String[][] dumy_array) {

        // The method works on a copy; the caller replaces original_array with the returned array.
        String[][] duplicate_array = new String[4][4];
        int original_row = row;
        int original_col = col;

        // (a1,b1) tracks where the moving tile currently sits and (x1,y1) the cell directly above
        // it.
        int a1 = row;
        int b1 = col;
        int x1 = a1 - 1;
        int y1 = b1;

        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 4; j++) {
                duplicate_array[i][j] = dumy_array[i][j];
            }
        }

        Boolean complete = false;
        // The loop ends once the tile reaches row 0 or meets an occupied cell.
        while (((complete == false) && (x1 >= 0))) {

            // An empty cell above lets the tile step into it; both positions then shift up one
            // row.
            if (duplicate_array[x1][y1] == "*") {
                duplicate_array[x1][y1] = duplicate_array[a1][b1];
                duplicate_array[a1][b1] = "*";
                a1 = x1;
                x1 = x1 - 1;
            } else {
                if (duplicate_array[x1][y1] != "*") {
                    // Equal values merge into the upper cell, once per move, and add their sum to
                    // point. For example, column 2,*,2,* becomes 4,*,*,* and adds 4.
                    if (!merged[x1][y1] && duplicate_array[x1][y1].equals(duplicate_array[a1][b1])) {
                        int num = Integer.parseInt(duplicate_array[x1][y1]) +
                                Integer.parseInt(duplicate_array[a1][b1]);
                        point += num;
                        Log.d("Plus", "plus insdie num- " + num);
                        if (num == 2048) {
                            over = true;
                        }
                        duplicate_array[x1][y1] = String.valueOf(num);
                        merged[x1][y1] = true;
                        duplicate_array[a1][b1] = "*";
                    }
                    // Whether or not it merged, a blocked tile stops here, so a tile never slides
                    // past another.
                    complete = true;
                }
            }

        }
        // Recursing on the copy makes each lower row see the already settled rows above it.
        if (original_row != 3) {
            duplicate_array = upDetection_col(original_row + 1, original_col, duplicate_array);
        }

        return duplicate_array;

    }

    /**
     * Mirrors upDetection for a downward move, starting each column at row 2 because row 3 cannot
     * move down.
     */
    public void downDetection() {

        merged = new boolean[4][4];
        original_array = downDetection_col(2, 0, original_array);
        original_array = downDetection_col(2, 1, original_array);
        original_array = downDetection_col(2, 2, original_array);
        original_array = downDetection_col(2, 3, original_array);

        find_null_position();
        Generate_new_cell();
        Display_Cells();

    }

    /**
     * Same as upDetection_col in the other direction. Starts at row 2 and recurses up to row 0,
     * so tiles nearer the bottom settle first.
     */
    public String[][] downDetection_col(int row, int col, String[][] dumy_array) {

        String[][] duplicate_array = new String[4][4];
        int original_row = row;
        int original_col = col;

        int a1 = row;
        int b1 = col;
        // The target cell is the one directly below the moving tile.
        int x1 = a1 + 1;
        int y1 = b1;

        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 4; j++) {
                duplicate_array[i][j] = dumy_array[i][j];
            }
        }

        Boolean complete = false;
        // The loop ends once the tile reaches row 3 or is blocked by an occupied cell.
        while (((complete == false) && (x1 <= 3))) {

            if (duplicate_array[x1][y1] == "*") {
                duplicate_array[x1][y1] = duplicate_array[a1][b1];
                duplicate_array[a1][b1] = "*";
                a1 = x1;
                x1 = x1 + 1;
            } else {
                if (duplicate_array[x1][y1] != "*") {
                    if (!merged[x1][y1] && duplicate_array[x1][y1].equals(duplicate_array[a1][b1])) {
                        int num = Integer.parseInt(duplicate_array[x1][y1]) +
                                Integer.parseInt(duplicate_array[a1][b1]);
                        point += num;
                        if (num == 2048) {
                            over = true;
                        }
                        duplicate_array[x1][y1] = String.valueOf(num);
                        merged[x1][y1] = true;
                        duplicate_array[a1][b1] = "*";
                    }
                    complete = true;
                }
            }
        }

        // Recursing upward after the current row lets each higher tile meet the already settled
        // rows below it.
        if (original_row != 0) {
            duplicate_array = downDetection_col(original_row - 1, original_col, duplicate_array);
        }
        return duplicate_array;
    }

    /**
     * Runs one leftward move, handling rows 0 to 3 in turn and then adding a new tile and
     * redrawing.
     */
    public void leftDetection() {
        merged = new boolean[4][4];
        // Column 0 cannot move left, so each row starts at column 1 and the helper recurses
        // through columns 2 and 3.
        original_array = leftDetection_row(0, 1, original_array);
        original_array = leftDetection_row(1, 1, original_array);
        original_array = leftDetection_row(2, 1, original_array);
        original_array = leftDetection_row(3, 1, original_array);

        find_null_position();
        Generate_new_cell();
        Display_Cells();

    }

    /**
     * Moves the tile at (row, col) left until it reaches column 0 or is blocked, merging equal
     * unmerged neighbours, then recurses to the next column right.
     */
    public String[][] leftDetection_row(int row, int col, String[][] dumy_array) {

        String[][] duplicate_array = new String[4][4];
        int original_row = row;
        int original_col = col;

        int a1 = row;
        int b1 = col;
        int x1 = a1;
        // The target cell is in the same row, one column to the left.
        int y1 = b1 - 1;

        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 4; j++) {
                duplicate_array[i][j] = dumy_array[i][j];
            }
        }

        Boolean complete = false;
        while (((complete != true) && (y1 >= 0))) {

            if (duplicate_array[x1][y1] == "*") {
                duplicate_array[x1][y1] = duplicate_array[a1][b1];
                duplicate_array[a1][b1] = "*";
                b1 = y1;
                y1 = y1 - 1;
            } else {
                if (duplicate_array[x1][y1] != "*") {
                    // For example, row 2,*,2,* ends as 4,*,*,* with 4 added to point.
                    if (!merged[x1][y1] && duplicate_array[x1][y1].equals(duplicate_array[a1][b1])) {
                        int num = Integer.parseInt(duplicate_array[x1][y1]) +
                                Integer.parseInt(duplicate_array[a1][b1]);
                        point += num;
                        if (num == 2048) {
                            over = true;
                        }
                        duplicate_array[x1][y1] = String.valueOf(num);
                        merged[x1][y1] = true;
                        duplicate_array[a1][b1] = "*";
                    }
                    complete = true;

                }
            }
        }
        // Recursion stops after column 3, the last column that can hold a tile needing a leftward
        // move.
        if (original_col != 3) {
            duplicate_array = leftDetection_row(original_row, original_col + 1, duplicate_array);
        }

        return duplicate_array;
    }

    /**
     * Runs one rightward move, handling rows 0 to 3 in turn and then adding a new tile and
     * redrawing.
     */
    public void rightDetection() {

        merged = new boolean[4][4];
        // Column 3 cannot move right, so each row starts at column 2 and the helper recurses
        // leftward to column 0.
        original_array = rightDetection_row(0, 2, original_array);
        original_array = rightDetection_row(1, 2, original_array);
        original_array = rightDetection_row(2, 2, original_array);
        original_array = rightDetection_row(3, 2, original_array);

        find_null_position();
        Generate_new_cell();
        Display_Cells();

    }

    /**
     * Moves the tile at (row, col) right until it reaches column 3 or is blocked, merging equal
     * unmerged neighbours, then recurses to the next column left.
     */
    public String[][] rightDetection_row(int row, int col, String[][] dumy_array) {

        String[][] duplicate_array = new String[4][4];
        int original_row = row;
        int original_col = col;

        int a1 = row;
        int b1 = col;
        int x1 = a1;
        // The target cell is in the same row, one column to the right.
        int y1 = b1 + 1;

        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 4; j++) {
                duplicate_array[i][j] = dumy_array[i][j];
            }
        }

        Boolean complete = false;
        while (((complete == false) && (y1 <= 3))) {

            if (duplicate_array[x1][y1] == "*") {
                duplicate_array[x1][y1] = duplicate_array[a1][b1];
                duplicate_array[a1][b1] = "*";
                b1 = y1;
                y1 = y1 + 1;
            } else {
                if (duplicate_array[x1][y1] != "*") {
                    // For example, row *,2,*,2 ends as *,*,*,4 with 4 added to point.
                    if (!merged[x1][y1] && duplicate_array[x1][y1].equals(duplicate_array[a1][b1])) {
                        int num = Integer.parseInt(duplicate_array[x1][y1]) +
                                Integer.parseInt(duplicate_array[a1][b1]);
                        point += num;
                        if (num == 2048) {
                            over = true;
                        }
                        duplicate_array[x1][y1] = String.valueOf(num);
                        merged[x1][y1] = true;
                        duplicate_array[a1][b1] = "*";
                    }
                    complete = true;

                }
            }


        }

        // Recursion stops after column 0, so columns are settled from right to left.
        if (original_col != 0) {
            duplicate_array = rightDetection_row(original_row, original_col - 1, duplicate_array);
        }
        return duplicate_array;
    }

}
