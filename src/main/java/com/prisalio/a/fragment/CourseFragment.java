/*
 * Shows a two-column grid of courses loaded from the server one page at a time, with an optional
 * image carousel above it. A CourseParam in the arguments decides whether the banner and
 * pull-to-refresh appear and whether user and model filters are sent. loadCourses builds the query
 * map and appends each page, keeping pageMeta to know the next page and when to stop. refreshData
 * reuses that same map with the page reset to 1 and replaces the list. The banner header is added
 * once, and its autoplay follows onStart and onStop.
 */
package com.prisalio.a.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prisalio.a.R;
import com.prisalio.a.activity.CourseDetailActivity;
import com.prisalio.a.adapter.CourseAdapter;
import com.prisalio.a.api.ApiUtil;
import com.prisalio.a.domain.Course;
import com.prisalio.a.domain.ListResponse;
import com.prisalio.a.params.CourseParam;
import com.prisalio.a.reactivex.HttpListener;
import com.prisalio.a.util.Consts;
import com.prisalio.a.util.ImageUtil;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

/**
 * 课程列表
 */
public class CourseFragment extends BaseCommonFragment {
    /**
     * Grid adapter that also holds the banner header and the load-more footer.
     */
    private CourseAdapter courseAdapter;
    /**
     * Filters built by the last loadCourses call; refreshData reuses this map, so loadCourses must
     * have run first.
     */
    private HashMap<String, String> queryParams;
    /**
     * Paging info from the latest successful response; null until the first page arrives.
     */
    private ListResponse.Meta pageMeta;
    private CourseParam param;
    @BindView(R.id.erl)
    EasyRefreshLayout erl;
    @BindView(R.id.rv)
    RecyclerView rv;
    /**
     * Not bound by annotation; stays null unless addHeader runs, which happens only when the param
     * asks for a banner.
     */
    Banner banner;

