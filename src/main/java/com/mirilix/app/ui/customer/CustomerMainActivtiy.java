/*
 * Shows a customer screen whose single pull-to-refresh list is refilled with a different fixed set
 * of CustomerMsgEntity rows depending on which radio button is tapped. onCreate inflates the
 * layout, binds the annotated fields through ButterKnife and then calls initView, which configures
 * the list and loads the initMsg rows as the starting content. Clicks on the radio buttons and the
 * bottom text views all arrive at onClick, which marks the tapped button checked and calls
 * initMsg, initLxr or initGdxx. Each loader empties the current msgAdapter, builds a new
 * CustomerMsgAdapter over its own list and installs it on the list view.
 */
package com.mirilix.app.ui.customer;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mirilix.app.R;
import com.mirilix.app.adapter.CustomerDocumentaryAdapter;
import com.mirilix.app.adapter.CustomerMsgAdapter;
import com.mirilix.app.eneity.CustomerMsgEntity;
import com.mirilix.app.util.BaseActivity;
import com.mirilix.app.widget.SearchView;

import java.util.ArrayList;
import java.util.List;

/*客户*/

public class CustomerMainActivtiy extends BaseActivity{
    @Bind(R.id.customer_khxx)
    RadioButton customerKhxx;
    @Bind(R.id.customer_lxr)
    RadioButton customerLxr;
    @Bind(R.id.customer_gdxx)
    RadioButton customerGdxx;
    @Bind(R.id.customer_lxjl)
    RadioButton customerLxjl;
    @Bind(R.id.customer_rgroup)
    RadioGroup customerRgroup;
    @Bind(R.id.customer_search)
    SearchView customerSearch;
    @Bind(R.id.customer_list)
    PullToRefreshListView customerList;
    @Bind(R.id.email_tv_hint)
    TextView emailTvHint;
    @Bind(R.id.ll_top)
    LinearLayout llTop;
    @Bind(R.id.tv_customer_dowm)
    TextView tvCustomerDowm;
    @Bind(R.id.tv_customer_up)
    TextView tvCustomerUp;
    @Bind(R.id.tv_customer_add)
    TextView tvCustomerAdd;
    @Bind(R.id.tv_customer_more)
    TextView tvCustomerMore;
    @Bind(R.id.ll_bm)
    LinearLayout llBm;


    /**
     * msgAdapter holds the adapter currently installed on customerList; each of the three loaders
     * replaces it with a new one.
     */
    CustomerMsgAdapter msgAdapter;
    CustomerDocumentaryAdapter gdxxAdapte;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view has to be set before ButterKnife.bind, which searches it for the ids,
        // and bind has to finish before initView touches the fields.
        setContentView(R.layout.layout_customer_main);
        ButterKnife.bind(this);
        initView();
    }

    private void initView(){
        // emailTvHint is displayed in place of the list whenever the installed adapter has no
        // rows.
        customerList.setEmptyView(emailTvHint);
        // BOTH lets the list be pulled from the top and from the bottom, each reaching its own
        // callback in the listener below.
        customerList.setMode(PullToRefreshBase.Mode.BOTH);
        customerList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });

        customerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(customerLxr.isChecked()){

                }
            }
        });
        initMsg();
    }

    /**
     * The annotation wires this method to all eight ids through the binder; the switch picks the
     * action by view id, and each case checks the tapped radio button before loading its list.
     */
    @OnClick({R.id.customer_khxx, R.id.customer_lxr, R.id.customer_gdxx, R.id.customer_lxjl,R.id.tv_customer_dowm,R.id.tv_customer_up,R.id.tv_customer_add,R.id.tv_customer_more})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.customer_khxx:
                customerKhxx.setChecked(true);
                initMsg();
                break;
            case R.id.customer_lxr:
                customerLxr.setChecked(true);
                initLxr();
                break;
            case R.id.customer_gdxx:
                customerGdxx.setChecked(true);
                initGdxx();
                break;
            case R.id.customer_lxjl:
                customerLxjl.setChecked(true);
                break;
        }
    }
    /**
     * Builds nine fixed contact rows with the three-argument constructor and shows them with type
     * code "3", replacing whatever list was installed before.
     */
    private void initLxr(){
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
        // The previous adapter is emptied before a new one takes its place on customerList.
        if(msgAdapter!=null){
            msgAdapter.clear();
        }
        msgAdapter=new CustomerMsgAdapter(this,lxrList, "3");
        customerList.setAdapter(msgAdapter);

    }
    /**
     * Uses the seven-argument constructor for three rows that differ only in their last argument
     * ("1", "2", "3") and shows them with type code "2".
     */
    private void initGdxx(){
        List<CustomerMsgEntity> docList=new ArrayList<>();
        docList.add(new CustomerMsgEntity("","张三丰","2016-07-29 16:23","需求分析","50%","云南风景名胜区","1"));
        docList.add(new CustomerMsgEntity("","张三丰","2016-07-29 16:23","需求分析","50%","云南风景名胜区","2"));
        docList.add(new CustomerMsgEntity("","张三丰","2016-07-29 16:23","需求分析","50%","云南风景名胜区","3"));
        if(msgAdapter!=null){
            msgAdapter.clear();
        }
        msgAdapter=new CustomerMsgAdapter(this,docList, "2");
        customerList.setAdapter(msgAdapter);
    }

    /**
     * Runs from initView as the starting list and again whenever customer_khxx is clicked; it uses
     * the six-argument constructor and type code "1".
     */
    private void initMsg(){
        List<CustomerMsgEntity> list=new ArrayList<>();
        list.add(new CustomerMsgEntity("示例客户甲","10000","需求变更","张飞","2016-07-29 18：33",false));
        list.add(new CustomerMsgEntity("测试测试","500","需求变更","小美","2016-07-29 18：33",false));
        list.add(new CustomerMsgEntity("示例客户甲","10000","需求变更","张飞","2016-07-29 18：33",false));
        list.add(new CustomerMsgEntity("示例客户甲","10000","需求变更","张飞","2016-07-29 18：33",false));
        list.add(new CustomerMsgEntity("示例客户甲","10000","需求变更","张飞","2016-07-29 18：33",false));
        // On the call from initView no adapter exists yet, so the null check skips the clear; on
        // later calls it empties the adapter being replaced.
        if(msgAdapter!=null){
            msgAdapter.clear();
        }
        msgAdapter=new CustomerMsgAdapter(this,list, "1");
        customerList.setAdapter(msgAdapter);
    }
}
