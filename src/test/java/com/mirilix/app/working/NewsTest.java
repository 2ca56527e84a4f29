/*
 * Tests of the information center opened from its work tile and of the screens behind its menu
 * cells: picture news, text news, a text page and attachment lists with download and open.
 * newsCenter opens the tile and waits for the group list. cells builds each cell of a group
 * straight from the adapters instead of from laid-out children, and openMenu taps the cell whose
 * text matches and returns the screen it starts. Several reload tests end with an expired session
 * hash and an unreachable server, each of which must end the pull refresh.
 */
package com.mirilix.app.working;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mirilix.app.R;
import com.mirilix.app.eneity.DownFileListEntity;
import com.mirilix.app.ui.PDFReaderActivity;
import com.mirilix.app.ui.working.WorkingNewsActivity;
import com.mirilix.app.ui.working.news.DownFileListActivity;
import com.mirilix.app.ui.working.news.NewsDetailActivity;
import com.mirilix.app.ui.working.news.NewsImageDetailActivity;
import com.mirilix.app.ui.working.news.NewsPhotoListActivity;
import com.mirilix.app.ui.working.news.NewsTextActivity;
import com.mirilix.app.ui.working.news.NewsTextListActivity;
import com.mirilix.app.widget.LineGridView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

public class NewsTest extends WorkingTestBase {

    /** 信息中心 (the tile opens WorkingNewsActivity), its groups and their cells. */
    private WorkingNewsActivity newsCenter() {
        // "infoMag" is the backend key of the information tile that openTile taps.
        WorkingNewsActivity news = openTile("zhangwei", "zw123456", "infoMag");
        waitForAdapter((ListView) news.findViewById(R.id.lv_news));
        return news;
    }

