/*
 * Shows a two-level contacts directory: organisations from the contactOrgList service and, after
 * one is tapped, its staff from contactOrgUserList. onCreateView binds the views and starts the
 * organisation request; item clicks, the search box's Enter key and tvCount start further MyAsyn
 * requests, whose replies onResult appends to the shared listtel and shows through a new
 * WorkingTelBookAdapter. The list view's tag records the level shown, "1" for organisations and
 * "2" for one organisation's staff. Staff rows open WorkingTelPersonActivity.
 */
package com.mirilix.app.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.mirilix.app.R;
import com.mirilix.app.adapter.WorkingTelBookAdapter;
import com.mirilix.app.eneity.KeyMapBean;
import com.mirilix.app.eneity.WorkingTelBookEntity;
import com.mirilix.app.net.AsyncTask;
import com.mirilix.app.net.Result;
import com.mirilix.app.ui.working.WorkingTelPersonActivity;
import com.mirilix.app.util.AppException;
import com.mirilix.app.util.BaseApplication;
import com.mirilix.app.util.PreferenceHelper;
import com.mirilix.app.util.StringUtils;
import com.mirilix.app.widget.SearchView;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人界面
 */
public class ContactsFragment extends Fragment implements View.OnClickListener{

    /**
     * Filled by ContactsFragment$$ViewBinder during ButterKnife.bind and nulled in onDestroyView;
     * onResult checks telbookLvList for null before using any of them.
     */
    @Bind(R.id.tv_menu)
    TextView tvMenu;
    @Bind(R.id.telbook_ed_search)
    SearchView telbookEdSearch;
    @Bind(R.id.telbook_tv_title)
    TextView telbookTvTitle;
    @Bind(R.id.telbook_lv_list)
    ListView telbookLvList;
    @Bind(R.id.telbook_hint)
    TextView telbookHint;
    @Bind(R.id.tv_count)
    TextView tvCount;
    WorkingTelBookAdapter adapter = null;
    /**
     * The hosting activity, stored in onCreateView; MyAsyn reads it for the user id, the hash and
     * toasts, so it must be set before initview starts the first request.
     */
    Context context;

