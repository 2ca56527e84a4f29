/*
 * Shows a paged, searchable list of mail items loaded from the "mailList" web service. Pulling
 * down reloads from page 1 and pulling up fetches the next page. The list view's tag holds the
 * current page number: each refresh path (pull, Enter in the search box, resume) sets or reads it
 * before starting an Async task, and onResult reads it again to decide whether to replace or
 * append the adapter's rows. The search text lives in searcjType and goes out as "titlename" with
 * every request, so paging keeps the last search filter.
 */
package com.mirilix.app.ui.working;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mirilix.app.R;
import com.mirilix.app.adapter.EmailAdapter;
import com.mirilix.app.eneity.KeyMapBean;
import com.mirilix.app.eneity.WorkingEmailEntity;
import com.mirilix.app.net.AsyncTask;
import com.mirilix.app.ui.working.email.EmailDetailsActivity;
import com.mirilix.app.ui.working.email.EmailFileActivity;
import com.mirilix.app.ui.working.email.EmailWriteActivity;
import com.mirilix.app.util.AppException;
import com.mirilix.app.util.BaseActivity;
import com.mirilix.app.util.BaseApplication;
import com.mirilix.app.util.PreferenceHelper;
import com.mirilix.app.util.StringUtils;
import com.mirilix.app.widget.SearchView;

import java.util.ArrayList;
import java.util.List;

