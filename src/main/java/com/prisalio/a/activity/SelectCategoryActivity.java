/*
 * Two-level category picker. Top-level categories, fetched with a null parent, fill rv. Tapping
 * one clears rv2 and fetches that category's children into it. Tapping a child, or choosing the
 * save menu item, calls save, which needs both currentCategory and currentSubject; it then posts
 * ChangeCategoryEvent with the pair and closes the screen. A response that arrives late for an
 * earlier tap is dropped by comparing its parent id with currentCategory.
 */
package com.prisalio.a.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prisalio.a.R;
import com.prisalio.a.adapter.CategoryAdapter;
import com.prisalio.a.api.ApiUtil;
import com.prisalio.a.domain.Category;
import com.prisalio.a.domain.ListResponse;
import com.prisalio.a.event.ChangeCategoryEvent;
import com.prisalio.a.reactivex.HttpListener;
import com.prisalio.a.util.Consts;
import com.prisalio.a.util.EventUtil;
import com.prisalio.a.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SelectCategoryActivity extends BaseTitleActivity {
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.rv2)
    RecyclerView rv2;
    private CategoryAdapter categoryAdapter;
    private String categoryId;
    private String subjectId;
    /**
     * Set by a tap in rv; save and the stale-response check in getSubject both read it.
     */
    private Category currentCategory;
    private CategoryAdapter subjectAdapter;
    /**
     * Set by a tap in rv2; save requires it alongside currentCategory.
     */
    private Category currentSubject;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_category);
    }

    @Override
    protected void initViews() {
        super.initViews();
        enableBackMenu();
        LinearLayoutManager categoryLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        rv.setLayoutManager(categoryLayoutManager);
        LinearLayoutManager subjectLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        rv2.setLayoutManager(subjectLayoutManager);
        // The same CategoryAdapter class and item layout serve both levels.
        categoryAdapter = new CategoryAdapter(R.layout.item_category);
        categoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The subjects of the previous category are cleared, so no subject of theirs can be
                // paired with the new category.
                currentCategory = categoryAdapter.getItem(position);
                subjectAdapter.setNewData(null);
                //获取二级分类
                getSubject(currentCategory.getId());
            }
        });
        rv.setAdapter(categoryAdapter);
        subjectAdapter = new CategoryAdapter(R.layout.item_category);
        subjectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                currentSubject = subjectAdapter.getItem(position);
                // Tapping a subject saves at once; the menu save does the same check.
                save();
            }
        });
        rv2.setAdapter(subjectAdapter);
    }

    private void save() {
        // If either choice is missing, the screen stays open and shows the hint toast instead of
        // posting anything.
        if (currentCategory != null && currentSubject != null) {
            EventUtil.post(new ChangeCategoryEvent(currentCategory, currentSubject));
            finish();
        } else {
            ToastUtil.showShortToast(getActivity(), R.string.hint_select_category);
        }
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        // Both extras are read from the intent.
        categoryId = getIntent().getStringExtra(Consts.ID);
        subjectId = getIntent().getStringExtra(Consts.ID2);
        getCategory();
    }

    /**
     * 获取一级分类
     */
    private void getCategory() {
        // A null parent id asks for the first level, which fills rv.
        ApiUtil.getInstance().category(null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpListener<ListResponse<Category>>(getActivity()) {
                    @Override
                    public void onSucceeded(ListResponse<Category> data) {
                        super.onSucceeded(data);
                        categoryAdapter.setNewData(data.getData());
                    }
                });
    }

    /**
     * parentId is captured by the listener, so each response can be matched against the category
     * that was current when it arrived.
     */
    private void getSubject(String parentId) {
        ApiUtil.getInstance().category(parentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpListener<ListResponse<Category>>(getActivity()) {
                    @Override
                    public void onSucceeded(ListResponse<Category> data) {
                        super.onSucceeded(data);
                        // Requests are not cancelled: a late answer for an earlier category tap
                        // is dropped.
                        if (parentId.equals(currentCategory.getId())) {
                            subjectAdapter.setNewData(data.getData());
                        }
                    }
                });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //注意先这个菜单是在menu目录下创建的
        //所以要调用getMenuInflater,而不是直接调用inflate方法
        getMenuInflater().inflate(R.menu.menu_edit, menu);
        //返回true是为了显示菜单
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        switch (item.getItemId()) {
            // menu_save comes from the menu_edit resource inflated above and runs the same save as
            // a subject tap.
            case R.id.menu_save:
                save();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }
}
