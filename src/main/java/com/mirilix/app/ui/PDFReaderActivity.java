/*
 * Opens a PDF whose path arrives in the "filepath" intent extra and shows it in a PDFView,
 * starting at page 1 with horizontal swiping and no minimap. The activity registers itself as the
 * load, page-change and draw listener, so the library calls back into it: it toasts the page count
 * once loading ends and the current page on every turn, and draws nothing over the pages.
 */
package com.mirilix.app.ui;

import android.graphics.Canvas;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.mirilix.app.R;
import com.mirilix.app.util.BaseActivity;
import com.joanzapata.pdfview.PDFView;
import com.joanzapata.pdfview.listener.OnDrawListener;
import com.joanzapata.pdfview.listener.OnLoadCompleteListener;
import com.joanzapata.pdfview.listener.OnPageChangeListener;

import java.io.File;

public class PDFReaderActivity extends BaseActivity implements OnPageChangeListener, OnLoadCompleteListener,
        OnDrawListener{
	String fileName,filePath;
    private PDFView pdfView;
    TextView title,tvpage;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	 super.onCreate(savedInstanceState);
    	 // The extra must be present, since new File(null) throws a NullPointerException in
    	 // displayFromFile's argument.
    	 filePath=getIntent().getStringExtra("filepath");
    	 fileName=getIntent().getStringExtra("fileName");
    	 setContentView(R.layout.layout_pdf_reader);
         pdfView = (PDFView)findViewById(R.id.pdfView);
         title=(TextView)findViewById(R.id.title);
         tvpage=(TextView) findViewById(R.id.page);
         // This runs only after pdfView has been found, because the builder chain starts from it.
         displayFromFile(new File(filePath));
    }
  private void displayFromAssets(String assetFileName) {
        pdfView.fromAsset(assetFileName).defaultPage(1).onPageChange(this).onLoad(this).onDraw(this)
                .showMinimap(false).swipeVertical(false).enableSwipe(true).load();
    }
  private void displayFromFile(File file) {
      // Nothing loads until load() ends the chain; the listeners set here tie loadComplete,
      // onPageChanged and onLayerDrawn to this document.
      pdfView.fromFile(file).defaultPage(1).onPageChange(this).onLoad(this).onDraw(this)
              .showMinimap(false).swipeVertical(false).enableSwipe(true).load();
  }
@Override
public void loadComplete(int nbPages) {
	 // nbPages is the total page count, so a 12-page file shows the load message followed by 12.
	 Toast.makeText(PDFReaderActivity.this, "加载完成" + nbPages, Toast.LENGTH_SHORT).show();
}
@Override
public void onPageChanged(int page, int pageCount) {
	 // On each page change, for example page 3 of 12, the toast reads "第 3 页，共 12页".
	 Toast.makeText(PDFReaderActivity.this, "第 "+page+" 页，共 "+pageCount+"页" , Toast.LENGTH_SHORT).show();
}
@Override
public void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int displayedPage) {
	
}
}
