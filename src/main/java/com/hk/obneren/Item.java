/*
 * Holds a bitmap and a title string as a plain mutable pair, with a getter and setter for each
 * field.
 */
package com.hk.obneren;

import android.graphics.Bitmap;

public class Item {

    Bitmap image;
    String tit;

    public Item(Bitmap img, String tit) {
        this.image = img;
        this.tit = tit;
    }

    public Bitmap getImage() {
        return this.image;
    }

    public void setImage(Bitmap img) {
        this.image = img;
    }

    public String getTitle() {
        return this.tit;
    }

    public void setTitle(String sttt) {
        this.tit = sttt;
    }
}
