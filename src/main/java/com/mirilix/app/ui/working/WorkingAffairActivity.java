/*
 * Shows the current user's work items in a pull-to-refresh list split across three tabs: needing
 * review, done, and informed. Each load runs MyAsyn, which sends the tab's action code, the search
 * keyword and a page number to the listMyTask web service. The page number is kept in the list
 * view's tag: a fresh load sets it to 1 and its result replaces the list, while pulling up
 * increments it and the result is appended. Tab clicks, Enter in the search box, pull-down and
 * onResume all restart at page one. Item clicks open a detail screen chosen by the current tab.
 */
package com.mirilix.app.ui.working;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mirilix.app.R;
import com.mirilix.app.adapter.WorkingAffairAdapter;
import com.mirilix.app.eneity.KeyMapBean;
import com.mirilix.app.eneity.WorkingAffairEntity;
import com.mirilix.app.ui.working.affair.HaveAffairActivity;
import com.mirilix.app.ui.working.affair.InformAffairActivity;
import com.mirilix.app.ui.working.affair.NeedAffairActivity;
import com.mirilix.app.util.AppException;
import com.mirilix.app.util.BaseActivity;
import com.mirilix.app.util.BaseApplication;
import com.mirilix.app.util.PreferenceHelper;
import com.mirilix.app.util.StringUtils;
import com.mirilix.app.widget.SearchView;

import java.util.ArrayList;
import java.util.List;

/**
 * 工作事务-----页面包含多个list
 */
