/*
 * Shows a paged, searchable list of notices in a pull-to-refresh list, opens a detail screen
 * chosen by each notice's type, and lets the user delete notices. The current page number lives as
 * a string in the list view's tag. Pull-down and search reset it to "1" and pull-up increments it;
 * MyAsyn reads it back when a result arrives to decide whether to replace the list or append to
 * it. The title-bar text doubles as the edit-mode switch: while editing, adapter checkbox
 * callbacks collect ids in chooseId, and the confirmation dialog sends them as one string in a
 * delete request. A successful delete clears the selection, leaves edit mode and reloads page one.
 */
package com.mirilix.app.fragment;

import android.app.Dialog;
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mirilix.app.R;
import com.mirilix.app.UpdateManager;
import com.mirilix.app.adapter.MsgFragmentAdapter;
import com.mirilix.app.adapter.NoticeAdapter;
import com.mirilix.app.eneity.KeyMapBean;
import com.mirilix.app.eneity.NoticeEntity;
import com.mirilix.app.net.AsyncTask;
import com.mirilix.app.ui.working.affair.NeedAffairActivity;
import com.mirilix.app.ui.working.email.EmailDetailsActivity;
import com.mirilix.app.ui.working.news.NewsDetailActivity;
import com.mirilix.app.ui.working.news.NewsImageDetailActivity;
import com.mirilix.app.util.AppException;
import com.mirilix.app.util.BaseApplication;
import com.mirilix.app.util.PreferenceHelper;
import com.mirilix.app.util.StringUtils;
import com.mirilix.app.widget.SearchView;

import java.util.ArrayList;
import java.util.List;

public class MessageFragment extends Fragment implements NoticeAdapter.OnClickMsgCheck {
    private PullToRefreshListView pListView;
    private SearchView edSearch;
    TextView txt_right;
    TextView btn_cancel;
    TextView btn_sure;
    RelativeLayout Right_Layout;
    private RelativeLayout loading_layout;
    private MsgFragmentAdapter adapter;
    /**
     * Last list response; changeEdit only touches items once this is non-null, i.e. after at least
     * one list result has arrived.
     */
    com.mirilix.app.net.Result<NoticeEntity> re;
    /**
     * Request code passed to MyAsyn as "what"; DelMsg below is the other code handled.
     */
    private static final int GetMsg = 105;
    Dialog mDialog;
    private NoticeAdapter nAadapter;
    private static final int DelMsg = 112;
    /**
     * Search text sent as the "title" parameter of every list request; only the search key
     * listener changes it, so it persists across pull-to-refresh.
     */
    private String searcjType = "";
    ImageView iv_two_delete;
    TextView hintText;
    String delString;
    /**
     * Ids of notices checked in edit mode; cleared on resume and after a successful delete.
     */
    List<String> chooseId = new ArrayList<String>();
    private TextView msg_fmt_hint;

