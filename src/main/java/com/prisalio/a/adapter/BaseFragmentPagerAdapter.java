package com.prisalio.a.adapter;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter over a list of items; subclasses make one fragment per item in getItem. The
 * context is accepted for subclasses' constructors but not kept.
 */
public abstract class BaseFragmentPagerAdapter<T> extends FragmentPagerAdapter {

    /**
     * Subclasses fill this list; getCount follows its size, so the pager shows one page per item.
     */
    protected final List<T> datas = new ArrayList<>();

    public BaseFragmentPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
    }

    public T getData(int position) {
        // Throws IndexOutOfBoundsException for positions outside 0 to size - 1.
        return datas.get(position);
    }

    @Override
    public int getCount() {
        return datas.size();
    }
}
