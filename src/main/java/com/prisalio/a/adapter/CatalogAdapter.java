/*
 * Expandable table of contents in which chapters are groups and their sections are children. One
 * section, tracked by a chapter index and a section index, is drawn in the primary color as the
 * current one. setDatas or addDatas load the chapters, and setCurrentPosition moves the highlight.
 * getPreviousSection and getNextSection step it one section back or forward across chapter
 * boundaries and return the section that is now current. Every change to the list or the position
 * calls notifyDataSetChanged so the highlight is redrawn.
 */
package com.prisalio.a.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisalio.a.R;
import com.prisalio.a.domain.Chapter;
import com.prisalio.a.domain.Section;

import java.util.ArrayList;
import java.util.List;

//电子书目录 适配器
public class CatalogAdapter extends BaseExpandableListAdapter {

    /**
     * Zero-based index into datas, read together with currentSectionIndex; both must point at an
     * existing section before either step method runs.
     */
    private int currentChapterIndex;

    private int currentSectionIndex;

    /**
     * 当前课程所有章节
     */
    protected final List<Chapter> datas = new ArrayList<>();

    /**
     * 上下文
     */
    protected final Context context;

    public CatalogAdapter(Context context, int currentChapterIndex, int currentSectionIndex) {
        this.context = context;
        this.currentChapterIndex = currentChapterIndex;
        this.currentSectionIndex = currentSectionIndex;
    }

    @Override
    public int getGroupCount() {
        return datas.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return datas.get(groupPosition).getSections().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return datas.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return datas.get(groupPosition).getSections().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group ids are the chapter id's hash code and child ids the section object's hash code;
        // hasStableIds returns false, so the list is told not to rely on them across data changes.
        return datas.get(groupPosition).getId().hashCode();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return datas.get(groupPosition).getSections().get(childPosition).hashCode();
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder;
        // A view is inflated and its child views found only when no recycled view is offered; a
        // recycled view brings its holder back through the tag.
        if (convertView == null) {
            holder = new GroupHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_chapter, null);
            holder.title = convertView.findViewById(R.id.tv_chapter_title);
            holder.iv_arrow = convertView.findViewById(R.id.iv_arrow);

            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }

        Chapter data = (Chapter) getGroup(groupPosition);
        // The number shown is the position plus one, so the first chapter reads 1; section numbers
        // restart at 1 in each chapter.
        holder.title.setText(context.getString(R.string.chapter, groupPosition + 1, data.getTitle()));
        if (isExpanded) {
            holder.iv_arrow.setImageResource(R.drawable.ic_arrow_down);
        } else {
            holder.iv_arrow.setImageResource(R.drawable.ic_arrow_up);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder;
        if (convertView == null) {
            holder = new ChildHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_section, null);
            holder.title = convertView.findViewById(R.id.tv_section_title);
            holder.iv_type = convertView.findViewById(R.id.iv_type);
            holder.tv_video_duration = convertView.findViewById(R.id.tv_video_duration);
            holder.tv_free = convertView.findViewById(R.id.tv_free);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }

        Section data = (Section) getChild(groupPosition, childPosition);
        holder.title.setText(context.getString(R.string.section, childPosition + 1, data.getTitle()));
        // Both branches set visibility because rows are reused. INVISIBLE rather than GONE keeps
        // the icon and duration space, so titles line up across rows.
        if (data.isVideo()) {
            //视频
            holder.iv_type.setImageResource(R.drawable.ic_video);
            //时长
            holder.tv_video_duration.setText(data.getVideoDuration());
            holder.iv_type.setVisibility(View.VISIBLE);
            holder.tv_video_duration.setVisibility(View.VISIBLE);
        } else {
            holder.iv_type.setVisibility(View.INVISIBLE);
            holder.tv_video_duration.setVisibility(View.INVISIBLE);
        }

        if (data.isFree()) {
            holder.tv_free.setVisibility(View.VISIBLE);
        } else {
            holder.tv_free.setVisibility(View.INVISIBLE);
        }

        //判断是否是正在播放的视频
        if (groupPosition == currentChapterIndex && childPosition == currentSectionIndex) {
            // Highlighted only when both indices match. For example, current (1, 0) colors the
            // first section of the second chapter, not the first section of every chapter.
            holder.title.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        } else {
            holder.title.setTextColor(context.getResources().getColor(R.color.text_color));
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        //子选项是否可以点击
        return true;
    }

    /**
     * 设置数据
     *
     * @param data
     */
    public void setDatas(ArrayList<Chapter> data) {
        // A second set replaces the list.
        if (data == null) {
            return;
        }
        datas.clear();
        datas.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * 添加数据
     *
     * @param data
     */
    public void addDatas(ArrayList<Chapter> data) {
        // Appends to what the list already holds.
        if (data == null) {
            return;
        }
        datas.addAll(data);
        notifyDataSetChanged();
    }

    class GroupHolder {
        TextView title;
        ImageView iv_arrow;
    }

    class ChildHolder {
        //章节标题
        TextView title;
        //章节类型
        ImageView iv_type;
        //视频时长
        TextView tv_video_duration;

        //是否是试看
        TextView tv_free;
    }

    /**
     * Moves the highlight without checking the indices against the data; later step calls rely on
     * them being in range.
     */
    public void setCurrentPosition(int currentChapterIndex, int currentSectionIndex) {
        this.currentChapterIndex = currentChapterIndex;
        this.currentSectionIndex = currentSectionIndex;

        notifyDataSetChanged();
    }

    //根据当前播放位置查找上一个要播放的位置
    public Section getPreviousSection() {
        // Example with chapters of 3 and 2 sections: from (1, 0) the position wraps to (0, 2), the
        // last section of the previous chapter. From (0, 0) the method returns null and the
        // position stays.
        if (currentSectionIndex == 0) {
            if (currentChapterIndex == 0) {
                return null;
            } else {
                currentChapterIndex--;
                currentSectionIndex = datas.get(currentChapterIndex).getSections().size() - 1;
            }
        } else {
            currentSectionIndex--;
        }
        // Indices change before the redraw and the lookup, so the returned section is the one now
        // highlighted.
        notifyDataSetChanged();
        return datas.get(currentChapterIndex).getSections().get(currentSectionIndex);
    }

    //根据当前播放位置查找下一个要播放的位置
    public Section getNextSection() {
        // Example with chapters of 3 and 2 sections: from (0, 2) the position moves to (1, 0).
        // From (1, 1), the last section of the last chapter, the method returns null and the
        // position stays.
        boolean isLastSection = currentSectionIndex == datas.get(currentChapterIndex).getSections().size() - 1;
        if (isLastSection) {
            if (currentChapterIndex == datas.size() - 1) {
                return null;
            } else {
                currentChapterIndex++;
                currentSectionIndex = 0;
            }
        } else {
            currentSectionIndex++;
        }

        notifyDataSetChanged();

        return datas.get(currentChapterIndex).getSections().get(currentSectionIndex);
    }

    /**
     * Callers read the position back here after a step call or a setCurrentPosition.
     */
    public int getCurrentSectionIndex() {
        return currentSectionIndex;
    }

    public int getCurrentChapterIndex() {
        return currentChapterIndex;
    }
}
