/*
 * Shows a searchable, paged list of picture news for the menu id passed in the launching intent,
 * and opens a detail screen for a tapped row. The list view's tag holds the current page number:
 * the first load, a pull-down and an Enter in the search box set it to 1, a pull-up raises it by
 * one, and each change starts a MyAsyn request for that page. MyAsyn sends the search text, menu
 * id, page and the stored user id and hash to the newsList service. A reply for page 1 replaces
 * the adapter's rows, and a reply for any later page is appended. searcjType is the shared title
 * filter that every request reads.
 */
package com.mirilix.app.ui.working.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mirilix.app.R;
import com.mirilix.app.adapter.NewsPhotosAdapter;
import com.mirilix.app.eneity.KeyMapBean;
import com.mirilix.app.eneity.NewsPhotosEntity;
import com.mirilix.app.net.AsyncTask;
import com.mirilix.app.net.Result;
import com.mirilix.app.util.AppException;
import com.mirilix.app.util.BaseActivity;
import com.mirilix.app.util.BaseApplication;
import com.mirilix.app.util.PreferenceHelper;
import com.mirilix.app.util.StringUtils;
import com.mirilix.app.widget.SearchView;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻图片列表
 *
 */
public class NewsPhotoListActivity extends BaseActivity {

    /**
     * Menu id from the launching intent; it is sent with every request to choose which news list
     * is fetched.
     */
    private String menuid="";
    private String viewType="";
    private NewsPhotosAdapter adapter;
    private	PullToRefreshListView photo_news_list;
    private TextView photot_news_hint;
    /**
     * Title filter sent as the title parameter, where empty means no filter; the search box sets
     * it and a pull-down clears it, so a pulled-down refresh drops an active search.
     */
    private String searcjType="";
    SearchView ed_img_search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        menuid=getIntent().getStringExtra("menuid");
        viewType=getIntent().getStringExtra("viewType");
        setContentView(R.layout.layout_news_photo_list);
        initdata();
    }

    /**
     * 数据初始化
     */

    private void initdata() {
        ed_img_search = (SearchView) findViewById(R.id.ed_img_search);
        //设置回车键的监听事件来实现搜索功能
        ed_img_search.setOnKeyListener(onKeyListener);
        photo_news_list=(PullToRefreshListView) findViewById(R.id.photo_news_list);
        photot_news_hint=(TextView) findViewById(R.id.photot_news_hint);
        photo_news_list.setEmptyView(photot_news_hint);

        // BOTH enables pull-down to reload the first page and pull-up to fetch the next one.
        photo_news_list.setMode(Mode.BOTH);
        photo_news_list.setOnRefreshListener(new OnRefreshListener2() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                // Pull-down restarts from page 1 without the search filter.
                searcjType="";
                photo_news_list.setTag("1");
                new MyAsyn().execute("1");

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {

                // The tag may hold the String "1" or an Integer stored by an earlier pull-up, so
                // it is read through toString; for example, after page 2 the next pull-up stores 3
                // and requests "3".
                int page = Integer.parseInt(photo_news_list.getTag().toString()) + 1;
                photo_news_list.setTag(page);
                new MyAsyn().execute(String.valueOf(page));

            }
        });
        photo_news_list.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Intent intent =new Intent(NewsPhotoListActivity.this,NewsImageDetailActivity.class);
                // The click position is one above the adapter index, so position 1 reads item 0;
                // the item's inform id is passed as contentfileid together with its title.
                intent.putExtra("contentfileid", adapter.getItem(position-1).getInformId());
                intent.putExtra("title", adapter.getItem(position-1).getTitle());
                Log.e("My Log", "getTitle------" + adapter.getItem(position-1).getTitle());
                Log.e("My Log", "getContentfileid------" + adapter.getItem(position-1).getInformId());
                startActivity(intent);

            }

        });
        // Page 1 is recorded before the first request so that onResult treats the reply as a fresh
        // list.
        photo_news_list.setTag("1");
        new MyAsyn().execute("1");
    }

    /**
     * Each execute runs one newsList request, and its first argument is the page index to fetch.
     */
    class MyAsyn extends AsyncTask<String, Object> {

        @Override
        protected Object doInBackground(int what, String... params)
                throws AppException {
            // The parameters are built when the task runs, from the current searcjType and menuid.
            List<KeyMapBean> list = new ArrayList<KeyMapBean>();
            list.add(new KeyMapBean("title", searcjType));
            list.add(new KeyMapBean("menuid", menuid));
            list.add(new KeyMapBean("pageIndex", params[0]));
            list.add(new KeyMapBean("userid", PreferenceHelper.getUserID(NewsPhotoListActivity.this)));
            list.add(new KeyMapBean("hash", PreferenceHelper.getHash(NewsPhotoListActivity.this)));
            // The reply is requested with the entity's simple name, and onResult casts it to
            // Result<NewsPhotosEntity>.
            return BaseApplication.mApplication.task.CommonWebService("newsList", list, NewsPhotosEntity.class.getSimpleName());
        }

        @Override
        protected void onResult(int what, Object result) {

            super.onResult(what, result);
            Result<NewsPhotosEntity> re = (Result<NewsPhotosEntity>) result;
            if (re.getType() == 0) {

                // A reply for page 1 replaces the list by clearing the old adapter, and a new
                // adapter is built only when rows came back; an empty first page leaves the
                // cleared adapter in place, shows a no-data message and lets the empty-view hint
                // appear.
                if(StringUtils.toInt(photo_news_list.getTag())==1){
                    if(adapter!=null){
                        adapter.clear();
                    }
                    if(re.list.size()>0){
                        adapter = new NewsPhotosAdapter(NewsPhotoListActivity.this, re.list);
                        photo_news_list.setAdapter(adapter);
                    }else{
                        if(adapter!=null){
                            adapter.notifyDataSetChanged();
                        }
                        photo_news_list.onRefreshComplete();
                        showText("暂无数据");
                    }

                }else{
                    // Later pages are appended to the existing adapter; an empty page adds
                    // nothing, but the tag keeps the raised page number.
                    if(re.list.size()>0){
                        adapter.addAll(re.list);
                    }

                }
                if(adapter!=null){
                    adapter.notifyDataSetChanged();
                }
                photo_news_list.onRefreshComplete();
            } else {
                // A non-zero type means failure; its message is shown, the refresh ends and the
                // list keeps its current data.
                showText(re.getMsg().toString());
                photo_news_list.onRefreshComplete();
            }
        }

        @Override
        protected void onPreExecute(int what) {
            super.onPreExecute(what);
            // Every request shows the progress dialog, and onPreResult dismisses it whether the
            // request succeeded or not.
            showProgressDialog(NewsPhotoListActivity.this);
        }

        @Override
        protected void onPreResult(boolean isSuccess, int what) {
            super.onPreResult(isSuccess, what);
            dismissProgressDialog(NewsPhotoListActivity.this);
            // A request that failed before any reply gets no onResult, so its refresh ends here.
            if (!isSuccess) {
                photo_news_list.onRefreshComplete();
            }
        }

    }

    private View.OnKeyListener onKeyListener = new View.OnKeyListener() {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {

            // Only the key-down of Enter starts a search, so the matching key-up does not send a
            // second request.
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN){
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // The soft keyboard is hidden before the search runs.
                if (imm.isActive()) {imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }if(!StringUtils.isEmptyOrNull(ed_img_search.getText().toString())){
                    // Non-empty text becomes the title filter and empty text clears it; either way
                    // the list reloads from page 1.
                    searcjType=ed_img_search.getText().toString();
                    photo_news_list.setTag("1");
                    new MyAsyn().execute("1");
                }else{
                    searcjType="";
                    photo_news_list.setTag("1");
                    new MyAsyn().execute("1");
                }
                // Returning true consumes Enter, while other keys return false so the box still
                // receives them as input.
                return true;}
            return false;}};
}