    /** The cells of the group row `group`. */
    private static List<View> cells(WorkingNewsActivity news, int group) {
        ListView lv = (ListView) news.findViewById(R.id.lv_news);
        // getView with no view to reuse builds a fresh group row, which gives its inner grid
        // without a layout pass.
        LineGridView grid = (LineGridView) lv.getAdapter().getView(group, null, lv).findViewById(R.id.news_gridview);
        List<View> cells = new ArrayList<View>();
        // A group whose grid has no adapter yields an empty list, which is how the third group
        // ends up with 0 cells.
        for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
            cells.add(grid.getAdapter().getView(i, null, grid));
        }
        return cells;
    }

    /** Taps the cell named `menu` of group `group` and returns the screen it opens. */
    private <T extends android.app.Activity> T openMenu(WorkingNewsActivity news, int group, String menu) {
        for (View cell : cells(news, group)) {
            // Cells are matched by their text, so a renamed menu entry fails with the
            // AssertionError below.
            if (texts(cell).equals(menu)) {
                click(cell.findViewById(R.id.ll_gv));
                return next(news);
            }
        }
        throw new AssertionError("no cell " + menu);
    }

    @Test
    public void menuGroupsAndCells() {
        WorkingNewsActivity news = newsCenter();
        ListView lv = (ListView) news.findViewById(R.id.lv_news);
        assertEquals(Arrays.asList("新闻资讯", "文件下载", "互动论坛"), rows(lv));
        List<String> names = new ArrayList<String>();
        for (View cell : cells(news, 0)) {
            names.add(texts(cell));
        }
        assertEquals(Arrays.asList("公司新闻", "图片新闻", "公司简介"), names);
        assertEquals(2, cells(news, 1).size());
        // The third group hides its title and has no cells.
        assertEquals(View.GONE, lv.getAdapter().getView(2, null, lv).findViewById(R.id.tv_news_title).getVisibility());
        assertEquals(0, cells(news, 2).size());
    }

    @Test
    public void photoMenuShowsPicturesAndAPictureNews() throws Exception {
        final NewsPhotoListActivity photos = openMenu(newsCenter(), 0, "图片新闻");
        PullToRefreshListView list = (PullToRefreshListView) photos.findViewById(R.id.photo_news_list);
        assertEquals(Arrays.asList("一季度工作总结会现场", "春季员工运动会"), waitForRows(list, "一季度"));
        // Position 2 is the second picture item, the one whose title the detail screen shows.
        tap(list, 2);
        NewsImageDetailActivity detail = next(photos);
        assertEquals("春季员工运动会", ((TextView) detail.findViewById(R.id.title)).getText().toString());
        ListView pics = (ListView) detail.findViewById(R.id.listview);
        waitForAdapter(pics);
        assertEquals(2, pics.getAdapter().getCount());
        // The adapter items are image URLs on the test backend; fetching the first one yields PNG
        // data, whose signature has "PNG" at bytes 1 to 3.
        String url = (String) pics.getAdapter().getItem(0);
        assertTrue(url, url.startsWith("http://127.0.0.1:" + backend.port() + "/attach.download?objId="));
        byte[] png = read(new java.net.URL(url).openStream());
        assertEquals("PNG", new String(png, 1, 3, "ISO-8859-1"));
        // a refused or failed reload ends its refresh
        save("hash", "expired");
        pull(list, 100, 400);
        pullUnreachable(list);
    }

    @Test
    public void textMenuListsNewsSearchablePagedAndShowsTheArticle() {
        final NewsTextListActivity texts = openMenu(newsCenter(), 0, "公司新闻");
        final PullToRefreshListView list = (PullToRefreshListView) texts.findViewById(R.id.photo_news_list);
        List<String> first = waitForRows(list, "公司召开");
        assertEquals(5, first.size());
        // Each row reads as title, writer and issue date joined by '|'.
        assertEquals("公司召开2016年第一季度工作总结会|李娜|2016-04-08", first.get(0));
        // The first page holds 5 news items and the pull-up adds 2 more, so the 7th row is at
        // index 6.
        pullUp(list);
        waitForRows(list.getRefreshableView(), 7);
        assertEquals("2016年度春季招聘启动|刘洋|2016-03-01", rows(list).get(6));

        tap(list, 1);
        NewsDetailActivity article = next(texts);
        assertEquals("发布人：李娜", ((TextView) article.findViewById(R.id.txt_from)).getText().toString());
        String html = waitForHtml((WebView) article.findViewById(R.id.web_content));
        assertTrue(html, html.contains("<p>4月8日上午，公司在三楼会议室召开第一季度工作总结会，总经理张伟出席并讲话。</p>"));
        // Inline images in the article point at the backend's attachment download.
        assertTrue(html, html.contains("<img src=\"http://127.0.0.1:" + backend.port() + "/attach.download?objId="));

        search(texts, R.id.ed_img_search, "通知");
        // The search narrows the list to the one title containing the word.
        assertEquals(Arrays.asList("关于清明节放假安排的通知|王芳|2016-03-30"), waitForRows(list, "关于"));
        // a refused or failed reload ends its refresh
        save("hash", "expired");
        pull(list, 100, 400);
        pullUnreachable(list);
    }

    @Test
    public void textPageMenuShowsItsText() {
        final NewsTextActivity page = openMenu(newsCenter(), 0, "公司简介");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((TextView) page.findViewById(R.id.tv_content)).getText().toString().startsWith("明远科技有限公司成立于2008年");
            }
        });
    }

    @Test
    public void attachmentMenuPagesAndASearchWithoutMatchShowsTheHint() {
        DownFileListActivity files = openMenu(newsCenter(), 1, "表格下载");
        PullToRefreshListView list = (PullToRefreshListView) files.findViewById(R.id.lv_downfile);
        // The first page shows 5 files; a pull-up adds 1, so the new file is at index 5.
        assertEquals(5, waitForRows(list, "差旅费标准").size());
        pullUp(list);
        waitForRows(list.getRefreshableView(), 6);
        assertEquals("会议室预订表.txt", rows(list).get(5));
        search(files, R.id.ed_down_search, "没有这样的文件");
        // A search with no match empties the list and shows the hint view.
        waitForRows(list.getRefreshableView(), 0);
        assertEquals(View.VISIBLE, files.findViewById(R.id.tv_hint).getVisibility());
    }

    @Test
    public void attachmentMenuDownloadsAndOpensFiles() throws Exception {
        final DownFileListActivity files = openMenu(newsCenter(), 1, "规章制度");
        PullToRefreshListView list = (PullToRefreshListView) files.findViewById(R.id.lv_downfile);
        assertEquals(Arrays.asList("员工手册.pdf", "考勤管理办法.txt"), waitForRows(list, "员工手册"));
        // a pull-down reloads the list and its refresh ends, also with the server out of reach
        pull(list, 100, 400);
        assertEquals(Arrays.asList("员工手册.pdf", "考勤管理办法.txt"), rows(list));
        pullUnreachable(list);

        // Downloads are saved under file/ in external storage, using the attachment's name.
        final File pdf = new File(Environment.getExternalStorageDirectory(), "file/员工手册.pdf");
        // Adapter item 1 is the file at tap position 1; its served bytes are what the saved file
        // must contain.
        final byte[] served = backend.store.getAttachment(((DownFileListEntity) list.getRefreshableView().getAdapter()
                .getItem(1)).getAttachFileId()).bytes;
        // The first tap downloads the file and shows the completion toast; waitForFile waits until
        // the saved bytes equal the served ones.
        tap(list, 1);
        assertEquals("文件：员工手册.pdf下载完成", ShadowToast.getTextOfLatestToast());
        waitForFile(pdf, served);
        // Once the file exists, a second tap opens it in PDFReaderActivity with its path as an
        // extra instead of downloading again.
        tap(list, 1);
        Intent open = shadowOf(files).getNextStartedActivity();
        assertEquals(PDFReaderActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(pdf.getAbsolutePath(), open.getStringExtra("filepath"));
        start(PDFReaderActivity.class, open);
        assertTrue(ShadowToast.showedToast("加载完成2"));

        final File txt = new File(Environment.getExternalStorageDirectory(), "file/考勤管理办法.txt");
        // The text file is downloaded by the first tap; the test polls until it has content.
        tap(list, 2);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return txt.length() > 0;
            }
        });
        assertTrue(new String(Files.readAllBytes(txt.toPath()), "UTF-8").startsWith("明远公司考勤管理办法"));
        // For this text file a second tap shows an alert dialog titled 移动办公 instead of starting a
        // reader.
        tap(list, 2);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("移动办公", shadowOf(ask).getTitle().toString());
    }
}
