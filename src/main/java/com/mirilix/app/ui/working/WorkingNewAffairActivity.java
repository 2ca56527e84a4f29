/*
 * Loads groups of startable items from the "getMbStart" web service once, when the screen is
 * created, and shows them in an expandable list. The request sends the search box text as "title"
 * along with the stored user id and hash; a progress dialog is shown before it runs and dismissed
 * once it finishes. On success an mExpandableAdapter is built from the returned groups. Tapping a
 * child row opens NewAffairActivity with that item's formId and activityDefId.
 */
package com.mirilix.app.ui.working;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;

import com.mirilix.app.R;
import com.mirilix.app.adapter.mExpandableAdapter;
import com.mirilix.app.eneity.KeyMapBean;
import com.mirilix.app.eneity.WorkingNewAffairEntity;
import com.mirilix.app.eneity.WorkingNewAffairItemEntity;
import com.mirilix.app.net.AsyncTask;
import com.mirilix.app.ui.working.affair.NewAffairActivity;
import com.mirilix.app.util.AppException;
import com.mirilix.app.util.BaseActivity;
import com.mirilix.app.util.BaseApplication;
import com.mirilix.app.util.PreferenceHelper;
import com.mirilix.app.widget.SearchView;

import java.util.ArrayList;
import java.util.List;

public class WorkingNewAffairActivity extends BaseActivity{
    private ExpandableListView affair_lv_list;
    private SearchView affair_ed_search;

    private mExpandableAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_working_newaffair);
        SetTitle(R.string.working_text_newaffair);
        SetTitleBarBackground(R.color.color_light_org);

        initview();
        initdata();

        new MyAsyn().execute();
    }

    private void initview(){
        affair_lv_list = (ExpandableListView) findViewById(R.id.affair_lv_list);
        affair_ed_search = (SearchView) findViewById(R.id.affair_ed_search);

        // Passing null removes the default expand/collapse arrow from group rows.
        affair_lv_list.setGroupIndicator(null);

        affair_lv_list.setOnChildClickListener(new ExpandableListView.OnChildClickListener(){

            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {
                Intent intent = new Intent(WorkingNewAffairActivity.this,NewAffairActivity.class);
                // adapter is assigned only in onResult, and the list has no children to tap before
                // then, so it is set whenever this runs.
                WorkingNewAffairItemEntity bean = (WorkingNewAffairItemEntity) adapter.getChild(groupPosition,childPosition);
                intent.putExtra("formId",bean.getFormId());
                intent.putExtra("activityDefId",bean.getActivityDefId());
                Log.e("My Log", "------------formId--------" +  bean.getFormId() );
                Log.e("My Log", "------------activityDefId--------" +  bean.getActivityDefId() );
                startActivity(intent);
                // Returning true marks the child click as handled.
                return true;
            }
        });
    }

    private void initdata(){
        List<WorkingNewAffairEntity> list = new ArrayList<>();
    }

    class MyAsyn extends AsyncTask<String,Object>{

        @Override
        protected Object doInBackground(int what, String... params)
                throws AppException {
            List<KeyMapBean> list = new ArrayList<KeyMapBean>();
            // Reads whatever the search box holds when the task runs; the only request is started
            // from onCreate.
            list.add(new KeyMapBean("title", affair_ed_search.getText().toString()));
            list.add(new KeyMapBean("userid",PreferenceHelper
                    .getUserID(WorkingNewAffairActivity.this)));
            list.add(new KeyMapBean("hash",PreferenceHelper
                    .getHash(WorkingNewAffairActivity.this)));
            return BaseApplication.mApplication.task.CommonWebService(
                    "getMbStart", list, WorkingNewAffairEntity.class
                            .getSimpleName());
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void onResult(int what, Object result) {
            super.onResult(what, result);
            com.mirilix.app.net.Result<WorkingNewAffairEntity> re = (com.mirilix.app.net.Result<WorkingNewAffairEntity>) result;
            if (re.getType()==0){
                // The adapter also receives the list view itself, and setting it replaces any
                // earlier groups.
                adapter = new mExpandableAdapter(WorkingNewAffairActivity.this,re.list,affair_lv_list);
                affair_lv_list.setAdapter(adapter);
                affair_lv_list.setItemsCanFocus(true);
                affair_lv_list.setChoiceMode(ExpandableListView.CHOICE_MODE_MULTIPLE);
            }else {
                // On a non-zero result type the server message is shown and the list keeps no
                // adapter.
                showText(re.getMsg());
            }
        }

        @Override
        protected void onPreExecute(int what) {
            super.onPreExecute(what);
            BaseActivity.showProgressDialog(WorkingNewAffairActivity.this);
        }

        @Override
        protected void onPreResult(boolean isSuccess, int what) {
            super.onPreResult(isSuccess, what);
            // Runs whether or not the request succeeded, so the dialog opened in onPreExecute is
            // always closed.
            BaseActivity.dismissProgressDialog(WorkingNewAffairActivity.this);
        }
    }
}
