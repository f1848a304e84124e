package com.prisalio.a.domain;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 章，Serializable so chapter lists can travel in intents and bundles
 */
public class Chapter implements Serializable {

    private String id;
    private String title;
    /**
     * Each Section must be Serializable too, or serializing the chapter fails. This may be null if
     * the reply had no sections.
     */
    private ArrayList<Section> sections;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public ArrayList<Section> getSections() {
        return sections;
    }
}
