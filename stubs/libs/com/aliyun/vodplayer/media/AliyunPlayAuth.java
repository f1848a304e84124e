// A small stand-in for the Aliyun VOD player (com.aliyun.vodplayer), written from the app's callers.
package com.aliyun.vodplayer.media;

/**
 * What to play: the video id, its play-auth token, the quality and a title to show.
 */
public class AliyunPlayAuth {

    private final String title;
    private final String vid;
    private final String playAuth;
    private final String quality;

    private AliyunPlayAuth(AliyunPlayAuthBuilder builder) {
        title = builder.title;
        vid = builder.vid;
        playAuth = builder.playAuth;
        quality = builder.quality;
    }

    public String getTitle() {
        return title;
    }

    public static class AliyunPlayAuthBuilder {
        private String title;
        private String vid;
        private String playAuth;
        private String quality;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setVid(String vid) {
            this.vid = vid;
        }

        public void setPlayAuth(String playAuth) {
            this.playAuth = playAuth;
        }

        public void setQuality(String quality) {
            this.quality = quality;
        }

        public AliyunPlayAuth build() {
            return new AliyunPlayAuth(this);
        }
    }
}
