package com.abs.subforsub.model;

/** One intro page: title, text, image, and whether it is the first page. */
public class ModelScreenItem {
    public String title;
    public String description;
    public int screenImg;
    public boolean first;

    public ModelScreenItem(String title, String description, int screenImg, boolean first) {
        this.title = title;
        this.description = description;
        this.screenImg = screenImg;
        this.first = first;
    }
}
