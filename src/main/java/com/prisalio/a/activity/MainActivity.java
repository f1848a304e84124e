/*
 * Shows the home screen as four swipeable pages under a tab bar. onCreate sets the layout;
 * initViews gives the pager a TitlePagerAdapter, links the tabs to it and keeps every page alive.
 * The adapter builds each page's fragment from its position, while getCount and getPageTitle both
 * read titleNames, so that array's length sets how many pages exist and its order sets their
 * labels.
 */
package com.prisalio.a.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.prisalio.a.R;
import com.prisalio.a.fragment.BookFragment;
import com.prisalio.a.fragment.CourseFragment;
import com.prisalio.a.fragment.MeFragment;
import com.prisalio.a.fragment.QuestionFragment;
import com.prisalio.a.params.BookParam;
import com.prisalio.a.params.CourseParam;

/**
 * 首页：课程、图书、问答和我的四个页面
 */
public class MainActivity extends BaseCommonActivity {

    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.vp)
    ViewPager vp;

    /**
     * Tab order must match the switch in getItem.
     */
    private static String[] titleNames = {"课程", "图书", "问答", "我的"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    @Override
    protected void initViews() {
        super.initViews();

        // The tabs are built from this adapter's count and titles.
        vp.setAdapter(new TitlePagerAdapter(getSupportFragmentManager()));
        //tabs 指定 viewpager，标题来自 getPageTitle
        tabs.setupWithViewPager(vp);
        //四个页面都保留，切换时不重新加载
        vp.setOffscreenPageLimit(3);
    }

    /**
     * FragmentPagerAdapter keeps fragments it has made in the FragmentManager and calls getItem
     * only for a position whose fragment doesn't exist yet.
     */
    class TitlePagerAdapter extends FragmentPagerAdapter {
        public TitlePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            // Position 0 gives courses with banner and refresh on, 1 all books, 2 questions; every
            // other position falls to MeFragment.
            switch (position) {
                case 0:
                    //首页课程：显示轮播图，可以下拉刷新
                    CourseParam courseParam = new CourseParam();
                    courseParam.setShowBanner(true);
                    courseParam.setRefresh(true);
                    fragment = CourseFragment.newInstance(courseParam);
                    break;
                case 1:
                    //全部图书
                    fragment = BookFragment.newInstance(new BookParam());
                    break;
                case 2:
                    fragment = QuestionFragment.newInstance();
                    break;
                // Covers position 3, the fourth title, since getCount never yields more.
                default:
                    fragment = new MeFragment();
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Four pages, one per title.
            return titleNames.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // No bounds check is needed because the pager only asks for positions below getCount.
            return titleNames[position];
        }
    }
}
