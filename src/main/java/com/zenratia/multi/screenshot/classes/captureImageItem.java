package com.zenratia.multi.screenshot.classes;

/**
 * One screenshot in the list: a title and the path of its file.
 */
public class captureImageItem {

    private String title;
    private String imagePath;

    public captureImageItem(String title, String imagePath) {
        this.title = title;
        this.imagePath = imagePath;
    }

    public String getImagePath() {
        return imagePath;
    }
}
