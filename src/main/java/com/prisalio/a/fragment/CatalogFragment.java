/*
 * Shows a book's chapters and sections as a fully expanded list and keeps the current position in
 * step with other screens over the event bus. Tapping a section marks it in the adapter and posts
 * a ChangeSectionEvent. A PreviousSectionEvent or NextSectionEvent makes the adapter move its own
 * current position; the list then selects that row and answers with OnPreviousSectionEvent or
 * OnNextSectionEvent carrying the section. Events are received only between onStart and onStop.
 */
package com.prisalio.a.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import butterknife.BindView;

import com.prisalio.a.R;
import com.prisalio.a.adapter.CatalogAdapter;
import com.prisalio.a.domain.Chapter;
import com.prisalio.a.domain.Section;
import com.prisalio.a.event.ChangeSectionEvent;
import com.prisalio.a.event.NextSectionEvent;
import com.prisalio.a.event.OnNextSectionEvent;
import com.prisalio.a.event.OnPreviousSectionEvent;
import com.prisalio.a.event.PreviousSectionEvent;
import com.prisalio.a.util.Consts;
import com.prisalio.a.util.EventUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <pre>
 *     desc   : 目录
 * </pre>
 */
public class CatalogFragment extends BaseCommonFragment {

    @BindView(R.id.elv)
    ExpandableListView elv;

    /**
     * 适配器
     */
    private CatalogAdapter adapter;

    /**
     * 数据
     */
    private ArrayList<Chapter> chapters;

    /**
     * The chapter list is serialized into the bundle; initDatas falls back to index 0 when either
     * index is missing.
     */
    public static CatalogFragment newInstance(ArrayList<Chapter> chapters,
            int chapterIndex,
            int sectionIndex) {
        Bundle args = new Bundle();
        args.putSerializable(Consts.CHAPTERS, chapters);
        args.putInt(Consts.CHAPTER_INDEX, chapterIndex);
        args.putInt(Consts.SECTION_INDEX, sectionIndex);
        CatalogFragment fragment = new CatalogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews() {
        super.initViews();
        //不显示分组前面的图标
        elv.setGroupIndicator(null);
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        chapters = (ArrayList<Chapter>) getArguments().getSerializable(Consts.CHAPTERS);
        int chapterIndex = getArguments().getInt(Consts.CHAPTER_INDEX, 0);
        int sectionIndex = getArguments().getInt(Consts.SECTION_INDEX, 0);
        // The adapter owns the current chapter and section position from here on; later moves read
        // it back from the adapter instead of keeping a copy here.
        adapter = new CatalogAdapter(getActivity(), chapterIndex, sectionIndex);
        elv.setAdapter(adapter);
        adapter.setDatas(chapters);

        // Every group is opened so all sections are visible; the true argument to setSelectedChild
        // below would also expand the target group on its own.
        expandAll();

        //跳转到当前节
        elv.setSelectedChild(chapterIndex, sectionIndex, true);
    }

    /**
     * 展开所有组
     */
    private void expandAll() {
        // Read once before the loop: with every group still collapsed, the row count equals the
        // group count, whereas reading it inside the loop would grow as groups open.
        int groupCount = elv.getCount();

        for (int i = 0; i < groupCount; i++) {
            elv.expandGroup(i);
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        elv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // The child row is cast to Section, the type of the catalog's child data.
                Section section = (Section) adapter.getChild(groupPosition, childPosition);

                //设置选中位置
                adapter.setCurrentPosition(groupPosition, childPosition);

                //发送位置改变事件
                EventUtil.post(new ChangeSectionEvent(section, groupPosition, childPosition));
                //返回false表示未消费点击事件
                return false;
            }
        });
    }

    @Override
    protected View getLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_catalog, null);
    }

    /**
     * Runs on the main thread because it touches the list. The adapter computes the previous
     * section and moves its current indices, and the list then selects those indices, so the
     * selection always follows the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void previousSectionEvent(PreviousSectionEvent event) {
        //计算上一节的位置
        Section section = adapter.getPreviousSection();

        //设置选中
        elv.setSelectedChild(adapter.getCurrentChapterIndex(),
                adapter.getCurrentSectionIndex(),
                true);

        //发送上一节事件
        EventUtil.post(new OnPreviousSectionEvent(section));
    }

    /**
     * Same flow as previousSectionEvent, moving forward: the adapter steps on, the list selects
     * its new indices, and the reply event carries the section.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void nextSectionEvent(NextSectionEvent event) {
        //计算下一节
        Section section = adapter.getNextSection();

        //设置选中
        elv.setSelectedChild(adapter.getCurrentChapterIndex(),
                adapter.getCurrentSectionIndex(),
                true);

        //发送下一节事件
        EventUtil.post(new OnNextSectionEvent(section));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only while the fragment is started, so previous and next events posted while
        // it is stopped do not reach it.
        EventUtil.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Paired with the register call in onStart.
        EventUtil.destroy(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
