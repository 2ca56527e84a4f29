/*
 * Hosts two document tabs, each shown as a fragment in frame_content and selected with one of two
 * radio buttons. onCreate starts a listTree request. Its result is scanned for two directories
 * with fixed names. The id of each match is saved in preferences under its own key, and the radio
 * button for that tab is made visible. A non-zero result type shows the returned message in a
 * toast instead. Tapping the header's left area or pressing back finishes the activity.
 */
package com.mirilix.app.ui.documentcenter;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mirilix.app.R;
import com.mirilix.app.eneity.FileFragmentEntity;
import com.mirilix.app.eneity.KeyMapBean;
import com.mirilix.app.net.AsyncTask;
import com.mirilix.app.net.Result;
import com.mirilix.app.util.AppException;
import com.mirilix.app.util.BaseApplication;
import com.mirilix.app.util.PreferenceHelper;
import com.mirilix.app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class FragmentDocumentCenterActivity extends FragmentActivity implements View.OnClickListener {
	
	private RelativeLayout Left_Layout ;
	private TextView title ;
	private RadioButton rb_wdzx,rb_xmwd;
	private DocumentCenterFragment centerft;
	private DocumentProjectFragment projectft;
	private long lasttime;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.documentcenter_main_fragment);
		// The request is started before initView assigns rb_wdzx and rb_xmwd, which onResult uses.
		// So onResult depends on being delivered after onCreate has returned.
		new MyAsyn().execute();
		initView();
		initData();
		// The first tab is shown at once, whether or not the listTree result has arrived yet.
		clickWDZX();
	}

	private void initView() {
		Left_Layout = (RelativeLayout) findViewById(R.id.Left_Layout);
		Left_Layout.setVisibility(View.VISIBLE);
		title = (TextView) findViewById(R.id.title);
		title.setText("文档");
		
		rb_wdzx = (RadioButton) findViewById(R.id.rb_wdzx);
		rb_xmwd = (RadioButton) findViewById(R.id.rb_xmwd);
	}
	private void initData() {
		Left_Layout.setOnClickListener(this);
		rb_wdzx.setOnClickListener(this);
		rb_xmwd.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.Left_Layout:
			finish();
			break;
		case R.id.rb_wdzx:
			clickWDZX();
			break;
		case R.id.rb_xmwd:
			clickXMWD();
			break;
		default:
			break;
		}
	}
	private void clickWDZX() {
		// Each tab switch builds a new fragment and replaces the container's content without
		// adding to the back stack, so back leaves the activity instead of returning to the
		// previous tab.
		centerft = new DocumentCenterFragment();
		FragmentManager fragmentManager = getSupportFragmentManager();  
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();  
		fragmentTransaction.replace(R.id.frame_content, centerft);  
		fragmentTransaction.commit();
		rb_wdzx.setChecked(true);
	}
	
	private void clickXMWD() {
		projectft = new DocumentProjectFragment();
		FragmentManager fragmentManager = getSupportFragmentManager();  
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();  
		fragmentTransaction.replace(R.id.frame_content, projectft);  
		fragmentTransaction.commit();
		rb_xmwd.setChecked(true);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) { //确实按下退出键	
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 同步网络数据
	 * 
	 */
	class MyAsyn extends
			AsyncTask<String, Object> {
		@Override
		protected Object doInBackground(int what, String... params)
				throws AppException {
			// The list stays empty, so listTree is called with no parameters.
			List<KeyMapBean> keyMapList = new ArrayList<KeyMapBean>();
			return BaseApplication.mApplication.task.CommonWebService(
					"listTree", keyMapList,
					FileFragmentEntity.class.getSimpleName());
		}

		@Override
		protected void onResult(int what, Object result) {
			super.onResult(what, result);
			@SuppressWarnings("unchecked")
			Result<FileFragmentEntity> re = (Result<FileFragmentEntity>) result;

			// A type of 0 is the only case where the directory list is read; any other type shows
			// getMsg in a toast.
			if (re.getType() == 0) {

				if (re.list.size() > 0) {
					for(int i=0;i<re.list.size();i++){
						// Each entry is tested against both names independently. If a name occurs
						// twice, the later id overwrites the earlier one. For example, "文档中心"
						// entries with ids 5 and then 7 leave "wdzx" holding 7.
						if(StringUtils.isEquals(re.list.get(i).getDirName(), "项目文档中心")){
							PreferenceHelper.saveOne(FragmentDocumentCenterActivity.this,"xmwdzx",re.list.get(i).getDocdirId());
							// The radio buttons are only ever made visible here. If no entry
							// matches a name, that tab keeps whatever visibility the layout gives
							// it.
							rb_xmwd.setVisibility(View.VISIBLE);
						}
						if(StringUtils.isEquals(re.list.get(i).getDirName(), "文档中心")){
							PreferenceHelper.saveOne(FragmentDocumentCenterActivity.this,"wdzx",re.list.get(i).getDocdirId());
							rb_wdzx.setVisibility(View.VISIBLE);
						}
					}
				}

			} else {
				Toast.makeText(FragmentDocumentCenterActivity.this, re.getMsg().toString(), Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		protected void onPreExecute(int what) {
			super.onPreExecute(what);
		}

		@Override
		protected void onPreResult(boolean isSuccess, int what) {
			super.onPreResult(isSuccess, what);
		}

	}
}