    /**
     * Only inflates the layout; every view is looked up later through the activity in initview, so
     * those ids must be reachable from the activity's view hierarchy.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.layout_msg_fragment, container, false);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        // Called here rather than in onCreateView because initview finds views with
        // getActivity().findViewById, which needs this fragment's view attached to the activity.
        initview();
    }

    /**
     * Adapter index of the last tapped row, i.e. the list position minus the header row.
     */
    int positionId;
    Context context;
    /**
     * Runs an update check, binds the title-bar button, list and search field, and installs every
     * listener; it must run before onResume, which uses txt_right and pListView.
     */
    private void initview()
    {
        UpdateManager.getUpdateManager().checkAppUpdate(getActivity(),false);
        context = getActivity();
        Right_Layout=((RelativeLayout)getActivity().findViewById(R.id.Right_Layout));
        txt_right = (TextView) getActivity().findViewById(R.id.txt_right);
        Right_Layout.setVisibility(View.VISIBLE);
        txt_right.setText("编辑");
        pListView = (PullToRefreshListView) getActivity().findViewById(R.id.msg_pull_refresh_list);
        msg_fmt_hint=(TextView) getActivity().findViewById(R.id.msg_fmt_hint);
        edSearch= ((SearchView) getActivity().findViewById(R.id.ed_msg_search));
        // BOTH enables pull-down (reload page 1) and pull-up (load the next page) through the
        // listener set below.
        pListView.setMode(PullToRefreshBase.Mode.BOTH);
        pListView.setEmptyView(msg_fmt_hint);
        txt_right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The label text is the mode state: "编辑" means not editing, so the first tap
                // enters edit mode and relabels, and a tap on the new label starts a delete.
                if (txt_right.getText().equals("编辑")) {
                    changeEdit("删除", true);
                } else {
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                    // Ids are prepended with a trailing comma, e.g. selection [a, b, c] builds
                    // "a,", then "b,a,", then "c,b,a,".
                    delString = "";

                    if (chooseId != null && chooseId.size() > 0) {
                        for (int i = 0; i < chooseId.size(); i++) {
                            delString = chooseId.get(i) + "," + delString;
                        }
                    } else {
                        // With nothing selected the tap just leaves edit mode, without a dialog or
                        // request.
                        changeEdit("编辑", false);
                        return;
                    }

                    ShowDialog(delString);

                }
            }
        });

        pListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The tag is reset before the request so that onResult sees page 1 and replaces
                // the adapter instead of appending.
                pListView.setTag("1");
                new MyAsyn().execute(GetMsg, "1");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Next page is the tag plus one, e.g. tag "2" requests page "3"; the tag is stored
                // before the request so onResult takes the append path.
                int _pageIndex = StringUtils.toInt(pListView.getTag()) + 1;
                pListView.setTag(String.valueOf(_pageIndex));
                new MyAsyn().execute(GetMsg, String.valueOf(_pageIndex));
            }
        });
        pListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The position counts the pull-to-refresh header row, so one is subtracted to get
                // the adapter index. The same offset is used for the long-click below.
                positionId = position - 1;
                Log.e("My Log",
                        "nAadapter.getItem(position-1).getAction()------"
                                + nAadapter
                                .getItem(positionId).getAction());
                // Routing by type: "1" opens the news detail with file id, title, writer and send
                // time; "2" the image news detail; "3" the email detail; "4" the affair screen.
                // Each needs a non-empty action; any other case shows the not-found toast.
                if (StringUtils.isEquals("1", nAadapter
                        .getItem(positionId).getImtype())
                        && !StringUtils.isNullOrEmpty(nAadapter
                        .getItem(positionId).getAction())) {
                    context.startActivity(new Intent(context,
                            NewsDetailActivity.class)
                            .putExtra("contentfileid",
                                    nAadapter.getItem(positionId).getAction())
                            .putExtra("title",
                                    nAadapter.getItem(positionId)
                                            .getTitle())
                            .putExtra("writer",
                                    nAadapter.getItem(positionId)
                                            .getWriter())
                            .putExtra("issuetime",
                                    nAadapter.getItem(positionId)
                                            .getSendtime())
                            .putExtra("viewType", "普通新闻"));
                } else if (StringUtils.isEquals("2", nAadapter
                        .getItem(positionId).getImtype())
                        && !StringUtils.isNullOrEmpty(nAadapter
                        .getItem(positionId).getAction())) {
                    context.startActivity(new Intent(context,
                            NewsImageDetailActivity.class)
                            .putExtra("contentfileid",
                                    nAadapter.getItem(positionId).getAction())
                            .putExtra("title",
                                    nAadapter.getItem(positionId)
                                            .getTitle())
                            .putExtra("viewType", "图片新闻"));
                } else if (StringUtils.isEquals("3", nAadapter
                        .getItem(positionId).getImtype())
                        && !StringUtils.isNullOrEmpty(nAadapter
                        .getItem(positionId).getAction())) {
                    context.startActivity(new Intent(context,
                            EmailDetailsActivity.class)
                            .putExtra("objId",
                                    nAadapter.getItem(positionId)
                                            .getAction()));
                } else if (StringUtils.isEquals("4", nAadapter
                        .getItem(positionId).getImtype())
                        && !StringUtils.isNullOrEmpty(nAadapter
                        .getItem(positionId).getAction())) {
                    // An affair can only be opened when form id, activity instance id and object
                    // id are all present; otherwise the same not-found toast is shown.
                    if (!StringUtils.isNullOrEmpty(nAadapter
                            .getItem(positionId).getFormId())
                            && !StringUtils.isNullOrEmpty(nAadapter
                            .getItem(positionId)
                            .getActivityInsId())
                            && !StringUtils.isNullOrEmpty(nAadapter
                            .getItem(positionId).getObjId())) {
                        context.startActivity(new Intent(context,
                                NeedAffairActivity.class)
                                .putExtra("objId",
                                        nAadapter.getItem(positionId)
                                                .getObjId())
                                .putExtra("formId",
                                        nAadapter.getItem(positionId)
                                                .getFormId())
                                .putExtra("activityInsId",
                                        nAadapter.getItem(positionId)
                                                .getActivityInsId()));
                    } else {
                        Toast.makeText(context,"您选择的流程不存在，或已处理，请到代办流程中查看", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, "您选择的流程不存在，或已处理，请到代办流程中查看", Toast.LENGTH_SHORT)
                            .show();
                }
            }
        });
        // Set on the inner ListView, whose positions also include the header, hence position-1
        // below; the dialog gets a single id with no trailing comma.
        pListView.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int position, long id) {

                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }

                ShowDialog(nAadapter.getItem(position-1).getId());
                Log.e("My Log",
                        "---------------------istview的item的长按事件nAadapter.getItem(position).getId()---------"
                                + nAadapter.getItem(position-1).getId());
                return true;
            }
        });

        edSearch.setOnKeyListener(onKeyListener);
    }
    @Override
    public void onResume()
    {
        super.onResume();
        // Returning to the fragment resets the label to "编辑" and empties the selection; item
        // checkbox visibility is not reset here.
        txt_right.setText("编辑");
        chooseId.clear();
        // setRefreshing is posted with a 500 ms delay rather than called directly.
        pListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                pListView.setRefreshing();
            }
        },500);
    }
    /**
     * Callback from NoticeAdapter's checkboxes; position is already an adapter index, so no header
     * offset applies, and the item's checked flag is stored so it survives redraws.
     */
    @Override
    public void OnMsgCheck(int position, boolean ischecked, String id) {
        if (chooseId != null) {
            if (ischecked) {
                // No duplicate check: checking the same id twice would add it twice and it would
                // appear twice in the delete string.
                chooseId.add(id);
            } else {
                for (int i = 0; i < chooseId.size(); i++) {
                    if (StringUtils.isEquals(chooseId.get(i), id)) {
                        chooseId.remove(i);
                    }
                }
            }
        }
        Log.d("my Log", "chooseId.size-----" + chooseId.size());
        nAadapter.getItem(position).setIschecked(ischecked);
        nAadapter.notifyDataSetChanged();
    }

    /**
     * Sets the button label and shows or hides each loaded item's checkbox; before the first list
     * result nothing but the label changes.
     */
    private void changeEdit(String text, boolean isShow) {
        txt_right.setText(text);
        if (nAadapter != null && re != null) {
            for (int i = 0; i < nAadapter.getCount(); i++) {
                nAadapter.getItem(i).setIsshowing(isShow);
            }
            nAadapter.notifyDataSetChanged();
        }

    }

    /**
     * Builds a new bottom dialog on every call and rebinds the shared button fields to it; the
     * close icon and cancel only dismiss, while confirm starts the delete request with the given
     * ids.
     */
    private void ShowDialog(final String ids) {
        mDialog = new Dialog(context,
                R.style.MyDialogStyleBottom);
        mDialog.setContentView(R.layout.layout_sure_dialog);
        btn_cancel = (TextView) mDialog.findViewById(R.id.my_btn_cancel);
        iv_two_delete = (ImageView) mDialog.findViewById(R.id.iv_two_delete);
        btn_sure = (TextView) mDialog.findViewById(R.id.my_btn_sure);
        hintText=(TextView)mDialog.findViewById(R.id.text_hint);
        hintText.setText("您确认删除选中的通知？");
        iv_two_delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDialog.dismiss();

            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        btn_sure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new MyAsyn().execute(DelMsg, ids);
                mDialog.dismiss();
            }
        });
        mDialog.show();
    }


    /**
     * Needed after every load because page 1 creates a new NoticeAdapter that does not yet have
     * this fragment as its check listener.
     */
    private void setOnChecked() {
        if (nAadapter != null) {
            nAadapter.setmOnClickMsgCheck(this);
        }
    }

    /**
     * Runs the requests built in doInBackground and handles their results; "what" carries the
     * request code and params carries the page number or the id string.
     */
    class MyAsyn extends AsyncTask<String, Object> {

        @Override
        protected Object doInBackground(int what, String... params)
                throws AppException {

            Object response = null;
            // what selects the request. Both calls send the stored userid and hash; GetMsg adds
            // pageIndex and the search text; DelMsg adds the id string. Any other code returns null.
            switch (what) {
                case GetMsg:
                    List<KeyMapBean> list = new ArrayList<KeyMapBean>();
                    list.add(new KeyMapBean("pageIndex", params[0]));
                    list.add(new KeyMapBean("title", searcjType));
                    list.add(new KeyMapBean("userid", PreferenceHelper
                            .getUserID(context)));
                    list.add(new KeyMapBean("hash",PreferenceHelper
                            .getHash(context)));
                    // Calls the "imqueeuList" service method, passing the class name so the
                    // response is parsed into NoticeEntity items.
                    response = BaseApplication.mApplication.task.CommonWebService("imqueeuList", list, NoticeEntity.class.getSimpleName());
                    break;

                case DelMsg:
                    List<KeyMapBean> Dlist = new ArrayList<KeyMapBean>();
                    Dlist.add(new KeyMapBean("id", params[0]));
                    Dlist.add(new KeyMapBean("userid", PreferenceHelper
                            .getUserID(context)));
                    Dlist.add(new KeyMapBean("hash", PreferenceHelper
                            .getHash(context)));
                    // Same service call with the "deletNotice" method; params[0] is the id string
                    // built from the selection or a single long-clicked id.
                    response = BaseApplication.mApplication.task.CommonWebService("deletNotice", Dlist, NoticeEntity.class.getSimpleName());
                    break;
            }

            return response;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void onResult(int what, Object result) {
            super.onResult(what, result);
            switch (what) {
                case GetMsg:

                    // Stored in the field, which changeEdit later checks before changing items.
                    re = (com.mirilix.app.net.Result<NoticeEntity>) result;
                    // Type 0 is treated as success; any other type shows the server message and ends
                    // the refresh.
                    if (re.getType() == 0) {
                        // The tag set when the request started decides the branch: "1" replaces
                        // the list, e.g. "3" appends to the existing adapter.
                        int _newPageindex = StringUtils.toInt(pListView
                                .getTag());
                        if (_newPageindex == 1) {
                            if (nAadapter != null) {
                                // Old items are cleared first so an empty first page shows the
                                // empty view; the cleared adapter stays attached.
                                nAadapter.clear();
                            }

                            if (re.list.size() > 0) {
                                // A new adapter is created rather than refilled, which is why
                                // setOnChecked must run afterwards.
                                nAadapter = new NoticeAdapter(context, re.list);
                                pListView.setAdapter(nAadapter);
                                nAadapter.notifyDataSetChanged();
                            } else {
                                pListView.onRefreshComplete();

                                Toast.makeText(context, "暂无数据", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // An empty later page leaves the list unchanged.
                            if (re.list.size() > 0) {
                                nAadapter.addAll(re.list);
                                nAadapter.notifyDataSetChanged();
                            }
                        }
                        setOnChecked();
                        pListView.onRefreshComplete();

                    } else {
                        pListView.onRefreshComplete();
                        Toast.makeText(context, re.getMsg()
                                        .toString(),
                                Toast.LENGTH_SHORT).show();
                    }
                    break;
                case DelMsg:
                    @SuppressWarnings("unchecked")
                    com.mirilix.app.net.Result<NoticeEntity> re = (com.mirilix.app.net.Result<NoticeEntity>) result;
                    if (re.getType() == 0) {
                        chooseId.clear();
                        changeEdit("编辑", false);
                        Toast.makeText(context, re.getMsg(), Toast.LENGTH_SHORT)
                                .show();
                        pListView.setTag("1");
                        // Reloads from page 1 so deleted rows disappear; the tag is reset first so
                        // the reload replaces the adapter.
                        new MyAsyn().execute(GetMsg, "1");
                        pListView.onRefreshComplete();
                    }
                    break;

                default:
                    break;
            }

        }

        @Override
        protected void onPreExecute(int what) {
            super.onPreExecute(what);
        }

        @Override
        protected void onPreResult(boolean isSuccess, int what) {
            super.onPreResult(isSuccess, what);
            // A failed request gets no onResult, so its refresh is ended here.
            if (!isSuccess) {
                pListView.onRefreshComplete();
            }
        }


    }

    /**
     * On Enter key-down, hides the keyboard, stores the field text as the search term (or an empty
     * term when the field is blank) and reloads page 1; returning true consumes the key.
     */
    private View.OnKeyListener onKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_ENTER
                    && event.getAction() == KeyEvent.ACTION_DOWN) {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0); //强制隐藏键盘
                }// 隐藏输入法

                if (!StringUtils.isEmptyOrNull(edSearch.getText()
                        .toString())) {
                    searcjType = edSearch.getText().toString();// 获取与输入的字符
                    pListView.setTag("1");
                    new MyAsyn().execute(GetMsg, "1");
                } else {
                    searcjType = "";
                    pListView.setTag("1");
                    new MyAsyn().execute(GetMsg, "1");
                }
                return true;
            }
            return false;
        }
    };
}
