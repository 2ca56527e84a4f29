/*
 * Loads a paged list of CustomerMsgEntity records from the web service into a pull-to-refresh
 * list, with an optional name filter typed into a search box. The widgets are not taken from the
 * fragment's own inflated layout but looked up in the host activity once it is created, so that
 * activity's layout must contain these ids. The list's tag holds the current page number as a
 * string: pulling down or submitting a search resets it to "1", pulling up increments it, and
 * MyAsyn sends that page together with the search text. A response for page 1 replaces the
 * adapter, while later pages are appended to it.
 */
package com.mirilix.app.ui.customer;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mirilix.app.R;
import com.mirilix.app.adapter.CustomerRecordAdapter;
import com.mirilix.app.eneity.CustomerMsgEntity;
import com.mirilix.app.eneity.KeyMapBean;
import com.mirilix.app.net.AsyncTask;
import com.mirilix.app.net.Result;
import com.mirilix.app.util.AppException;
import com.mirilix.app.util.BaseApplication;
import com.mirilix.app.util.PreferenceHelper;
import com.mirilix.app.util.StringUtils;
import com.mirilix.app.widget.SearchView;

import java.util.ArrayList;
import java.util.List;

public class CustomerRecordFragment extends Fragment implements View.OnClickListener{


    Context context;
    SearchView customerSearch;
    PullToRefreshListView customerList;
    TextView emailTvHint;
    LinearLayout llTop;
    CustomerRecordAdapter adapter;
    /**
     * Starts empty so the first request carries no name filter; only the search box's Enter
     * handler changes it.
     */
    String search="";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is returned as it is; initView reads its widgets from the activity's
        // view tree instead.
        View view=inflater.inflate(R.layout.layout_fragment_crecord,container,false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated is the point where getActivity() has a finished view tree to search,
        // so initView runs here rather than in onCreateView.
        context=getActivity();
        initView();
    }

    private void initView(){
        customerSearch= (SearchView) getActivity().findViewById(R.id.customer_search);
        customerList= (PullToRefreshListView) getActivity().findViewById(R.id.customer_list);
        emailTvHint= (TextView)getActivity(). findViewById(R.id.email_tv_hint);
        llTop= (LinearLayout) getActivity().findViewById(R.id.ll_top);


        // The search box reacts to the Enter key through onKeyListener, defined at the end of the
        // class.
        customerSearch.setOnKeyListener(onKeyListener);
        customerList.setEmptyView(emailTvHint);
        customerList.setMode(PullToRefreshBase.Mode.BOTH);
        customerList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                // Resetting the tag first makes onResult treat the response as page 1 and replace
                // the adapter rather than append to it.
                customerList.setTag("1");
                new MyAsyn().execute("1");
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                // The next page is derived from the tag: a tag of "1" gives 2, stored back as "2"
                // before the request, so repeated pulls ask for pages 2, 3, 4 and so on.
                int page=StringUtils.toInt(customerList.getTag())+1;
                customerList.setTag(String.valueOf(page));
                new MyAsyn().execute(String.valueOf(page));

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posting on the list runs the call on the main thread 500 ms after the fragment resumes,
        // putting the list into its refreshing state each time the screen comes back.
        customerList.postDelayed(new Runnable() {
            @Override
            public void run() {
                customerList.setRefreshing();
            }
        }, 500);
    }

