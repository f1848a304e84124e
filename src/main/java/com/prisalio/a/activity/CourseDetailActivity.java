/*
 * Shows one course. initDatas fetches the course named by the ID extra. showCourse then fills the
 * banner and either the buy bar with its price or the indices of the last studied section, and
 * only after that builds a four-page pager whose pages read those values. A ChangeSectionEvent
 * lets a bought or free section play: the player view is created once on demand, the section
 * detail supplies video id, token and last end second, and preparePlay hands these to the player,
 * which seeks to that second when prepared. An OrderStatusChangedEvent fetches the course again
 * and updates only the purchase state, while the player follows resume, stop, orientation and
 * focus changes and saves its position as a study record on destroy.
 */
package com.prisalio.a.activity;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aliyun.vodplayer.media.AliyunPlayAuth;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.aliyun.vodplayerview.utils.ScreenUtils;
import com.aliyun.vodplayerview.widget.AliyunVodPlayerView;
import com.prisalio.a.R;
import com.prisalio.a.api.ApiUtil;
import com.prisalio.a.domain.Chapter;
import com.prisalio.a.domain.Course;
import com.prisalio.a.domain.DetailResponse;
import com.prisalio.a.domain.Section;
import com.prisalio.a.event.ChangeSectionEvent;
import com.prisalio.a.event.OrderStatusChangedEvent;
import com.prisalio.a.fragment.BaseCommonFragment;
import com.prisalio.a.fragment.CatalogFragment;
import com.prisalio.a.fragment.CommentFragment;
import com.prisalio.a.fragment.DescriptionFragment;
import com.prisalio.a.fragment.QuestionFragment;
import com.prisalio.a.params.CommentParam;
import com.prisalio.a.params.DescParam;
import com.prisalio.a.params.QuestionParam;
import com.prisalio.a.reactivex.HttpListener;
import com.prisalio.a.util.Consts;
import com.prisalio.a.util.DisplayUtil;
import com.prisalio.a.util.EventUtil;
import com.prisalio.a.util.ImageUtil;
import com.prisalio.a.util.L;
import com.prisalio.a.util.RecordUtil;
import com.prisalio.a.util.StringUtils;
import com.prisalio.a.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 课程详情页面
 */
public class CourseDetailActivity extends BaseCommonActivity {

