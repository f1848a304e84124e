/*
 * Event payload naming a selected section together with its chapter and section positions.
 * CatalogFragment posts one when a catalog row is tapped, passing the expandable list's group
 * position as chapterIndex and child position as sectionIndex, so both are zero-based.
 */
package com.prisalio.a.event;

import com.prisalio.a.domain.Section;

/**
 * <pre>
 *     desc   : 改变了章节
 * </pre>
 */

public class ChangeSectionEvent {
    private Section section;

    /**
     * 章节下标
     */
    private int chapterIndex;

    /**
     * 节下标
     */
    private int sectionIndex;

    /**
     * Indices are stored unchecked; nothing here ties them to the section passed in.
     */
    public ChangeSectionEvent(Section section, int chapterIndex, int sectionIndex) {
        this.section = section;
        this.chapterIndex = chapterIndex;
        this.sectionIndex = sectionIndex;
    }

    public int getChapterIndex() {
        return chapterIndex;
    }

    public ChangeSectionEvent setChapterIndex(int chapterIndex) {
        this.chapterIndex = chapterIndex;
        return this;
    }

    public int getSectionIndex() {
        return sectionIndex;
    }

    public ChangeSectionEvent setSectionIndex(int sectionIndex) {
        this.sectionIndex = sectionIndex;
        return this;
    }

    public Section getSection() {
        return section;
    }

    public ChangeSectionEvent setSection(Section section) {
        this.section = section;
        return this;
    }
}
