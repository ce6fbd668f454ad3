package com.hk.obneren;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

/**
 * Shows one grid cell per entry of the drawable id array. The array is read live, so
 * notifyDataSetChanged shows whatever ids were written into it since.
 */
public class CustomGridViewAdapter extends ArrayAdapter<Integer> {
    int layoutResourceId;

    public CustomGridViewAdapter(Context context, int layoutResourceId, Integer[] cells) {
        super(context, layoutResourceId, cells);
        this.layoutResourceId = layoutResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView cell = (ImageView) convertView;
        if (cell == null) {
            cell = (ImageView) LayoutInflater.from(getContext()).inflate(layoutResourceId, parent, false);
        }
        cell.setImageResource(getItem(position));
        return cell;
    }
}
