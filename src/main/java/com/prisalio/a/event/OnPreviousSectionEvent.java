package com.prisalio.a.event;

import com.prisalio.a.domain.Section;

/**
 * <pre>
 *     desc   : 跳到上一节
 * </pre>
 */

public class OnPreviousSectionEvent {
    /**
     * 上一节；null when already at the first one
     */
    private Section section;

    public OnPreviousSectionEvent(Section section) {
        // Receivers must handle a null section.
        this.section = section;
    }

    public Section getSection() {
        return section;
    }
}
