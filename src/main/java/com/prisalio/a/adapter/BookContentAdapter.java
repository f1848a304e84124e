/*
 * Pager adapter for reading a book. Each page is a new BookReaderFragment built from a Params
 * object that holds only the id of the section at that position, looked up through the base
 * adapter's getData.
 */
package com.prisalio.a.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.prisalio.a.domain.Params;
import com.prisalio.a.domain.Section;
import com.prisalio.a.fragment.BookReaderFragment;

//电子书内容适配器
public class BookContentAdapter extends BaseFragmentPagerAdapter<Section> {

    public BookContentAdapter(Context context, FragmentManager fm) {
        super(context, fm);
    }

    @Override
    public Fragment getItem(int position) {
        Params params = new Params();
        params.putSectionId(getData(position).getId());
        return BookReaderFragment.newInstance(params);
    }

}
