/*
 * Loads the news menu list for the signed-in user when the screen opens. onCreate inflates the
 * layout, fills the @Bind fields through ButterKnife and starts MyAsyn. MyAsyn shows a progress
 * dialog, calls "newsMenuList" with the user id and hash, dismisses the dialog in onPreResult and
 * shows the server message on an error reply.
 */
package com.mirilix.app.ui.working.news;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.mirilix.app.R;
import com.mirilix.app.eneity.KeyMapBean;
import com.mirilix.app.eneity.WorkingNewsEntity;
import com.mirilix.app.net.AsyncTask;
import com.mirilix.app.net.Result;
import com.mirilix.app.util.AppException;
import com.mirilix.app.util.BaseActivity;
import com.mirilix.app.util.BaseApplication;
import com.mirilix.app.util.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

public class NewsListActivity extends BaseActivity {

	@Bind(R.id.btn_arrow) ImageView btnArrow;
	@Bind(R.id.hscrollview) HorizontalScrollView hscrollview;
	@Bind(R.id.loading_home) RelativeLayout loadingHome;
	@Bind(R.id.txt_tx) TextView txtTx;
	@Bind(R.id.musicianPager) ViewPager musicianPager;
	@Bind(R.id.title_bar) LinearLayout titleBar;

	private List<TextView> mMusicianViewList = new ArrayList<>();


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_working_newslist);
		// This must follow setContentView, because the binder looks up the views by id in the
		// inflated layout.
		ButterKnife.bind(this);
		new MyAsyn().execute();
	}

	class MyAsyn extends AsyncTask<String, Object> {
		@SuppressWarnings("unchecked")
		@Override
		protected Object doInBackground(int what, String... params) throws AppException {
			List<KeyMapBean> list = new ArrayList<KeyMapBean>();
			list.add(new KeyMapBean("userid", PreferenceHelper.getUserID(NewsListActivity.this)));
			list.add(new KeyMapBean("hash", PreferenceHelper.getHash(NewsListActivity.this)));
			// The reply is parsed as WorkingNewsEntity.
			return BaseApplication.mApplication.task.CommonWebService("newsMenuList", list, WorkingNewsEntity.class.getSimpleName());
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onResult(int what, Object result) {
			super.onResult(what, result);
			Result<WorkingNewsEntity> re = (Result<WorkingNewsEntity>) result;
			if (re.getType() == 0) {
				if(re.list.size()>0);
			} else {
				// A non-zero type shows the server's message text.
				showText(re.getMsg());
			}
		}

		@Override
		protected void onPreExecute(int what) {
			super.onPreExecute(what);
			showProgressDialog(NewsListActivity.this);
		}

		@Override
		protected void onPreResult(boolean isSuccess, int what) {
			super.onPreResult(isSuccess, what);
			// Dismisses the dialog that onPreExecute showed.
			dismissProgressDialog(NewsListActivity.this);
		}
	}
}
