/*
 * Loads one section by the id in its Params argument and shows it in a WebView as a small HTML
 * page. initDatas reads the argument and starts the request straight away. On success showData
 * wraps the section's title and content in fixed markup through getContentHTML, and shows a notice
 * page instead when the section has no content.
 */
package com.prisalio.a.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.prisalio.a.R;
import com.prisalio.a.api.ApiUtil;
import com.prisalio.a.domain.DetailResponse;
import com.prisalio.a.domain.Params;
import com.prisalio.a.domain.Section;
import com.prisalio.a.reactivex.HttpListener;
import com.prisalio.a.util.Consts;
import com.prisalio.a.view.MyWebView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * <pre>
 *     desc   : 教程阅读
 * </pre>
 */
public class BookReaderFragment extends BaseCommonFragment {

    @BindView(R.id.ll_book_content_container)
    LinearLayout ll_book_content_container;

    @BindView(R.id.wv)
    MyWebView wv;

    /**
     * 传入参数
     */
    private Params params;

    /**
     * 节id
     */
    private String sectionId;

    /**
     * Params must be Serializable to go into the bundle under Consts.P.
     */
    public static BookReaderFragment newInstance(Params params) {
        Bundle args = new Bundle();
        args.putSerializable(Consts.P, params);
        BookReaderFragment fragment = new BookReaderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    protected void initDatas() {
        // The request starts from here, and showData writes to wv when the response comes back, so
        // the views must already be bound at that point.
        super.initDatas();
        //得到传入参数
        params = (Params) getArguments().getSerializable(Consts.P);

        //得到节id
        sectionId = params.getSectionId();

        //加载节数据
        getSectionData();
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    /**
     * 加载数据
     */
    private void getSectionData() {
        // There is no onFailed override here, so on failure this class loads nothing into the
        // WebView.
        ApiUtil.getInstance().sectionDetail(sectionId)
                .subscribeOn(Schedulers.io())//在子线程执行网络请求
                .observeOn(AndroidSchedulers.mainThread())//在UI线程处理请求响应
                .subscribe(new HttpListener<DetailResponse<Section>>(getMainActivity()) {
                    @Override
                    public void onSucceeded(DetailResponse<Section> data) {
                        super.onSucceeded(data);

                        //请求成功后返回的数据
                        showData(data.getData());
                    }
                });
    }

    /**
     * 显示数据
     */
    private void showData(Section data) {
        //加载章节内容
        if (TextUtils.isEmpty(data.getContent())) {
            //内容为空时显示提示
            wv.loadDataWithBaseURL(null,
                    getContentHTML("提示", "这一节还没有内容，请稍后再学习!"),
                    "text/html", "utf-8", null);
        } else {
            // A null base URL makes the WebView resolve relative links in the content against
            // about:blank.
            wv.loadDataWithBaseURL(null,
                    getContentHTML(data.getTitle(), data.getContent()),
                    "text/html", "utf-8", null);
        }
    }

    /**
     * 把内容包一层样式
     */
    private String getContentHTML(String title, String content) {
        // Title and content are appended unescaped, so the content is rendered as HTML markup, and
        // the title goes into an h2 that the style below centers.
        StringBuilder sb = new StringBuilder();
        sb.append("<!DOCTYPE html>");
        sb.append("<html>");
        sb.append("<head>");
        sb.append("<title></title>");
        // Fixes the page width to the device and turns off zooming.
        sb.append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1, maximum-scale=1, user-scalable=no\">");
        // Long words break, images shrink to the screen width, and pre blocks wrap or scroll
        // instead of widening the page.
        sb.append("<style type=\"text/css\">" +
                " body{font-family: Helvetica Neue,Helvetica,PingFang SC,"
                + "Hiragino Sans GB,Microsoft YaHei,\\5FAE\\8F6F\\96C5\\9ED1,Arial,sans-serif;" +
                "word-wrap: break-word;word-break: normal;} h2{text-align: center;}" +
                " img {max-width: 100%;} pre{word-wrap: break-word!important;" +
                "overflow: auto;}</style>");
        sb.append("</head>");
        sb.append("<body>");
        sb.append("<h2>").append(title).append("</h2>");
        sb.append(content);
        sb.append("</body>");
        sb.append("</html>");
        return sb.toString();
    }

    @Override
    protected View getLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so layout parameters on the XML root are not applied.
        return inflater.inflate(R.layout.fragment_book_reader, null);
    }
}