    private void initLxJL(){
        List<CustomerMsgEntity> lxrList=new ArrayList<>();
        lxrList.add(new CustomerMsgEntity("张老大","老总","三国文化传媒公司"));
        lxrList.add(new CustomerMsgEntity("张飞","销售经理","示例信息服务社"));
        lxrList.add(new CustomerMsgEntity("刘备","军师","浙江文化公司"));
        lxrList.add(new CustomerMsgEntity("刘备","军师","浙江文化公司"));
        lxrList.add(new CustomerMsgEntity("刘备","军师","浙江文化公司"));
        lxrList.add(new CustomerMsgEntity("刘备","军师","浙江文化公司"));
        lxrList.add(new CustomerMsgEntity("刘备","军师","浙江文化公司"));
        lxrList.add(new CustomerMsgEntity("刘备","军师","浙江文化公司"));
        lxrList.add(new CustomerMsgEntity("刘备","军师","浙江文化公司"));
        if(adapter!=null){
            adapter.clear();
        }
        adapter=new CustomerRecordAdapter(context,lxrList);
        customerList.setAdapter(adapter);

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * One instance runs one page request: doInBackground builds the request and calls the service,
     * and onResult applies the response, choosing between replace and append by the list's tag as
     * it stands when the result arrives.
     */
    class MyAsyn extends AsyncTask<String, Object> {
        @Override
        protected Object doInBackground(int what, String... params) throws AppException {
            // The request always carries five key/value pairs: the current search text, the page
            // from params[0], a fixed page size of 100, and the user id and hash read from
            // PreferenceHelper.
            List<KeyMapBean> list=new ArrayList<>();
            list.add(new KeyMapBean("name",search));
            list.add(new KeyMapBean("pageIndex",params[0]));
            list.add(new KeyMapBean("pageSize","100"));
            list.add(new KeyMapBean("userid", PreferenceHelper.getUserID(context)));
            list.add(new KeyMapBean("hash",PreferenceHelper.getHash(context)));
            return BaseApplication.mApplication.task.CommonWebService("crmSaleProjectList",list, CustomerMsgEntity.class.getSimpleName());
        }

        @Override
        protected void onResult(int what, Object result) {
            super.onResult(what, result);
            // The result is cast unchecked to Result<CustomerMsgEntity>; type 0 takes the success
            // branch, any other type ends the refresh and shows the message from getMsg().
            Result<CustomerMsgEntity> re= (Result<CustomerMsgEntity>) result;
            if(re.getType() == 0){
                // Tag 1 means a fresh load: the old adapter is emptied and, when rows came back,
                // replaced by a new adapter over re.list.
                if(StringUtils.toInt(customerList.getTag())==1){
                    if(adapter!=null){
                        adapter.clear();
                    }
                    if(re.list.size()>0){
                        adapter=new CustomerRecordAdapter(context,re.list);
                        customerList.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }else{

                        // With no rows the emptied adapter stays installed, so the empty view
                        // appears, and a short toast reports that there is no data.
                        customerList.onRefreshComplete();
                        Toast.makeText(context,"暂无数据",Toast.LENGTH_SHORT).show();
                    }
                }else if(adapter!=null){

                    // For later pages the rows are appended to the existing adapter; when no
                    // adapter exists yet the response only ends the refresh.
                    if(re.list.size()>0){
                        adapter.addAll(re.list);
                    }
                    adapter.notifyDataSetChanged();
                }
                // Ends the pull indicator after both the page-1 path and the append path.
                customerList.onRefreshComplete();
            }else{
                customerList.onRefreshComplete();
                Toast.makeText(context,re.getMsg().toString(),Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onPreExecute(int what) {
            super.onPreExecute(what);
        }

        @Override
        protected void onPreResult(boolean isSuccess, int what) {
            super.onPreResult(isSuccess, what);
            // When isSuccess is false the refresh indicator is stopped here, so the list does not
            // stay in its refreshing state.
            if(!isSuccess){
                customerList.onRefreshComplete();
            }
        }
    }


    private View.OnKeyListener onKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only the key-down of Enter is handled, so one press starts one search rather than
            // two; every other key returns false and keeps its default handling.
            boolean handle = false;
            // 修改回车键功能
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                // 先隐藏键盘
                InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                // The soft keyboard is hidden before the request starts; the isActive check skips
                // the hide call when no input method is active.
                if (inputMethodManager.isActive()) {
                    inputMethodManager.hideSoftInputFromWindow(
                            v.getApplicationWindowToken(), 0);
                }
                // Both branches reset to page 1 and start a load; non-empty text becomes the name
                // filter, while empty text clears it.
                if (!StringUtils.isEmptyOrNull(customerSearch.getText().toString())) {
                    search=customerSearch.getText().toString();
                    customerList.setTag("1");
                    new MyAsyn().execute("1");
                }else{
                    search="";
                    customerList.setTag("1");
                    new MyAsyn().execute("1");
                }
                // Returning true consumes the Enter press so the search box does not also process
                // it.
                handle = true;
            }
            return handle;
        }
    };

}
