/*
 * Shows a fixed "about us" page: on creation it inflates the about layout, sets the screen title
 * and renders one hard-coded HTML string of two paragraphs into a single TextView.
 */
package com.mirilix.app.ui;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.mirilix.app.R;
import com.mirilix.app.util.BaseActivity;

public class AboutActivity extends BaseActivity{
    TextView tv_about;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_about);
        SetTitle("关于我们");
        tv_about=(TextView)findViewById(R.id.tv_about);
        // Html.fromHtml collapses ordinary whitespace, so the runs of &nbsp; entities are what
        // indent the first line of each paragraph.
        String soure="<div style=\"text-indent:2em\" >&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;示例科技公司是一家针对企事业单位提供专业化OA协同办公系统全面解决方案的高新技术公司,是国内专业协同OA公司。公司一直致力于自主产权 "+
                     "软件的开发和应用服务,在企业协同办公自动化、金融IT、ITO(软件外包)等领域积累了丰富的技术优势和品牌优势。专业从事企业信息化软件的研发、生产 "+
                     "和项目实施,并拥有自己的知识产权。公司是国家高新技术孵化企业。在技术科研上,为浙江大学和天津大学、上海等大学战略合作单位。</div>\u3000\n"+
                     "<div>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;示例科技公司拥有稳定且极具战斗力的研发团队,拥有高效的企业管理平台和专业的研究开发机构,主要研发人员均有硕士以上学历"+
                    "并具备一流IT企业的研发背景。致力于为客户提供高品质、高性价比的产品,在业界始终保持领先水平。</div>";
        // Html.fromHtml turns the markup into styled text, so each div starts a new block and the
        // entities show as visible spaces.
        tv_about.setText(Html.fromHtml(soure));
    }
}
