/*
 * Holds a video's length as a nullable Long, which Section reads as seconds when formatting.
 */
package com.prisalio.a.domain;

import java.io.Serializable;

public class Video implements Serializable{
    private Long duration;

    public Long getDuration() {
        return duration;
    }

    public Video setDuration(Long duration) {
        this.duration = duration;
        return this;
    }
}
