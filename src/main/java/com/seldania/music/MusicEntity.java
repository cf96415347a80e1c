/*
 * Holds one audio track's url, cover, title, artist and id, fixed at construction; only the url
 * has a getter, which the player uses to load the track.
 */
package com.seldania.music;

/**
 * 一首音频：地址、封面、标题、作者、id
 */
public class MusicEntity {

    private String url;
    private String cover;
    private String title;
    private String artist;
    private String id;

    public MusicEntity(String url, String cover, String title, String artist, String id) {
        this.url = url;
        this.cover = cover;
        this.title = title;
        this.artist = artist;
        this.id = id;
    }

    public String getUrl() {
        return url;
    }
}
