/*
 * Holds one playlist entry: an index and a display name, both kept as strings and set only through
 * the constructor.
 */
package com.ma.pontusblackbox.mvp.remotePlaylistMVP;

public class PlayData {
    private String playIndex;
    private String playName;

    public PlayData(String index, String name) {
        this.playIndex = index;
        this.playName = name;
    }

    public String getPlayIndex() {
        return playIndex;
    }

    public String getPlayName() {
        return playName;
    }
}
