/*
 * Binds a phone book list that mixes two kinds of row in one adapter: entries whose mytpe is "1"
 * are index headers showing a name, and all others are person rows showing name, position and a
 * call button. There are no separate view types, so each branch checks the recycled view's holder
 * for a field that only its own layout fills, and inflates a new row when that field is missing.
 * Tapping call opens a bottom dialog to confirm dialing. The dialog and its views are kept in
 * shared fields, so only the most recently opened dialog is tracked.
 */
package com.mirilix.app.adapter;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirilix.app.R;
import com.mirilix.app.eneity.WorkingTelBookEntity;
import com.mirilix.app.util.StringUtils;

import java.util.List;

/*
 * 电话本Adapter
 * */
public class WorkingTelBookAdapter extends BaseAdapter<WorkingTelBookEntity> {

    private Context context;
    /**
     * The dialog most recently built by ShowDialog, or null before the first call tap. The view
     * fields below belong to it and are overwritten with each new dialog.
     */
    Dialog mDialog;
    TextView hintText;
    TextView btn_cancel;
    TextView btn_sure;
    ImageView iv_two_delete;

    public WorkingTelBookAdapter(Context activity, List<WorkingTelBookEntity> list) {
        super(activity, list);
        this.context = activity;

    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // The item is read first because its mytpe decides which kind of row to build. mytpe must
        // not be null, since equals is called on it.
        final WorkingTelBookEntity bean = getItem(i);

        //mytpe=1,首字母；其他,列表数据
        if (bean.getMytpe().equals("1")) {
            ViewHolder headerHolder = null;

            // A recycled person row has no icon view: it is not reused for a header.
            if (view == null || ((ViewHolder) view.getTag()).textbook_iv_img == null) {
                headerHolder = new ViewHolder();

                view = LayoutInflater.from(mContext).inflate(R.layout.layout_working_telbook_itemone,
                        null);

                // A header holder never sets telbook_tv_call, and the person branch tests that
                // field to reject a recycled header.
                headerHolder.textbook_iv_img = (ImageView) view.findViewById(R.id.textbook_iv_img);
                headerHolder.telbook_tv_text = (TextView) view.findViewById(R.id.telbook_tv_text);

                view.setTag(headerHolder);
            } else {
                headerHolder = (ViewHolder) view.getTag();
            }

            if (!StringUtils.isNullOrEmpty(bean.getName())) {
                headerHolder.telbook_tv_text.setText(bean.getName());
            } else {
                headerHolder.telbook_tv_text.setText("暂无");
            }
        } else {
            ViewHolder Holder = null;

            // A recycled header row has no call view: it is not reused for a person.
            if (view == null || ((ViewHolder) view.getTag()).telbook_tv_call == null) {
                Holder = new ViewHolder();

                view = LayoutInflater.from(mContext).inflate(R.layout.layout_working_telbook_itemtwo,
                        null);

                // Only a person holder fills telbook_tv_call, and it leaves textbook_iv_img null,
                // which makes the header branch reject this view when it is recycled.
                Holder.textbook_tv_title = (TextView) view.findViewById(R.id.textbook_tv_title);
                Holder.telbook_tv_text = (TextView) view.findViewById(R.id.telbook_tv_text);
                Holder.telbook_tv_call = (TextView) view.findViewById(R.id.telbook_tv_call);

                view.setTag(Holder);
            } else {
                Holder = (ViewHolder) view.getTag();
            }

            if (!StringUtils.isNullOrEmpty(bean.getUsername())) {
                Holder.telbook_tv_text.setText(bean.getUsername());
            } else {
                Holder.telbook_tv_text.setText("暂无");
            }

            if (!StringUtils.isNullOrEmpty(bean.getPosition())) {
                Holder.textbook_tv_title.setText(bean.getPosition());
            } else {
                Holder.textbook_tv_title.setText("暂无");
            }

            // The call listener is attached on every bind, so a recycled row dials the number of
            // its current item.
            Holder.telbook_tv_call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // With no mobile number, a message is shown through showText and no dialog
                    // opens.
                    if (!StringUtils.isNullOrEmpty(bean.getMobile())) {
                        Log.e("My Log", "bean.getMobile()-----" + bean.getMobile());
                        // Any dialog still showing is dismissed before a new one replaces it in
                        // mDialog, so the old one is not left on screen untracked.
                        if (mDialog != null && mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                        ShowDialog("确认拨号：" + bean.getMobile(), bean.getMobile());
                    } else {
                        showText("您选择的用户暂无联系方式");
                    }
                }
            });
        }
        return view;
    }

    /**
     * Builds and shows a new confirmation dialog on each call: text is the prompt shown in
     * text_hint, and mobile is the number dialed on confirm. The close icon and the cancel button
     * only dismiss the dialog; the confirm button calls StringUtils.SetPhoneCall with the
     * adapter's context and then dismisses.
     */
    private void ShowDialog(String text, final String mobile) {
        mDialog = new Dialog(context, R.style.MyDialogStyleBottom);
        mDialog.setContentView(R.layout.layout_call_dialog);
        btn_cancel = (TextView) mDialog.findViewById(R.id.my_btn_cancel);
        iv_two_delete = (ImageView) mDialog.findViewById(R.id.iv_two_delete);
        btn_sure = (TextView) mDialog.findViewById(R.id.my_btn_sure);
        hintText = (TextView) mDialog.findViewById(R.id.text_hint);
        hintText.setText(text);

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

                StringUtils.SetPhoneCall(context, mobile);
                mDialog.dismiss();
            }
        });
        mDialog.show();
    }

    /**
     * One holder class serves both kinds of row; which of its fields are null shows which layout a
     * recycled view came from.
     */
    class ViewHolder {

        TextView textbook_tv_title;
        TextView telbook_tv_text;
        TextView telbook_tv_call;
        ImageView textbook_iv_img;
    }

}
