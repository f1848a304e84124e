/*
 * Binds each category's title into the row view with id android.R.id.text1, so the layout passed
 * to the constructor must contain that id.
 */
package com.prisalio.a.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prisalio.a.domain.Category;

public class CategoryAdapter extends BaseQuickAdapter<Category, BaseViewHolder> {

    public CategoryAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Category item) {
        helper.setText(android.R.id.text1, item.getTitle());
    }
}
