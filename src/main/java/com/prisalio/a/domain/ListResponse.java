package com.prisalio.a.domain;

import java.util.List;

/**
 * 列表响应，带分页信息
 */
public class ListResponse<T> extends BaseResponse {

    private List<T> data;
    /**
     * Paging for data; OrderActivity keeps it to work out the next page.
     */
    private Meta meta;

    public List<T> getData() {
        return data;
    }

    public Meta getMeta() {
        return meta;
    }

    /**
     * 分页信息，页码从1开始
     */
    public static class Meta {
        private int current_page;
        private int total_pages;

        public int getCurrent_page() {
            return current_page;
        }

        public int getTotal_pages() {
            return total_pages;
        }

        /**
         * The first page when nothing was loaded yet, otherwise the page after the last one.
         */
        public static int nextPage(Meta meta) {
            // For example, null gives 1, and current_page 2 gives 3.
            return meta == null ? 1 : meta.current_page + 1;
        }
    }
}
