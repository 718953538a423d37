package com.minoza.models;

/**
 * One item of the server's mems list: a title and an image file name.
 */
public class MemModel {
    private String title;
    private String image;

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }
}
