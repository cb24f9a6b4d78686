/*
 * Pairs a navigation drawer entry's image resource id with its title; both fields are public and
 * mutable.
 */
package be.tormenix.identify.model;

public class NavDrawerItem {

    public String title;
    public int imageId;

    public NavDrawerItem(int imageId, String title) {
        this.imageId = imageId;
        this.title = title;
    }
}
