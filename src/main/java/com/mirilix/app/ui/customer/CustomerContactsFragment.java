/*
 * Lists CRM contacts in a pull-to-refresh list, loading pages from the "crmContactList" web
 * service through MyAsyn. The list's tag stores the current page index as a string: pulling down
 * or pressing Enter in the search box resets it to "1", pulling up increments it. onResult reads
 * the tag to decide whether to replace the adapter or append rows. The search field carries the
 * name filter from the key listener into each request, and onResume triggers the first load by
 * starting a refresh half a second after the fragment resumes.
 */
package com.mirilix.app.ui.customer;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mirilix.app.R;
import com.mirilix.app.adapter.CustomerContactsAdapter;
import com.mirilix.app.adapter.CustomerContactsEAdapter;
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

public class CustomerContactsFragment extends Fragment implements OnClickListener{
    PullToRefreshListView customerList;
    SearchView customerSearch;
    TextView emailTvHint,tvCustomerDowm,tvCustomerAdd;
    ExpandableListView e_customer_list;
    LinearLayout llTop,llBm;
    CustomerContactsEAdapter eAdapter;
    CustomerContactsAdapter adapter;
    Context context;
    /**
     * Name filter sent with every request; empty means no name is sent, and the key listener
     * rewrites it before each new page-1 search.
     */
    String search="";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
    		Bundle savedInstanceState) {
    	View view = inflater.inflate(R.layout.layout_fragment_ccontacts,container,false);
    	return view;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
    	super.onActivityCreated(savedInstanceState);
        context=getActivity();
    	// Views are found through the activity rather than in onCreateView, because by now the
    	// fragment's layout is attached to the activity. context is set first because the key
    	// listener and MyAsyn use it.
    	initView();
    }
    
    private void initView(){
    	e_customer_list=(ExpandableListView)getActivity().findViewById(R.id.e_customer_list);
    	// Passing null removes the default expand/collapse arrow from groups.
    	e_customer_list.setGroupIndicator(null);
    	customerSearch=(SearchView)getActivity().findViewById(R.id.customer_search);
    	customerList=(PullToRefreshListView)getActivity().findViewById(R.id.customer_list);
    	emailTvHint=(TextView)getActivity().findViewById(R.id.email_tv_hint);
    	llTop=(LinearLayout)getActivity().findViewById(R.id.ll_top);
    	tvCustomerDowm=(TextView)getActivity().findViewById(R.id.tv_customer_dowm);
    	tvCustomerAdd=(TextView)getActivity().findViewById(R.id.tv_customer_add);
    	llBm=(LinearLayout)getActivity().findViewById(R.id.ll_bm);
    	customerSearch.setOnKeyListener(onKeyListener);
    	tvCustomerDowm.setOnClickListener(this);
    	tvCustomerAdd.setOnClickListener(this);
    	// The hint view is shown whenever the list's adapter has no rows.
    	customerList.setEmptyView(emailTvHint);
		// BOTH enables pull-down (reload page 1) and pull-up (next page) on the same list.
		customerList.setMode(Mode.BOTH);
		customerList.setOnRefreshListener(new OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				// The tag must be reset before the task starts so onResult treats the reply as
				// page 1 and replaces the rows.
				customerList.setTag("1");
				new MyAsyn().execute(new String[]{"1"});
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				// For example, tag "2" becomes "3" and page 3 is requested. The tag advances even
				// if the previous page was empty.
				int index = StringUtils.toInt(customerList.getTag());
				index += 1;
				customerList.setTag(String.valueOf(index));
				new MyAsyn().execute(new String[]{String.valueOf(index)});
			}
		});
    }
   @Override
   public void onResume() {
       super.onResume();
       // The delay lets the list finish laying out. setRefreshing then shows the spinner and, in
       // this library, runs the refresh listener as a pull-down, loading page 1.
       customerList.postDelayed(new Runnable() {
    	   @Override
    	   public void run() {
    		   customerList.setRefreshing();
    	   }
       }, 500);
   }
   /**
    * Fills the expandable list with nine fixed sample contacts instead of server data, after
    * clearing the paged list's adapter if one exists.
    */
   private void initLxr() {
	 List<CustomerMsgEntity> list = new ArrayList<CustomerMsgEntity>();
	 list.add(new CustomerMsgEntity("张老大","老总","三国文化传媒公司"));
	  list.add(new CustomerMsgEntity("张飞","销售经理","杭州云泉网络公司"));
	   list.add(new CustomerMsgEntity("刘备","军师","浙江文化公司"));
	   list.add(new CustomerMsgEntity("刘备","军师","浙江文化公司"));
	   list.add(new CustomerMsgEntity("刘备","军师","浙江文化公司"));
	   list.add(new CustomerMsgEntity("刘备","军师","浙江文化公司"));
	   list.add(new CustomerMsgEntity("刘备","军师","浙江文化公司"));
	   list.add(new CustomerMsgEntity("刘备","军师","浙江文化公司"));
	   list.add(new CustomerMsgEntity("刘备","军师","浙江文化公司"));
	  
	   if(adapter != null){
		   adapter.clear();
	   }
	   eAdapter=new CustomerContactsEAdapter(context,list);
	   e_customer_list.setAdapter(eAdapter);
   }