    //标题
    private static String[] titleNames = new String[]{"简介", "目录", "评论", "问答"};
    @BindView(R.id.banner)
    ImageView banner;
    @BindView(R.id.rl_play_container)
    RelativeLayout rl_play_container;
    /**
     * Course id read from the ID extra; it keys both course-detail requests, the purchase screen
     * and saved play records.
     */
    private String id;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.tabs)
    TabLayout tabs;
    //课程数据
    private Course data;
    //购买布局
    @BindView(R.id.ll_buy_container)
    LinearLayout ll_buy_container;
    /**
     * 真实支付价格控件
     */
    @BindView(R.id.tv_real_price)
    TextView tv_real_price;
    //视频播放控件
    AliyunVodPlayerView player;
    //视频播放授权
    private String playAuth;
    /**
     * Video id, title and token come from the latest section detail, and preparePlay reads all
     * three, so they must be set before it runs.
     */
    private String vid;
    private String title;
    /**
     * Second at which the section was last left, from the section detail; onPrepared multiplies it
     * by 1000, so 90 seeks to 90000 ms.
     */
    private int end;
    /**
     * 选中的章节索引
     */
    private int chapterIndex = 0;
    /**
     * 选中的小节索引
     */
    private int sectionIndex = 0;
    /**
     * Id of the section last requested by getVideoToken; it is null until then, savePlayRecord
     * writes it, and the comment and question pages copy whatever value it holds when the pager
     * creates them.
     */
    private String sectionId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置屏幕常亮，防止手机在播放时锁屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_course_detail);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // With four pages, a limit of four keeps every page alive once created, so switching tabs
        // does not destroy pages, and each page keeps the arguments it was built with.
        vp.setOffscreenPageLimit(4);
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        // The loading view stays until showCourse hides it on success; registering for events
        // before the request lets catalog and order events reach this activity, and
        // EventUtil.destroy in onDestroy undoes it.
        showLoading();
        //注册事件
        EventUtil.register(this);
        id = getIntent().getStringExtra(Consts.ID);
        //获取课程详情
        ApiUtil.getInstance()
                .courseDetail(id)
                //线程调度
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpListener<DetailResponse<Course>>(getActivity()) {
                    @Override
                    public void onSucceeded(DetailResponse<Course> data) {
                        super.onSucceeded(data);
                        // The course is stored before showCourse because showStatus, the pager
                        // adapter, buy and the event handlers read the field rather than the
                        // argument.
                        CourseDetailActivity.this.data = data.getData();
                        showCourse(data.getData());
                    }
                });
    }


    /**
     * 获取小节视频的播放凭证
     */
    public void getVideoToken(Section section) {
        // Section id and title are recorded at request time, so they already describe the chosen
        // section before its detail arrives.
        sectionId = section.getId();
        title = section.getTitle();
        //课程节
        ApiUtil.getInstance()
                .sectionDetail(section.getId())
                //线程调度
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpListener<DetailResponse<Section>>(getActivity()) {
                    @Override
                    public void onSucceeded(DetailResponse<Section> data) {
                        // Each response overwrites vid, playAuth and end and then starts
                        // preparePlay; with two requests pending, whichever response arrives last
                        // decides what plays.
                        super.onSucceeded(data);
                        //解析数据
                        vid = data.getData().getVideo_id();
                        //获取token
                        playAuth = data.getData().getToken();
                        //上次播放结束
                        end = data.getData().getEnd();
                        //prepare
                        preparePlay();
                    }
                });
    }

    /**
     * 准备播放
     */
    public void preparePlay() {
        // Needs a non-null player, which holds when reached through changeSection because
        // addVideoLayout runs first.
        AliyunPlayAuth.AliyunPlayAuthBuilder aliyunPlayAuthBuilder = new AliyunPlayAuth.AliyunPlayAuthBuilder();
        aliyunPlayAuthBuilder.setTitle(title);
        aliyunPlayAuthBuilder.setVid(vid);
        aliyunPlayAuthBuilder.setPlayAuth(playAuth);
        aliyunPlayAuthBuilder.setQuality("LD");
        AliyunPlayAuth mPlayAuth = aliyunPlayAuthBuilder.build();
        //通过auth方式开始播放
        player.setAuthInfo(mPlayAuth);
        // Auto play starts playback once the player is prepared, and the prepared listener then
        // seeks to end.
        player.setAutoPlay(true);
    }

    /**
     * 暂停
     */
    public void pause() {
        // Requires a player, which exists only after the first allowed section change.
        player.pause();
    }

    private void showCourse(Course data) {
        // Status comes before the pager so the indices set by showLastStudyRecord are already in
        // place when the catalog page is created.
        hideLoading();
        showStatus(data);
        //课程封面
        ImageUtil.show(getActivity(), banner, data.getBanner());
        //显示viewpager
        initViewPager();
    }

    private void showStatus(Course data) {
        // A bought course hides the buy bar and looks up the last study position; otherwise the
        // bar shows the price formatted by number2Scale into the price string.
        if (data.isBuy()) {
            //购买了课程
            //隐藏购买布局
            ll_buy_container.setVisibility(View.GONE);
            //最后观看课程小节
            showLastStudyRecord();
        } else {
            //未购买课程
            ll_buy_container.setVisibility(View.VISIBLE);
            //显示支付价格
            tv_real_price.setText(getResources().getString(R.string.price, StringUtils.number2Scale(data.getPrice().doubleValue())));
        }
    }

    /**
     * 初始化viewPager
     */
    private void initViewPager() {
        //把标题添加进tablayout，切记要在关联viewpager之前执行这一步
        for (String titleString : titleNames) {

            // Tab texts follow titleNames, whose order matches the positions in getItem: 0
            // description, 1 catalog, 2 comments, 3 questions.
            tabs.addTab(tabs.newTab().setText(titleString));
        }
        //适配器
        TitlePagerAdapter adapter = new TitlePagerAdapter(getSupportFragmentManager());
        //绑定适配器
        vp.setAdapter(adapter);
        //关联
        tabs.setupWithViewPager(vp);
        //选中目录
        tabs.getTabAt(1).select();
    }

    //viewpager适配器
    class TitlePagerAdapter extends FragmentPagerAdapter {

        public TitlePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            //viewpager对应的fragment
            BaseCommonFragment fragment;
            // Every page is built from the current data field, so the course must already be
            // loaded; position 0 falls to the default branch and gives the description page.
            switch (position) {
                // The catalog gets the chapter list and the last study indices, which stay 0 and 0
                // when the course has no record.
                case 1:
                    //目录
                    fragment = CatalogFragment.newInstance(data.getChapters(),
                            chapterIndex,
                            sectionIndex);
                    break;
                case 2:
                    //评论
                    CommentParam commentParam = new CommentParam();
                    commentParam.setCourseId(data.getId());
                    // sectionId is copied as it stands now; it is null if no section has been
                    // requested yet, and later changes to the field do not reach an existing page.
                    commentParam.setSectionId(sectionId);
                    //model 0=评论课程
                    commentParam.setModel(Consts.COURSE_DETAIL_MODEL);
                    fragment = CommentFragment.newInstance(commentParam);
                    break;
                case 3:
                    //问答
                    QuestionParam param = new QuestionParam();
                    param.setCourseId(data.getId());
                    param.setSectionId(sectionId);
                    //model 0=课程
                    param.setModel(Consts.COURSE_DETAIL_MODEL);
                    fragment = QuestionFragment.newInstance(param);
                    break;
                default:
                    //简介
                    DescParam descParam = new DescParam();
                    descParam.setTitle(data.getTitle());
                    descParam.setOrders_count(data.getOrders_count());
                    descParam.setDetail(data.getDetail());
                    descParam.setUser(data.getUser());
                    descParam.setAttachment(data.getAttachment());
                    descParam.setBuy(data.getBuy());
                    fragment = DescriptionFragment.newInstance(descParam);
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // The page count comes from the title array, so adding a title needs a matching case
            // in getItem, otherwise the new position falls to the description page.
            return titleNames.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titleNames[position];
        }
    }

    /**
     * 切换播放的小节
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeSection(ChangeSectionEvent event) {
        // Requires data from the course request; a bought course opens every section, an unbought
        // one only sections marked free.
        if (data.isBuy() || event.getSection().isFree()) {
            //用户已经购买或学习的是免费课程
            addVideoLayout();
            // The player view is created before the token request so that preparePlay, run from
            // the response, finds one.
            getVideoToken(event.getSection());
        } else {
            ToastUtil.showShortToast(getActivity(), "请购买后在学习!");
        }
    }

    /**
     * 订单状态改变的事件处理
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void orderStatusChanged(OrderStatusChangedEvent event) {

        // After an order changes, the course is fetched again so the buy bar and study position
        // reflect the new purchase state.
        refreshData();
    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        //获取课程详情
        ApiUtil.getInstance()
                .courseDetail(id)
                //线程调度
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpListener<DetailResponse<Course>>(getActivity()) {
                    @Override
                    public void onSucceeded(DetailResponse<Course> data) {
                        // Only data and the purchase state are refreshed; the pager and its pages
                        // keep the values they were built with.
                        CourseDetailActivity.this.data = data.getData();
                        showStatus(data.getData());
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // player stays null until a section is played, so lifecycle calls are forwarded only when
        // it exists.
        if (player != null) {
            player.onResume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (player != null) {
            player.onStop();
        }
    }

    private void updatePlayerLayout() {
        // Called on configuration and focus changes and when the player is created; without a
        // player there is nothing to lay out.
        if (player == null) {
            return;
        }
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 竖屏时的属性.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            player.setSystemUiVisibility(View.VISIBLE);

            // Set suface view size for vertical.
            RelativeLayout.LayoutParams aliVcVideoViewLayoutParams = (RelativeLayout.LayoutParams) player.getLayoutParams();
            // Portrait keeps a 16:9 frame at full width, so a 1080 px wide screen gives 1080 * 9 /
            // 16 = 607 px of height after truncation.
            aliVcVideoViewLayoutParams.height = (int) (ScreenUtils.getWidth(this) * 9.0f / 16);
            aliVcVideoViewLayoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 横屏时的属性.
            //特殊机型不设置全屏
            boolean isStrangePhone = isStrangePhone();
            // Listed devices still get a full-size player but keep the status and navigation bars,
            // skipping the fullscreen flag and immersive UI.
            if (!isStrangePhone) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                player.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
            // Set suface view size for horizontal. to full.
            RelativeLayout.LayoutParams aliVcVideoViewLayoutParams = (RelativeLayout.LayoutParams) player.getLayoutParams();
            aliVcVideoViewLayoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            aliVcVideoViewLayoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        }
    }

    //activity随着手机的横向竖向旋转，会调用该方法
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updatePlayerLayout();
    }


    /**
     * Matches Build.DEVICE case-insensitively against a fixed list; two entries also require a
     * particular Build.MANUFACTURER, so the same device code from another maker does not match.
     */
    private boolean isStrangePhone() {
        //部分特殊机型
        return Build.DEVICE.equalsIgnoreCase("mx5") || Build.DEVICE
                .equalsIgnoreCase("Redmi Note2") || Build.DEVICE.equalsIgnoreCase("Z00A_1")
                || Build.DEVICE.equalsIgnoreCase("hwH60-L02") || Build.DEVICE
                .equalsIgnoreCase("hermes") || (Build.DEVICE.equalsIgnoreCase("V4") && Build.MANUFACTURER
                .equalsIgnoreCase("Meitu")) ||
                (Build.DEVICE.equalsIgnoreCase("m1metal") && Build.MANUFACTURER
                        .equalsIgnoreCase("Meizu"));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        //交给播放器处理按键
        if (player != null) {
            // The player sees every key first; when it reports the key unhandled, the method
            // returns false at once and skips the activity's default handling, and super runs only
            // when the player handled it or no player exists.
            boolean handled = player.onKeyDown(keyCode, event);
            if (!handled) {
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    //窗口发生变化时的处理
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        updatePlayerLayout();
    }

    @Override
    protected void onDestroy() {
        // Saving must come before player.onDestroy and the null assignment, because it reads the
        // current position from the live player.
        if (player != null) {
            //保存播放进度
            savePlayRecord();
            //释放控件
            player.onDestroy();
            player = null;
        }

        //清空屏幕常亮标志
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //取消事件
        EventUtil.destroy(this);
        super.onDestroy();
    }

    /**
     * 保存播放进度
     */
    private void savePlayRecord() {
        //当前播放进度
        int currentPosition = player.getCurrentPosition();

        //把当前播放进度转换为秒
        int position = currentPosition / 1000 - 1;
        // The position becomes whole seconds minus one, so 65400 ms gives 65 - 1 = 64, and
        // anything under 2000 ms gives 0 or less.
        L.d("savePlayRecord:" + position);
        // Only positive positions are saved, keyed by course, section and the current user.
        if (position > 0) {
            //大于0表示已经开始播放了
            RecordUtil.saveVideoRecord(id, sectionId, position, sp.getUserId());
        }
    }


    /**
     * Needs the course loaded, since banner, title and price are taken from data.
     */
    @OnClick(R.id.btn_buy)
    public void buy(View view) {
        //跳转到创建订单页面
        //参数1：Activity
        //参数2：订单模型
        //参数3：要购买课程的ID
        //参数4：购买课程的banner
        //参数5：购买课程的名字
        //参数6：购买课程的价格
        CreateOrderActivity.start(getActivity(), Consts.COURSE_DETAIL_MODEL, id, data.getBanner(), data.getTitle(), data.getPrice());
    }

    /**
     * 添加video布局
     */
    private void addVideoLayout() {
        // The player is built once and reused for every later section; afterwards only its auth
        // info changes.
        if (player == null) {
            //初始化播放器控件
            player = new AliyunVodPlayerView(getActivity());
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup
                    .LayoutParams.MATCH_PARENT,
                    DisplayUtil.dip2px(getActivity(), 200));
            //添加进容器
            rl_play_container.addView(player);
            //设置样式
            player.setTheme(AliyunVodPlayerView.Theme.Red);
            //横竖屏的处理
            updatePlayerLayout();

            //准备完成监听
            player.setOnPreparedListener(new IAliyunVodPlayer.OnPreparedListener() {
                // end is read when preparation finishes, so it is the value from the most recent
                // section detail.
                @Override
                public void onPrepared() {
                    //视频加载完成
                    Log.d("TAG", "onPrepared: ");
                    //设置滚动到上次播放的位置
                    //传递的参数单位 是毫秒
                    //把秒转换为毫秒
                    player.seekTo(end * 1000);
                }
            });
            //跳转完成的监听
            player.setOnSeekCompleteListener(new IAliyunVodPlayer.OnSeekCompleteListener() {
                @Override
                public void onSeekComplete() {
                    Log.d("TAG", "onSeekComplete: ");
                }
            });
            //错误监听
            player.setOnErrorListener(new IAliyunVodPlayer.OnErrorListener() {
                @Override
                public void onError(int what, int extra, String msg) {
                    // Errors are only logged; nothing is retried or shown to the user.
                    Log.d("TAG", "onError: " + what + "," + extra + "," + msg);
                }
            });
        }

    }

    /**
     * 显示课程详情中的最后播放记录
     */
    private void showLastStudyRecord() {
        // Without a last section the indices stay at their defaults of 0.
        if (data.getLast_section() == null) {
            return;
        }
        //遍历小节找到最后观看的小节
        ArrayList<Chapter> chapters = data.getChapters();
        // Sections are compared by id; a match stores chapter i and section j, and the break
        // leaves only the inner loop, so the remaining chapters are still scanned.
        for (int i = 0; i < chapters.size(); i++) {
            Chapter chapter = chapters.get(i);
            List<Section> sections = chapter.getSections();
            for (int j = 0; j < sections.size(); j++) {
                Section section = sections.get(j);
                if (section.getId().equals(data.getLast_section().getId())) {
                    //保存最后学习章节的索引
                    chapterIndex = i;
                    //保存最后学习小节的索引
                    sectionIndex = j;
                    break;
                }
            }
        }
    }
}
