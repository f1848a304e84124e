package com.prisalio.a.event;

import com.prisalio.a.domain.Section;

/**
 * <pre>
 *     desc   : 跳到下一节
 * </pre>
 */

public class OnNextSectionEvent {
    /**
     * 下一节；null when already at the last one
     */
    private Section section;

    public OnNextSectionEvent(Section section) {
        // Receivers must handle a null section.
        this.section = section;
    }

    public Section getSection() {
        return section;
    }
}