@Override
public void onClick(View v) {
	// Both buttons are registered, but neither case does anything yet.
	switch (v.getId()) {
	case R.id.tv_customer_add:
		
		break;
		
	case R.id.tv_customer_dowm:
		
		break;

	default:
		break;
	}
}
  //搜索回车事件
  private OnKeyListener onKeyListener=new OnKeyListener() {  
    public boolean onKey(View v, int keyCode, KeyEvent event) {
      switch (keyCode) {  
      case KeyEvent.KEYCODE_ENTER:
      	// Only the key-down half of Enter is consumed (returns true); the key-up and every other
      	// key return false and pass on.
      	if(event.getAction()==KeyEvent.ACTION_DOWN){ 
              InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
              if (imm.isActive()) {
                  imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
              }
              // Both branches restart at page 1; they differ only in whether the typed text or an
              // empty name is sent.
              if(!StringUtils.isEmptyOrNull(customerSearch.getText().toString())){
              	search=customerSearch.getText().toString();
              	customerList.setTag("1");
          		new MyAsyn().execute(new String[]{"1"});
              }else{
            	  search="";
            	  customerList.setTag("1");
              		new MyAsyn().execute(new String[]{"1"});
              }
              return true;
          } 
      	return false;  
      default:  
          return false;  
      }   
     } 
  }; 
  class MyAsyn extends AsyncTask<String,Object> {
		@Override
		protected Object doInBackground(int what, String... params) throws AppException {
			List<KeyMapBean> maps = new ArrayList<KeyMapBean>();
	        maps.add(new KeyMapBean("name", search));
	        maps.add(new KeyMapBean("pageIndex", params[0]));
	        maps.add(new KeyMapBean("pageSize", "100"));
	        maps.add(new KeyMapBean("userid", PreferenceHelper.getUserID(context)));
	        maps.add(new KeyMapBean("hash", PreferenceHelper.getHash(context)));
	        return BaseApplication.mApplication.task
	                .CommonWebService("crmContactList", maps, CustomerMsgEntity.class.getSimpleName());
		}

		@Override
		protected void onPreExecute(int what) {
			super.onPreExecute(what);
		}

		@Override
		protected void onPreResult(boolean isSuccess, int what) {
			super.onPreResult(isSuccess, what);
			// On failure only the refresh indicator is stopped here, since onResult's success path
			// will not run for this call.
			if (!isSuccess) {
				customerList.onRefreshComplete();
			}
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onResult(int what, Object result) {
			super.onResult(what, result);
			Result<CustomerMsgEntity> re = (Result<CustomerMsgEntity>) result;
			// Type 0 means the call succeeded. Any other type ends the pull and shows the server message.
			if (re.getType() == 0) {
				// Page 1 clears the old rows. If data came back, a fresh adapter replaces them; if
				// not, the list stays empty and a "暂无数据" toast appears.
				if (StringUtils.toInt(customerList.getTag()) == 1) {
					if (adapter != null) {
						adapter.clear();
					}
					if (re.list.size() > 0) {
						adapter = new CustomerContactsAdapter(context, re.list);
						customerList.setAdapter(adapter);
						adapter.notifyDataSetChanged();
					} else {
						customerList.onRefreshComplete();
						Toast.makeText(context, "暂无数据", Toast.LENGTH_SHORT).show();
					}
				} else if (adapter != null) {
					if (re.list.size() > 0) {
						adapter.addAll(re.list);
					}
					adapter.notifyDataSetChanged();
				}
				// Every success branch ends the pull animation here, whether rows were replaced,
				// appended or absent.
				customerList.onRefreshComplete();
			} else {
				customerList.onRefreshComplete();
				// The server's message is shown for any non-zero type.
				Toast.makeText(context, re.getMsg().toString(), Toast.LENGTH_SHORT).show();
			}
		}
	}
}