    /**
     * The param is stored as a serializable argument so it survives fragment recreation; initDatas
     * reads it back under the same Consts.P key.
     */
    public static CourseFragment newInstance(CourseParam param) {
        Bundle args = new Bundle();
        args.putSerializable(Consts.P, param);
        CourseFragment fragment = new CourseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews() {
        super.initViews();

        // Span count 2 gives two courses per row.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        rv.setLayoutManager(layoutManager);
        courseAdapter = new CourseAdapter(R.layout.item_course);
        courseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Course course = (Course) adapter.getItem(position);
                // Only the course id is handed to the detail screen.
                startActivityExtraId(CourseDetailActivity.class, course.getId());
            }
        });
        rv.setAdapter(courseAdapter);
        //加载更多
        courseAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                //   加载更多数据
                loadCourses();
            }
        }, rv);
    }

    /**
     * The banner == null check stops repeated refreshes from stacking extra headers. The header is
     * inflated against rv's parent without attaching, so its layout params resolve while the
     * adapter owns the view.
     */
    private void addHeader() {
        if (banner == null) {
            View top = getLayoutInflater().inflate(R.layout.header_banner_view, (ViewGroup) rv.getParent(), false);
            courseAdapter.addHeaderView(top);
            banner = top.findViewById(R.id.banner);
        }
    }

    @Override
    protected void initDatas() {
        super.initDatas();

        // Must run before getBanner, loadCourses and initListener, which all read param.
        param = (CourseParam) getArguments().getSerializable(Consts.P);
        getBanner();
        loadCourses();
    }

    /**
     * Runs on first load and on each pull-to-refresh; when isShowBanner is false it does nothing,
     * so banner stays null.
     */
    private void getBanner() {
        if (param.isShowBanner()) {
            addHeader();
            banner.setImageLoader(new GlideImageLoader());
            //得到服务器数据
            getBannerData();
        }
    }

    /**
     * The request runs on the io scheduler and the result arrives on the main thread, where the
     * banner views can be touched.
     */
    private void getBannerData() {
        ApiUtil.getInstance().banner().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpListener<ListResponse<com.prisalio.a.domain.Banner>>(getMainActivity()) {

                    @Override
                    public void onSucceeded(ListResponse<com.prisalio.a.domain.Banner> data) {
                        super.onSucceeded(data);

                        //显示轮播
                        showBanner(data.getData());
                    }
                });
    }

    /**
     * The items stay domain Banner objects; GlideImageLoader casts each one back to get its image.
     * start() builds the pages from the new list.
     */
    private void showBanner(List<com.prisalio.a.domain.Banner> data) {
        //显示轮播
        banner.setImages(data);
        banner.start();
    }

    @Override
    protected void initListener() {
        super.initListener();

        // Pull-to-refresh follows the param. Load more is handled by the adapter footer, hence
        // LoadModel.NONE below and the empty onLoadMore.
        erl.setEnablePullToRefresh(param.isRefresh());
        erl.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {

            }

            @Override
            public void onRefreshing() {
                // A refresh reloads the banner as well as the first page of courses.
                getBanner();
                refreshData();
            }
        });
        erl.setLoadMoreModel(LoadModel.NONE);
    }

    /**
     * Example: after pages 1 to 3 are loaded, queryParams holds page 3 plus filters. This sets
     * page to 1; on success setNewData drops pages 2 and 3, and pageMeta points back to page 1, so
     * the next load more asks for page 2.
     */
    private void refreshData() {
        queryParams.put(Consts.PAGE, String.valueOf(1));
        ApiUtil.getInstance().course(queryParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpListener<ListResponse<Course>>(getMainActivity()) {
                    @Override
                    public void onSucceeded(ListResponse<Course> data) {
                        super.onSucceeded(data);

                        erl.refreshComplete();
                        pageMeta = data.getMeta();

                        //设置数据
                        courseAdapter.setNewData(data.getData());
                    }

                    @Override
                    public void onFailed(ListResponse<Course> courseListResponse, Throwable e) {
                        super.onFailed(courseListResponse, e);

                        // The spinner is stopped on failure too; otherwise the refresh indicator
                        // would keep showing.
                        erl.refreshComplete();
                    }
                });
    }

    private void loadCourses() {
        // A fresh map on each call, so the filters come only from param.
        queryParams = new HashMap<>();
        // The first call sends the first page, since pageMeta is still null. Later calls send the
        // page after the last one received.
        queryParams.put(Consts.PAGE, String.valueOf(ListResponse.Meta.nextPage(pageMeta)));

        //有用户id
        if (!TextUtils.isEmpty(param.getUser_id())) {
            // The user filter is sent only when the id is non-empty.
            queryParams.put(Consts.USER_ID, param.getUser_id());
        }

        //有模式
        if (param.getModel() != null) {
            // The model is sent only when the param sets one.
            queryParams.put(Consts.MODEL, String.valueOf(param.getModel()));
        }

        ApiUtil.getInstance().course(queryParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpListener<ListResponse<Course>>(getMainActivity()) {
                    @Override
                    public void onSucceeded(ListResponse<Course> data) {
                        super.onSucceeded(data);

                        // Must be stored before the end-of-list check below, which reads it.
                        pageMeta = data.getMeta();

                        //加载更多数据后,应该关闭加载
                        courseAdapter.setUpFetching(false);

                        //添加数据
                        courseAdapter.addData(data.getData());


                        // Example: current_page 3 of total_pages 3 calls loadMoreEnd, which shows
                        // the end footer and stops further requests; 2 of 3 calls
                        // loadMoreComplete, which re-arms the footer for page 3.
                        if (pageMeta.getCurrent_page() >= (pageMeta.getTotal_pages())) {
                            courseAdapter.loadMoreEnd();
                        } else {
                            courseAdapter.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onFailed(ListResponse<Course> courseListResponse, Throwable e) {
                        super.onFailed(courseListResponse, e);

                        // Lets the user tap the footer to retry. pageMeta is unchanged, so the
                        // retry asks for the same page.
                        courseAdapter.loadMoreFail();
                    }
                });
    }

    /**
     * Each item the banner passes as path is a domain Banner, and its getBanner value is what
     * ImageUtil loads into the view.
     */
    public class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            com.prisalio.a.domain.Banner banner = (com.prisalio.a.domain.Banner) path;
            ImageUtil.show(context, imageView, banner.getBanner());
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Same guard as getBanner, because without a banner the field is null.
        if (param.isShowBanner()) {
            banner.startAutoPlay();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if (param.isShowBanner()) {
            banner.stopAutoPlay();
        }
    }

    @Override
    protected View getLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent.
        return inflater.inflate(R.layout.fragment_course, null);
    }
}
