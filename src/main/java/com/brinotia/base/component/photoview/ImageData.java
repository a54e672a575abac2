package com.brinotia.base.component.photoview;

/**
 * An image to preview: its address (URL or file path) and a smaller thumbnail address.
 */
public class ImageData {
    private String image;
    private String thumb;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
