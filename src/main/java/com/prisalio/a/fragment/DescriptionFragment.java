/*
 * Fills a course description screen from the DescParam in its arguments: title, study count, HTML
 * detail in a web view, the author block and an attachment row. The attachment text appears only
 * when the course is bought; otherwise a fixed notice shows, and the row is hidden when there is
 * no attachment. onDestroy releases the rich text resources and the web view.
 */
package com.prisalio.a.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.prisalio.a.R;
import com.prisalio.a.params.DescParam;
import com.prisalio.a.util.Consts;
import com.prisalio.a.util.UserUtil;
import com.prisalio.a.util.WebViewUtil;
import com.prisalio.a.view.MyWebView;
import com.zzhoujay.richtext.RichText;

/**
 * 课程说明
 */
public class DescriptionFragment extends BaseCommonFragment {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.study_count)
    TextView study_count;
    @BindView(R.id.detail)
    MyWebView detail;
    @BindView(R.id.iv_user_avatar)
    ImageView iv_user_avatar;
    @BindView(R.id.tv_user_nickname)
    TextView tv_user_nickname;
    @BindView(R.id.tv_user_position)
    TextView tv_user_position;
    /**
     * Read from the arguments in initDatas.
     */
    private DescParam param;
    @BindView(R.id.attachment_container)
    LinearLayout attachment_container;
    @BindView(R.id.tv_attachment)
    TextView tv_attachment;

    public static DescriptionFragment newInstance(DescParam param) {
        Bundle args = new Bundle();
        args.putSerializable(Consts.P, param);
        DescriptionFragment fragment = new DescriptionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    protected void initDatas() {
        super.initDatas();

        param = (DescParam) getArguments().getSerializable(Consts.P);

        title.setText(param.getTitle());
        // The study_count string resource formats the orders count into the label.
        study_count.setText(getResources().getString(R.string.study_count, param.getOrders_count()));
        // When the detail is empty, the web view is left blank.
        if (!TextUtils.isEmpty(param.getDetail())) {
            WebViewUtil.showContent(detail, param.getDetail());
        }

        // The last argument is null, so no description view is filled.
        UserUtil.showUser(getActivity(), param.getUser(), iv_user_avatar, tv_user_nickname, tv_user_position, null);

        // Three cases: no attachment hides the row, a bought course shows the attachment text, and
        // anything else shows the fixed notice.
        if (TextUtils.isEmpty(param.getAttachment())) {
            attachment_container.setVisibility(View.GONE);
        } else {
            attachment_container.setVisibility(View.VISIBLE);

            //已经购买
            if (param.isBuy()) {
                tv_attachment.setText(param.getAttachment());
            } else {
                tv_attachment.setText("源代码和参考资料（购买后可见）");
            }
        }
    }

    @Override
    protected View getLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_description, null);
    }

    /**
     * The web view is emptied of child views and destroyed before super runs, so detail must not
     * be used after this point.
     */
    @Override
    public void onDestroy() {
        // 清除资源
        RichText.recycle();
        detail.removeAllViews();
        detail.destroy();

        super.onDestroy();
    }
}
