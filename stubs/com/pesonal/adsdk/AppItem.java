// Stand-in for the ad and remote-settings SDK (com.pesonal.adsdk), which no registry serves.
package com.pesonal.adsdk;

/** A promoted app from the settings: its name and its store link. */
public class AppItem {
    private final String name;
    private final String link;

    public AppItem(String name, String link) {
        this.name = name;
        this.link = link;
    }

    public String getName() {
        return name;
    }

    public String getLink() {
        return link;
    }
}
