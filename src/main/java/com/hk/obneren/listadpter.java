package com.hk.obneren;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * One row per tile image: the image, then the value it stands for. Index k stands for 2^(k+1).
 */
public class listadpter extends ArrayAdapter<Integer> {

    public listadpter(Context context, Integer[] source) {
        super(context, android.R.layout.simple_list_item_1, source);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) super.getView(position, convertView, parent);
        row.setText(String.valueOf(2 << position));
        row.setCompoundDrawablesWithIntrinsicBounds(getItem(position), 0, 0, 0);
        return row;
    }
}