    /**
     * Rows from every successful reply are appended here and the list is passed to each new
     * adapter; this class has no call that empties it directly.
     */
    List<WorkingTelBookEntity> listtel=new ArrayList<WorkingTelBookEntity>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching because the fragment manager adds the returned view to
        // container; binding must come before initview, which uses the bound fields.
        View view = inflater.inflate(R.layout.layout_contacts, container, false);
        ButterKnife.bind(this, view);
        context = getActivity();
        initview();
        return view;
    }

    private void initview() {
        telbookTvTitle.setVisibility(View.GONE);
        // 主界面listview
        telbookLvList.setEmptyView(telbookHint);
        telbookLvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Organisation rows are those the department branch of onResult builds with "1" as
                // first constructor argument. Tapping one shows its name in the title, sets the
                // level to "2" and requests its staff by orgid; any other row goes whole, as a
                // Serializable under "name", to WorkingTelPersonActivity.
                if (StringUtils.isEquals(adapter.getItem(position).getMytpe(), "1")) {
                    telbookTvTitle.setText(adapter.getItem(position).getName());
                    telbookTvTitle.setVisibility(View.VISIBLE);
                    telbookLvList.setTag("2");
                    new MyAsyn().execute(GetStaff, adapter.getItem(position)
                            .getOrgid());
                } else {
                    Intent intent = new Intent(context,
                            WorkingTelPersonActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("name", adapter.getItem(position));
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }

        });
        telbookEdSearch.setOnKeyListener(onKeyListener);
        tvCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Works as a back button only at level "2": reloads the organisations with the
                // current search text and hides the title.
                if (StringUtils.isEquals(telbookLvList.getTag().toString(), "2")) {
                    new MyAsyn().execute(GetDepartment);
                    telbookTvTitle.setVisibility(View.GONE);
                    telbookLvList.setTag("1");
                }

            }
        });
        new MyAsyn().execute(GetDepartment);
    }

    @Override
    public void onClick(View v) {

    }

    // 字表检索listener
    private View.OnKeyListener onKeyListener = new View.OnKeyListener() {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            boolean returnValue = false;
            // Handles Enter only on key-down: hides the soft keyboard and, when the box holds
            // text, resets the level to "1" and reloads the organisations filtered by it. Only
            // this key-down returns true; the key-up and every other key fall through to the view.
            if ((keyCode == KeyEvent.KEYCODE_ENTER)
                    && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                InputMethodManager imm = (InputMethodManager) context
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(),
                            0);
                }
                if (!StringUtils.isEmptyOrNull(telbookEdSearch.getText().toString())) {
                    telbookLvList.setTag("1");
                    new MyAsyn().execute(GetDepartment);
                }
                returnValue = true;
            }

            return returnValue;
        }

    };
    /**
     * Request codes passed to MyAsyn.execute and switched on in doInBackground and onResult; they
     * only need to differ from each other.
     */
    private static final int GetDepartment=33;
    private static final int GetStaff=34;
    //异步任务
    class MyAsyn extends AsyncTask<String, Object> {
        @Override
        protected Object doInBackground(int what, String... params) throws AppException {
            Object object = null;
            switch (what) {
                case GetDepartment:
                    List<KeyMapBean> list = new ArrayList<KeyMapBean>();
                    list.add(new KeyMapBean("orgname", telbookEdSearch.getText().toString()));
                    list.add(new KeyMapBean("userid", PreferenceHelper.getUserID(context)));
                    list.add(new KeyMapBean("hash", PreferenceHelper.getHash(context)));
                    object= BaseApplication.mApplication.task.CommonWebService("contactOrgList", list, WorkingTelBookEntity.class.getSimpleName());
                    break;
                case GetStaff:
                    List<KeyMapBean> staffParams = new ArrayList<KeyMapBean>();
                    // The search box filters organisations, not staff: the staff list is unfiltered.
                    staffParams.add(new KeyMapBean("name", ""));
                    staffParams.add(new KeyMapBean("orgid", params[0]));
                    staffParams.add(new KeyMapBean("userid", PreferenceHelper.getUserID(context)));
                    staffParams.add(new KeyMapBean("hash", PreferenceHelper.getHash(context)));
                    object= BaseApplication.mApplication.task.CommonWebService("contactOrgUserList", staffParams, WorkingTelBookEntity.class.getSimpleName());
                    break;
            }
            return object;
        }

        @Override
        protected void onPreExecute(int what) {
            super.onPreExecute(what);
        }

        @Override
        protected void onResult(int what, Object result) {
            super.onResult(what, result);
            // Another tab chosen meanwhile: onDestroyView has unbound the views, so the reply is dropped.
            if (telbookLvList == null) {
                return;
            }
            switch (what) {
                case GetDepartment:
                    Result<WorkingTelBookEntity> re = (Result<WorkingTelBookEntity>) result;
                    // getType() 0 fills the list; any other value only shows getMsg() in a toast
                    // and leaves the list as it is.
                    if (re.getType() == 0) {
                        // An empty organisation list leaves the adapter untouched, and if listtel
                        // is empty too, nothing is set and the empty view stays. With three
                        // organisations, three rows of kind "1" holding orgid and name are
                        // appended and a new adapter over listtel is installed.
                        if (re.list.size()>0) {
                            if (adapter!=null)
                                adapter.clear();
                            for (int i = 0; i < re.list.size(); i++) {
                                listtel.add(new WorkingTelBookEntity("1", re.list.get(i).getOrgid().toString(), re.list.get(i).getName().toString()));
                            }
                        }
                        if (listtel != null && listtel.size() > 0) {
                            adapter = new WorkingTelBookAdapter(context, listtel);
                            Log.e("My Log","listtel.size()----"+listtel.size());
                            Log.e("My Log","context"+context);
                            Log.e("My Log","adapter----"+adapter.getClass());
                            if (adapter != null) {
                                telbookLvList.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }else {
                        Toast.makeText(context,re.getMsg(),Toast.LENGTH_SHORT).show();
                    }
                    break;
                case GetStaff:
                    Result<WorkingTelBookEntity> staffResult = (Result<WorkingTelBookEntity>) result;
                    if (staffResult.getType() == 0) {
                        // Unlike the department branch, the adapter is cleared even when the
                        // organisation has no staff.
                        if (adapter!=null)
                            adapter.clear();
                        Log.e("My Log","re1.list----"+staffResult.list.size());
                        if (staffResult.list.size()>0) {
                            for (int i = 0; i < staffResult.list.size(); i++) {
                                // Each staff row gets "2" as last constructor argument; its icon
                                // is set afterwards on the row just appended, found at index
                                // listtel.size() - 1.
                                listtel.add(new WorkingTelBookEntity(staffResult.list.get(i).getUsercode(), staffResult.list.get(i).getUsername(),staffResult.list.get(i).getOrgname(),staffResult.list.get(i).getPosition(),staffResult.list.get(i).getMobile(),staffResult.list.get(i).getPhone(),
                                        staffResult.list.get(i).getEmail(), "2"));
                                listtel.get(listtel.size() - 1).setIcon(staffResult.list.get(i).getIcon());
                            }
                        }
                        if (listtel != null && listtel.size() > 0) {
                            adapter =
                                    new WorkingTelBookAdapter(context, listtel);
                            if (adapter != null) {
                                telbookLvList.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }else
                    {
                        Toast.makeText(context,staffResult.getMsg(),Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }

        @Override
        protected void onPreResult(boolean isSuccess, int what) {
            super.onPreResult(isSuccess, what);
        }
    }
    /**
     * super runs first, then unbind nulls the six view fields through
     * ContactsFragment$$ViewBinder.unbind; adapter, context and listtel keep their values.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