public class WorkingAffairActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.working_affair_tvneed)
    RadioButton workingAffairTvneed;
    
    @Bind(R.id.working_affair_tvover)
    RadioButton workingAffairTvover;
    
    @Bind(R.id.working_affair_tvinform)
    RadioButton workingAffairTvinform;
    
    @Bind(R.id.customer_rgroup)
    RadioGroup customerRgroup;
    
    @Bind(R.id.working_affair_search)
    SearchView workingAffairSearch;
    
    @Bind(R.id.affair_pull_refresh_list)
    PullToRefreshListView affairPullRefreshList;
    @Bind(R.id.email_tv_hint)
    TextView emailTvHint;
    private WorkingAffairAdapter adapter;
    /**
     * Reused on every item click; it holds the intent built for the most recently tapped row.
     */
    Intent in;//跳转

    List<WorkingAffairEntity> list1, list2, list3;// -- mock测试数据
    public static final int NEED = 4, OVER = 5, INFOEM = 6; //需审核 已办 知会

    /**
     * Action code sent to the server and used to pick the detail screen: "2" needs review, "3"
     * done, "1" informed. It starts as "2" to match the first tab, which initview checks.
     */
    private String type = "2"; //默认选中needaffair
    /**
     * Search keyword sent as the title parameter. It is set when Enter is pressed and reset to
     * empty on every tab click.
     */
    private String searcjType = ""; //模糊查询字段

    // 模糊查询关键字搜索
    private View.OnKeyListener onKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            boolean handled = false;
            // Only the key-down of Enter starts a search; the matching key-up and every other key
            // return false and pass through to the view.
            if (keyCode == KeyEvent.KEYCODE_ENTER
                    && event.getAction() == KeyEvent.ACTION_DOWN) {

                // 按回车后调用的接口
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0); // 强制隐藏键盘
                }
                // An empty box shows a message and sends no request, so the list on screen stays
                // as it was.
                if (!StringUtils.isEmptyOrNull(workingAffairSearch.getText().toString())) {
                    //text变化
                    searcjType = workingAffairSearch.getText().toString();
                    // Resetting the tag to 1 before the request makes onResult replace the list
                    // with the search hits instead of appending them.
                    affairPullRefreshList.setTag("1");
                    new MyAsyn().execute("1");
                } else {
                    showText("关键字不能未空");
                }
                // Returning true consumes the Enter press, so the search box does not also act on
                // the key itself.
                handled = true;
            }
            return handled;
        }
    };



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_working_affair);
        // Binding must come after setContentView so that the bound ids can be found in the
        // inflated layout.
        ButterKnife.bind(this);
        SetTitle(R.string.working_title_affair);
        SetTitleBarBackground(R.color.color_light_org);

        initview();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page one each time the screen returns to the foreground. On first start onResume
        // runs right after onCreate, so page one is requested both by initview and here.
        affairPullRefreshList.setTag("1");
        new MyAsyn().execute("1");
    }

    private void initview() {
        //选中第一项需审核
        //默认第一页
        workingAffairSearch = (SearchView) findViewById(R.id.working_affair_search);
        // Whenever the adapter holds no rows, the list shows emailTvHint in their place.
        affairPullRefreshList.setEmptyView(emailTvHint);
        // BOTH enables pull-down, which reloads page one, and pull-up, which fetches the next
        // page.
        affairPullRefreshList.setMode(PullToRefreshBase.Mode.BOTH);
        affairPullRefreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                //下拉
                affairPullRefreshList.setTag("1");
                new MyAsyn().execute("1");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                //list滚至底部
                int cTag = Integer.parseInt(affairPullRefreshList.getTag().toString()) + 1;
                affairPullRefreshList.setTag(cTag);
                new MyAsyn().execute(String.valueOf(cTag));

            }
        });
        // Ends any refresh indicator two seconds after setup, whether or not a request has
        // finished.
        affairPullRefreshList.postDelayed(new Runnable() {
            @Override
            public void run() {
                affairPullRefreshList.onRefreshComplete();
            }
        }, 2000);
        affairPullRefreshList.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The tab's action code decides which detail screen opens and which ids it
                        // receives; the done screen gets no activityInsId.
                        if (!StringUtils.isNullOrEmpty(type) && StringUtils.isEquals(type, "2")) {
                            //需审核
                            in = new Intent(WorkingAffairActivity.this, NeedAffairActivity.class);
                            // The clicked position is reduced by one before indexing the adapter,
                            // so a row reported at position 3 reads adapter item 2.
                            in.putExtra("formId", adapter.getItem(position - 1).getFormId());
                            in.putExtra("activityInsId", adapter.getItem(position - 1).getActivityInsId());
                            in.putExtra("objId", adapter.getItem(position - 1).getObjId());

                        } else if (!StringUtils.isNullOrEmpty(type) && StringUtils.isEquals(type, "3")) {
                            //已办
                            in = new Intent(WorkingAffairActivity.this, HaveAffairActivity.class);
                            in.putExtra("formId", adapter.getItem(position - 1).getFormId());
                            in.putExtra("objId", adapter.getItem(position - 1).getObjId());
                        } else if (!StringUtils.isNullOrEmpty(type) && StringUtils.isEquals(type, "1")) {
                            //知会
                            in = new Intent(WorkingAffairActivity.this, InformAffairActivity.class);
                            in.putExtra("formId", adapter.getItem(position - 1).getFormId());
                            in.putExtra("objId", adapter.getItem(position - 1).getObjId());
                            in.putExtra("activityInsId", adapter.getItem(position - 1).getActivityInsId());
                        }
                        startActivity(in);
                    }
                }
        );

        // 设置监听事件
        workingAffairSearch.setOnKeyListener(onKeyListener);
        //默认初始请求数据
        workingAffairTvneed.setChecked(true);
        type = "2"; //默认选中需审核
        affairPullRefreshList.setTag("1");
        new MyAsyn().execute("1");
    }

    /**
     * Fills three fixed local lists and shows the one matching the current type through
     * ChengeAdapter; no network request is made.
     */
    private void initdate() {
        list1 = new ArrayList<WorkingAffairEntity>();
        list1.add(new WorkingAffairEntity("请假申请单2016年3月30日  曾小贤", "今天我要请假今天我要请假今天我要请假今天我要请今天我要请假", "2016-3-30"));
        list1.add(new WorkingAffairEntity("请假申请单2016年3月30日  曾小贤", "今天我要请假今我要请假今天我要请假今天我要请假今天我要请假今天我要请假", "2016-3-30"));
        list1.add(new WorkingAffairEntity("请假申请单2016年3月30日  曾小贤", "今天我要请假今天我要请假今天我要请假今请假今天我要请假", "2016-3-30"));
        list1.add(new WorkingAffairEntity("请假申请单2016年3月30日  曾小贤", "今天我要请假今天我要请假今天我要请假今天我要请假今天我要请假今天我要请假今天我要请假今天我要请假", "2016-3-30"));

        list2 = new ArrayList<WorkingAffairEntity>();
        list2.add(new WorkingAffairEntity("请假申请单2016年3月30日  曾小贤", "已办事务已办事务已办事务已办事务已办事务已办事务已办事务已办事务已办事务已办事务已办事务已办事务", "2016-3-30"));
        list2.add(new WorkingAffairEntity("请假申请单2016年3月30日  曾小贤", "务已办事务已办事务已办事务已办事务已办事务", "2016-3-30"));
        list2.add(new WorkingAffairEntity("请假申请单2016年3月30日  曾小贤", "今已办事务已办事务已办事务已办事务已办事务已办事务已办事务已办事务已办事务已办事务已办事务已办事务", "2016-3-30"));
        list2.add(new WorkingAffairEntity("请假申请单2016年3月30日  曾小贤", "已办事务已办事务已办事务已办事务", "2016-3-30"));

        list3 = new ArrayList<WorkingAffairEntity>();
        list3.add(new WorkingAffairEntity("请假申请单2016年3月30日  曾小贤", "知会事务知会事务知会事务", "2016-3-30"));
        list3.add(new WorkingAffairEntity("请假申请单2016年3月30日  曾小贤", "知会事务知会事务知会事务知会事务知会事务知会事务知会事务知会事务知会事务知会事务知会事务知会事务", "2016-3-30"));
        list3.add(new WorkingAffairEntity("请假申请单2016年3月30日  曾小贤", "知会事务知会事务知会事务知会事务知会事务知会事务aaaaaaaaaaa", "2016-3-30"));
        list3.add(new WorkingAffairEntity("请假申请单2016年3月30日  曾小贤", "知会事务知会事务知会事务知会事务知会事务知会事务", "2016-3-30"));
        ChengeAdapter();

    }

    /**
     * Swaps in an adapter over list1, list2 or list3 for type "1", "2" or "3" and attaches it to
     * the list. These lists are filled only by initdate, so initdate must run before this method.
     */
    public void ChengeAdapter() {
        if (adapter != null) {
            // Clearing the old adapter empties its rows before the new adapter replaces it.
            adapter.clear();
        }
        if (!StringUtils.isNullOrEmpty(type) && StringUtils.isEquals(type, "1")) {
            //知会
            adapter = new WorkingAffairAdapter(this, list1);
        }
        if (!StringUtils.isNullOrEmpty(type) && StringUtils.isEquals(type, "2")) {
            //需审核
            adapter = new WorkingAffairAdapter(this, list2);
        }
        if (!StringUtils.isNullOrEmpty(type) && StringUtils.isEquals(type, "3")) {
            //已办
            adapter = new WorkingAffairAdapter(this, list3);
        }
        affairPullRefreshList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        affairPullRefreshList.postDelayed(new Runnable() {
            @Override
            public void run() {
                affairPullRefreshList.onRefreshComplete();
            }
        }, 2000);

    }

    @OnClick({R.id.working_affair_tvneed, R.id.working_affair_tvover, R.id.working_affair_tvinform, })
    @Override
    public void onClick(View v) {
        // Every tab switch drops the search keyword and empties the search box, so the new tab
        // loads unfiltered.
        searcjType = "";
        workingAffairSearch.setText(searcjType);
        switch (v.getId()) {
		// 需审核事务
            case R.id.working_affair_tvneed:
                workingAffairTvneed.setChecked(true);
                // type has to be set before execute, because doInBackground reads the field when
                // it runs, not when the task is created.
                type = "2";
                affairPullRefreshList.setTag("1");
                new MyAsyn().execute("1");
                break;

		// 已办事务
            case R.id.working_affair_tvover:
                workingAffairTvover.setChecked(true);
                type = "3";
                affairPullRefreshList.setTag("1");
                new MyAsyn().execute("1");
                break;

		// 知会事务
            case R.id.working_affair_tvinform:
                affairPullRefreshList.setTag("1");
                workingAffairTvinform.setChecked(true);
                type = "1";
                new MyAsyn().execute("1");
                break;
        }
    }

    //网络请求该页面的list数据
    class MyAsyn extends com.mirilix.app.net.AsyncTask<String, Object> {

        /**
         * Builds the request as key/value pairs (keyword, page number from params[0], action code,
         * stored user id and hash), then calls listMyTask and asks for WorkingAffairEntity
         * results.
         */
        @Override
        protected Object doInBackground(int what, String... params)
                throws AppException {
            List<KeyMapBean> list = new ArrayList<KeyMapBean>();
            list.add(new KeyMapBean("title", searcjType));
            list.add(new KeyMapBean("pageIndex", params[0]));
            list.add(new KeyMapBean("action", type));
            list.add(new KeyMapBean("userid", PreferenceHelper.getUserID(WorkingAffairActivity.this)));
            list.add(new KeyMapBean("hash", PreferenceHelper.getHash(WorkingAffairActivity.this)));
            return BaseApplication.mApplication.task.CommonWebService("listMyTask", list, WorkingAffairEntity.class.getSimpleName());

        }

        @Override
        protected void onResult(int what, Object o) {

            super.onResult(what, o);
            com.mirilix.app.net.Result<WorkingAffairEntity> result = (com.mirilix.app.net.Result<WorkingAffairEntity>) o;
            // Type 0 is handled as success. Any other type shows the server message, ends the
            // refresh and leaves the list unchanged.
            if (result.getType() == 0) {
                // A page-one tag means a fresh load: the old rows are cleared and a new adapter is
                // built from the reply.
                if (StringUtils.toInt(affairPullRefreshList.getTag()) == 1) {
                    if (adapter != null) {
                        adapter.clear();
                    }
                    if (result.list.size() > 0) {
                        adapter = new WorkingAffairAdapter(WorkingAffairActivity.this, result.list);
                        affairPullRefreshList.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    } else {
                        affairPullRefreshList.onRefreshComplete();
                        Toast.makeText(WorkingAffairActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
                    }
                } else if (adapter != null) {
                    if (result.list.size() > 0) {
                        adapter.addAll(result.list);
                    }
                    adapter.notifyDataSetChanged();
                }
                // Stops the pull indicator after both fresh and appended loads.
                affairPullRefreshList.onRefreshComplete();
            } else {
                Toast.makeText(WorkingAffairActivity.this, result.getMsg().toString(), Toast.LENGTH_SHORT).show();
                affairPullRefreshList.onRefreshComplete();
            }
        }

        @Override
        protected void onPreExecute(int what) {
            super.onPreExecute(what);
            // Shows a progress dialog for each request; onPreResult dismisses it before any result
            // is handled.
            showProgressDialog(WorkingAffairActivity.this);
        }

        @Override
        protected void onPreResult(boolean isRightData, int what) {
            super.onPreResult(isRightData, what);
            dismissProgressDialog(WorkingAffairActivity.this);
            // A request that failed before any reply gets no onResult, so its refresh ends here.
            if (!isRightData) {
                affairPullRefreshList.onRefreshComplete();
            }
        }

    }


}
