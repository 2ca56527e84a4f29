/*
 * Sets up a mail search screen with a result list and four tabs: send, theme, recipient and all.
 * Each tab's click selects that tab and clears the other three, so exactly one tab is selected at
 * a time. initview makes the send tab the starting choice. A tab click changes only these four
 * views' selected state.
 */
package com.mirilix.app.ui.working.email;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mirilix.app.R;
import com.mirilix.app.adapter.WorkingEmailListAdapter;
import com.mirilix.app.eneity.WorkingEmailListEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 邮件搜索
 */
public class EmailSearchActivity extends Activity implements View.OnClickListener {
    /**
     * These four tab views form a single-choice group, kept in step by the four change methods
     * below.
     */
    private TextView seaech_email_send;
    private TextView seaech_email_theme;
    private TextView seaech_email_recipient;
    private TextView seaech_email_all;
    private ListView search_list;

    private WorkingEmailListAdapter adapter;
    List<WorkingEmailListEntity> list1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_working_email_search);
        initview();
    }

    private void initview() {
        search_list = (ListView) findViewById(R.id.search_list);
        seaech_email_send = (TextView) findViewById(R.id.seaech_email_send);
        seaech_email_theme = (TextView) findViewById(R.id.seaech_email_theme);
        seaech_email_recipient = (TextView) findViewById(R.id.seaech_email_recipient);
        seaech_email_all = (TextView) findViewById(R.id.seaech_email_all);
        seaech_email_send.setOnClickListener(this);
        seaech_email_theme.setOnClickListener(this);
        seaech_email_recipient.setOnClickListener(this);
        seaech_email_all.setOnClickListener(this);
        // Called only after all four views are found, because it sets the selected state on each
        // of them.
        changeSend();
    }

    private void initdata() {
        List<WorkingEmailListEntity> list = new ArrayList<WorkingEmailListEntity>();
        list.add(new WorkingEmailListEntity("1","天气不错","测试测试测试测试测试测试","天气","12：12"));
        list.add(new WorkingEmailListEntity("2","测试","测试测试测试测试","无主题","12：12"));
        list.add(new WorkingEmailListEntity("3","心情不错","测试测试测试测试测试测试","心情","12：12"));
        list.add(new WorkingEmailListEntity("4","阳光明媚","测试测试测试测试","阳光","12：12"));
    }

    @Override
    public void onClick(View v) {
        // Each tab id maps to the method that selects that tab. Any other id falls to default and
        // changes nothing.
        switch (v.getId()) {
            case R.id.seaech_email_send:
                changeSend();
                break;
            case R.id.seaech_email_theme:
                changeTheme();
                break;
            case R.id.seaech_email_recipient:
                changeRecipient();
                break;
            case R.id.seaech_email_all:
                changeAll();
                break;
            default:
                break;
        }
    }

    /**
     * Sets all four flags every time instead of toggling just two, so the result does not depend
     * on which tab was selected before.
     */
    private void changeSend() {
        seaech_email_send.setSelected(true);
        seaech_email_theme.setSelected(false);
        seaech_email_recipient.setSelected(false);
        seaech_email_all.setSelected(false);
    }

    /**
     * Same pattern as changeSend, with theme as the only selected tab.
     */
    private void changeTheme() {
        seaech_email_send.setSelected(false);
        seaech_email_theme.setSelected(true);
        seaech_email_recipient.setSelected(false);
        seaech_email_all.setSelected(false);
    }

    /**
     * Same pattern, with recipient as the only selected tab.
     */
    private void changeRecipient() {
        seaech_email_send.setSelected(false);
        seaech_email_theme.setSelected(false);
        seaech_email_recipient.setSelected(true);
        seaech_email_all.setSelected(false);
    }

    /**
     * Same pattern, with all as the only selected tab.
     */
    private void changeAll() {
        seaech_email_send.setSelected(false);
        seaech_email_theme.setSelected(false);
        seaech_email_recipient.setSelected(false);
        seaech_email_all.setSelected(true);
    }
}
