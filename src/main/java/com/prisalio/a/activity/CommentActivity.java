/*
 * Hosts a CommentFragment for the CommentParam passed in the intent, titling the screen from that
 * param; start opens it with the extra set.
 */
package com.prisalio.a.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.prisalio.a.R;
import com.prisalio.a.fragment.CommentFragment;
import com.prisalio.a.params.CommentParam;
import com.prisalio.a.util.Consts;

/**
 * 评论
 */
public class CommentActivity extends BaseTitleActivity {

    private CommentParam param;

    public static void start(Activity from, CommentParam param) {
        Intent intent = new Intent(from, CommentActivity.class);
        intent.putExtra(Consts.P, param);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shares the question screen's layout, which must contain the container view replaced
        // below.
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

        // Precondition: the P extra holds a CommentParam, normally set by start; setTitle reads
        // from it without a null check.
        param = (CommentParam) getIntent().getSerializableExtra(Consts.P);

        setTitle(param.getTitle());

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, CommentFragment.newInstance(param))
                .commit();
    }
}
