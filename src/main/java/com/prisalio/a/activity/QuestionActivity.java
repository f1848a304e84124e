/*
 * Hosts QuestionFragment for a QuestionParam that start places in the intent under Consts.P;
 * initDatas reads it back, uses its title for the screen and puts the fragment into
 * R.id.container.
 */
package com.prisalio.a.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.prisalio.a.R;
import com.prisalio.a.fragment.QuestionFragment;
import com.prisalio.a.params.QuestionParam;
import com.prisalio.a.util.Consts;

public class QuestionActivity extends BaseTitleActivity {
    private QuestionParam param;

    /**
     * 跳转到当前界面
     *
     * @param param 参数
     */
    public static void start(Activity activity, QuestionParam param) {
        Intent intent = new Intent(activity, QuestionActivity.class);
        intent.putExtra(Consts.P, param);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question);
    }

    @Override
    protected void initViews() {
        super.initViews();
        enableBackMenu();
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        // The cast relies on the extra having been put by start. param is then read right away for
        // the title and the fragment.
        param = (QuestionParam) getIntent().getSerializableExtra(Consts.P);
        setTitle(param.getTitle());
        // replace keeps a single QuestionFragment in R.id.container.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, QuestionFragment.newInstance(param))
                .commit();
    }
}
