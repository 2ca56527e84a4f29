package com.mirilix.app.ui.customer;

import com.mirilix.app.util.BaseActivity;

/*客户跟进*/

public class DocumentaryActivity extends BaseActivity {
}