public class WorkingEmailActivity extends BaseActivity implements
        EmailAdapter.OnClickEmail {
    // 邮件搜索
    private SearchView email_ed_search;
    // 搜索判断
    private String searcjType = "";
    private TextView tv_hint;
    private ImageView email_item_see;
    /**
     * Its tag is the page cursor shared by the refresh listener and onResult; it holds either the
     * String "1" or an Integer page, and both are read through toString.
     */
    private PullToRefreshListView emaillist;
    private EmailAdapter weadapter;
    List<WorkingEmailEntity> list1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_working_email);
        SetTitle(R.string.working_title_email);
        SetRightImageAndListener(R.drawable.working_email_file,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(WorkingEmailActivity.this, EmailFileActivity.class));
                    }
                });
        initview();

    }

    private void initview() {
        email_ed_search = (SearchView) findViewById(R.id.email_ed_search);
        email_ed_search.setOnKeyListener(onKeyListener);
        tv_hint = (TextView) findViewById(R.id.tv_ehint);
        email_item_see = (ImageView) findViewById(R.id.email_item_see);
        emaillist = (PullToRefreshListView) findViewById(R.id.email_pull_refresh_list);
        emaillist.setEmptyView(tv_hint);
        emaillist.setScrollbarFadingEnabled(true);
        emaillist.setClickable(false);
        emaillist.setFocusable(false);
        // BOTH enables the pull-down reload and the pull-up next-page gesture.
        emaillist.setMode(PullToRefreshBase.Mode.BOTH);
        // 相应邮件列表的上下拉刷新操作
        emaillist
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // Resetting the tag before the request makes onResult treat the reply as a
                        // first page and rebuild the list rather than append.
                        emaillist.setTag("1");
                        new Async().execute("1");
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // Advances the cursor before the request, e.g. tag "1" gives page 2,
                        // stored as Integer 2 and sent as pageIndex "2"; onResult then sees 2, not
                        // 1, and appends.
                        int page = Integer.parseInt(emaillist.getTag()
                                .toString()) + 1;
                        emaillist.setTag(page);
                        new Async().execute(page + "");
                    }
                });
        // 写邮件
        email_item_see.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(WorkingEmailActivity.this,
                        EmailWriteActivity.class).putExtra("type", "new"));
            }
        });
    }

    /**
     * 搜索
     */
    private View.OnKeyListener onKeyListener = new View.OnKeyListener() {
        // Handles only the Enter key-down, so the key-up of the same press is not treated as a
        // second search.
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_ENTER
                    && event.getAction() == KeyEvent.ACTION_DOWN) {
                InputMethodManager imm;
                // Hides the soft keyboard before reloading so the refreshed list is visible.
                imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(),
                            0);
                }
                // Both branches restart at page 1; they differ only in the filter, so pressing
                // Enter on an empty box drops the previous search.
                if (!StringUtils.isEmptyOrNull(email_ed_search.getText().toString())) {
                    searcjType = email_ed_search.getText().toString();
                    emaillist.setTag("1");
                    new Async().execute("1");
                } else {
                    searcjType = "";
                    emaillist.setTag("1");
                    new Async().execute("1");
                }
                // Returning true consumes Enter so the SearchView does not also handle it.
                return true;
            }
            return false;
        }
    };

    /**
     * Called by EmailAdapter when a row is tapped; the row's objId is passed to the detail screen.
     */
    @Override
    public void OnClickEmain(String objId) {
        startActivity(new Intent(mContext,
                EmailDetailsActivity.class).putExtra("objId", objId));
    }

    /**
     * Background request for one page; the page number arrives as params[0], and the search filter
     * and user credentials are read from the activity and preferences.
     */
    class Async extends AsyncTask<String, Object> {

        @Override
        protected Object doInBackground(int what, String... params)
                throws AppException {
            List<KeyMapBean> list = new ArrayList<KeyMapBean>();
            list.add(new KeyMapBean("titlename", searcjType));
            // Folder id is sent as a fixed value, so this screen always requests the same folder.
            list.add(new KeyMapBean("imailFolderId", "1"));
            list.add(new KeyMapBean("pageIndex", params[0]));
            list.add(new KeyMapBean("userid", PreferenceHelper
                    .getUserID(WorkingEmailActivity.this)));
            list.add(new KeyMapBean("hash", PreferenceHelper
                    .getHash(WorkingEmailActivity.this)));
            return BaseApplication.mApplication.task.CommonWebService(
                    "mailList", list, WorkingEmailEntity.class.getSimpleName());
        }

        @Override
        protected void onPreExecute(int what) {
            super.onPreExecute(what);
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        @Override
        protected void onResult(int what, Object result) {
            super.onResult(what, result);
            // The web service call returns a Result whose list holds WorkingEmailEntity rows and
            // whose type is 0 on success.
            com.mirilix.app.net.Result<WorkingEmailEntity> re = (com.mirilix.app.net.Result<WorkingEmailEntity>) result;
            if (re.getType() == 0) {
                // Tag equal to 1 means a first-page load (pull-down, search or resume), so
                // existing rows are discarded.
                if (StringUtils.toInt(emaillist.getTag()) == 1) {//第一次加载数据  游标设置为 1
                    //  清空
                    if (weadapter != null) {//如果不为空
                        weadapter.clear();
                    }
                    // A non-empty first page gets a fresh adapter; an empty one leaves the cleared
                    // adapter in place, so the list shows the tv_hint empty view and a "暂无数据"
                    // toast.
                    if (re.list.size() > 0) {
                        weadapter = new EmailAdapter(
                                WorkingEmailActivity.this, re.list);
                        emaillist.setAdapter(weadapter);
                    } else { //无数据的情况
                        if (weadapter != null) {
                            weadapter.notifyDataSetChanged();
                        }
                        emaillist.onRefreshComplete();
                        showText("暂无数据");
                    }
                } else {//不是第一次加载  ，依次往后面添加
                    if (re.list.size() > 0) {
                        // Later pages are appended to the existing adapter; an empty later page
                        // adds nothing and the list stays as it was.
                        weadapter.addAll(re.list);
                    }
                }
                if (weadapter != null) {
                    weadapter.notifyDataSetChanged();
                }
                emaillist.onRefreshComplete();
            } else {
                showText(re.getMsg().toString());
                emaillist.onRefreshComplete();
            }
            // The listener is attached after every result because a first-page load may have
            // created a new adapter that has no listener yet.
            if (weadapter != null) {
                weadapter.setmOnClickEmail(WorkingEmailActivity.this);
            }


        }

        @Override
        protected void onPreResult(boolean isSuccess, int what) {
            super.onPreResult(isSuccess, what);
            // A request that failed before any reply gets no onResult, so its refresh ends here.
            if (!isSuccess) {
                // onRefreshComplete stops the pull-to-refresh spinner; without it the list would
                // stay stuck in its refreshing state.
                emaillist.onRefreshComplete();
            }
        }
    }

    /***
     * 回到前台时延迟触发列表刷新
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The 500 ms delay lets the list finish laying out before it is put into its refreshing
        // state, which the library passes to the refresh listener set in initview to start a load.
        emaillist.postDelayed(new Runnable() {
            @Override
            public void run() {
                emaillist.setRefreshing();
            }
        }, 500);
    }

}
