/*
 * Plain holder that Gson fills from the server's JSON by field name. NewsFragment.store copies
 * every getter into a news table row. The same shape serves Instagram posts through the subclass.
 */
package com.minoza.models;

/**
 * A news item as the server sends it and as the news table stores it.
 */
public class NewsModel {
    /**
     * Holds the server's id; it stays 0 when the JSON has no such field.
     */
    private int _id;
    private String title;
    private String text;
    private String date;
    /**
     * Stored in the table's URL column.
     */
    private String link;
    private String image;

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
