// Stand-in for android-pdfview's com.joanzapata.pdfview.PDFView. Pages are not rendered (renderer):
// load() reads the PDF's bytes, counts its page objects ("/Type /Page", not "/Pages"), reports the
// count and shows the default page (1-based) as "page / count" text.
package com.joanzapata.pdfview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.joanzapata.pdfview.listener.OnDrawListener;
import com.joanzapata.pdfview.listener.OnLoadCompleteListener;
import com.joanzapata.pdfview.listener.OnPageChangeListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends View {

    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int pageCount;
    /** 0-based; meaningful once pageCount > 0. */
    private int currentPage;
    private OnDrawListener onDrawListener;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(16 * context.getResources().getDisplayMetrics().density);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file, null);
    }

    public Configurator fromAsset(String assetName) {
        return new Configurator(null, assetName);
    }

    /**
     * Draws only a centred "page / count" label for the current page, whereas the library renders
     * the page images.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pageCount == 0) {
            return;
        }
        canvas.drawText((currentPage + 1) + " / " + pageCount, getWidth() / 2f, getHeight() / 2f, paint);
        if (onDrawListener != null) {
            onDrawListener.onLayerDrawn(canvas, getWidth(), getHeight(), currentPage);
        }
    }

    /**
     * Finds pages by matching page-object markers in the raw bytes read as Latin-1, instead of
     * decoding the document as the library does.
     */
    static int countPages(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        Matcher m = PAGE.matcher(out.toString("ISO-8859-1"));
        int count = 0;
        while (m.find()) {
            count++;
        }
        return count;
    }

    public class Configurator {
        private final File file;
        private final String assetName;
        private int defaultPage = 1;
        private OnPageChangeListener onPageChangeListener;
        private OnLoadCompleteListener onLoadCompleteListener;
        private OnDrawListener onDraw;

        Configurator(File file, String assetName) {
            this.file = file;
            this.assetName = assetName;
        }

        /** 1-based. */
        public Configurator defaultPage(int page) {
            defaultPage = page;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            onPageChangeListener = listener;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            onLoadCompleteListener = listener;
            return this;
        }

        public Configurator onDraw(OnDrawListener listener) {
            onDraw = listener;
            return this;
        }

        /**
         * This setting and the next two ignore their argument, unlike the library, which applies
         * them.
         */
        public Configurator showMinimap(boolean show) {
            return this;
        }

        public Configurator swipeVertical(boolean vertical) {
            return this;
        }

        public Configurator enableSwipe(boolean enable) {
            return this;
        }

        /** Counts the pages now; a file that cannot be read leaves the view empty and calls no listener. */
        public void load() {
            // Runs on the calling thread and calls the listeners before returning, whereas the
            // library loads in the background.
            int count;
            try {
                InputStream in = file != null ? new FileInputStream(file) : getContext().getAssets().open(assetName);
                try {
                    count = countPages(in);
                } finally {
                    in.close();
                }
            } catch (IOException e) {
                Log.e("PDFView", "cannot load " + (file != null ? file : assetName), e);
                return;
            }
            pageCount = count;
            currentPage = Math.max(0, Math.min(defaultPage, count) - 1);
            onDrawListener = onDraw;
            if (onLoadCompleteListener != null) {
                onLoadCompleteListener.loadComplete(count);
            }
            if (onPageChangeListener != null && count > 0) {
                onPageChangeListener.onPageChanged(currentPage + 1, count);
            }
            invalidate();
        }
    }
}
