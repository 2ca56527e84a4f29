/*
 * Wraps failures in a checked exception tagged with a one-byte category, and sometimes an HTTP
 * status code or a reason string, then turns that category into a short Toast. The static factory
 * e(Exception) sorts a raw exception by its class and routes it through helpers such as network
 * and io, which pick the category. The factories http(int) and refresh build one directly. The
 * same class also serves as the process-wide uncaught-exception handler: an instance from
 * getAppExceptionHandler remembers the previous default handler and passes along whatever it does
 * not handle itself.
 */
package com.mirilix.app.net;

import android.content.Context;
import android.widget.Toast;

import com.mirilix.app.util.AppManager;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.UnknownHostException;

import org.apache.http.HttpException;
import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

public class AppException extends Exception implements
        Thread.UncaughtExceptionHandler {
    private static final long serialVersionUID = 1L;
    /**
     * 网络连接异常
     */
    public static final byte TYPE_NETWORK = 0x01;
    /**
     * Socket异常
     */
    public static final byte TYPE_SOCKET = 0x02;
    /**
     * HTTP异常
     */
    public static final byte TYPE_HTTP_CODE = 0x03;
    /**
     * Set only by http(Exception), which network uses for HttpException and for any exception it
     * does not otherwise recognise.
     */
    public static final byte TYPE_HTTP_ERROR = 0x04;
    /**
     * XML解析异常
     */
    public static final byte TYPE_XML = 0x05;
    /**
     * IO异常
     */
    public static final byte TYPE_IO = 0x06;

    /**
     * 程序运行时异常
     */
    public static final byte TYPE_RUN = 0x07;
    /**
     * json解析异常
     */
    public static final byte TYPE_JSON = 0x09;

    public static final byte TYPE_NULL = 0x0A;
    /**
     * 自定义错误
     */
    public static final byte TYPE_DEFINE = 0x0B;

    /**
     * Filled only by the (type, code, cause) constructor; it is 0 for every factory except
     * http(int).
     */
    private int code;
    /**
     * Filled only by the (type, cause, reason) constructor, so it is set for TYPE_DEFINE and null
     * for every other category.
     */
    private String reason;
    /**
     * Instances made through getAppExceptionHandler never set this, so it stays 0, which matches
     * no case in makeToast.
     */
    private byte type;
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    private static final boolean Debug = false;

    /**
     * 刷新界面时异常
     */
    public static final byte TYPE_REFRESH = 0x08;

    public int getCode() {
        return code;
    }

    public int getType() {
        return type;
    }

    /**
     * Picks the message by category; a handler instance with type 0 falls through every case and
     * shows nothing.
     */
    public void makeToast(Context ctx) {
        switch (getType()) {

            case TYPE_DEFINE:
                // A reason equal to the class name of ConnectException gets a fixed message
                // instead of being shown raw.
                if ("java.net.ConnectException".equals(reason)) {
                    Toast.makeText(ctx, "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e!", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ctx, reason, Toast.LENGTH_SHORT).show();
                }
                break;
            case TYPE_HTTP_ERROR:
                Toast.makeText(ctx, "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u6c42\u8d85\u65f6", Toast.LENGTH_SHORT).show();
                break;
            case TYPE_HTTP_CODE:
                // The status code is inserted with %d, so http(404) shows the fixed prefix
                // followed by 404.
                Toast.makeText(ctx, String.format("\u7f51\u7edc\u5f02\u5e38\uff0c\u9519\u8bef\u7801\uff1a%d", Integer.valueOf(getCode())), Toast.LENGTH_SHORT).show();
                break;
            case TYPE_IO:
                Toast.makeText(ctx, "\u8bfb\u53d6\u6587\u4ef6\u5931\u8d25", Toast.LENGTH_SHORT).show();
                break;
            case TYPE_NETWORK:
                Toast.makeText(ctx, "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e", Toast.LENGTH_SHORT).show();
                break;
            case TYPE_SOCKET:
                Toast.makeText(ctx, "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bfb\u53d6\u6570\u636e\u8d85\u65f6", Toast.LENGTH_SHORT).show();
                break;
            case TYPE_REFRESH:
                Toast.makeText(ctx, "\u5237\u65b0\u754c\u9762\u65f6\u5931\u8d25", Toast.LENGTH_SHORT).show();
                break;
            case TYPE_JSON:
                Toast.makeText(ctx, "\u8fd4\u56de\u6570\u636e\u6709\u8bef(JSON)", Toast.LENGTH_SHORT).show();
                break;
            case TYPE_XML:
                Toast.makeText(ctx, "\u8fd4\u56de\u6570\u636e\u6709\u8bef(XML)", Toast.LENGTH_SHORT).show();
                break;
            case TYPE_RUN:
                Toast.makeText(ctx, "\u5e94\u7528\u7a0b\u5e8f\u8fd0\u884c\u65f6\u5f02\u5e38", Toast.LENGTH_SHORT).show();
                break;
            case TYPE_NULL:
                // The constructors pass the cause to Exception(Throwable), so getMessage returns
                // the cause's toString; a plain NullPointerException gives
                // "10--java.lang.NullPointerException", with 0x0A printed as decimal.
                Toast.makeText(ctx, getType() + "--" + getMessage(), Toast.LENGTH_SHORT).show();
                break;

        }
    }


    /**
     * A null cause, as http(int) passes, leaves getMessage and getCause null.
     */
    private AppException(byte type, int code, Exception excp) {
        super(excp);
        this.type = type;
        this.code = code;
    }

    private AppException(byte type, Exception excp, String reason) {
        super(excp);
        this.type = type;
        this.reason = reason;
    }


    public static AppException http(int code) {
        return new AppException(TYPE_HTTP_CODE, code, null);
    }

    private static AppException http(Exception e) {
        return new AppException(TYPE_HTTP_ERROR, 0, e);
    }

    private static AppException socket(Exception e) {
        return new AppException(TYPE_SOCKET, 0, e);
    }

    /**
     * Maps host and connection failures to TYPE_NETWORK, and other IOExceptions,
     * FileNotFoundException included, to TYPE_IO; anything else becomes TYPE_RUN.
     */
    private static AppException io(Exception e) {
        if (e instanceof UnknownHostException || e instanceof ConnectException)
            return new AppException(TYPE_NETWORK, 0, e);
        else if (e instanceof IOException)
            return new AppException(TYPE_IO, 0, e);
        return run(e);
    }

    private static AppException xml(Exception e) {
        return new AppException(TYPE_XML, 0, e);
    }

    private static AppException json(Exception e) {
        return new AppException(TYPE_JSON, 0, e);
    }

    private static AppException network(Exception e) {
        // ConnectException extends SocketException, so this check has to come before the
        // SocketException branch, or connection failures would be reported as TYPE_SOCKET.
        if (e instanceof UnknownHostException || e instanceof ConnectException) {
            return new AppException(TYPE_NETWORK, 0, e);
        } else if (e instanceof HttpException) {
            return http(e);
        } else if (e instanceof SocketException) {
            return socket(e);
        }
        return http(e);
    }

    private static AppException run(Exception e) {
        return new AppException(TYPE_RUN, 0, e);
    }

    public static AppException refresh(Exception e) {
        return new AppException(TYPE_REFRESH, 0, e);
    }

    private static AppException _null(Exception e) {
        return new AppException(TYPE_NULL, 0, e);
    }


    /**
     * Order matters: network classes are tested before the IOException branch, because
     * UnknownHostException and the socket exceptions are IOExceptions too and would otherwise be
     * classed as TYPE_IO.
     */
    public static AppException e(Exception e) {
        if (e instanceof UnknownHostException || e instanceof ConnectException) {
            return network(e);
        } else if (e instanceof HttpException) {
            return network(e);
        } else if (e instanceof SocketException) {
            return network(e);
        } else if (e instanceof JSONException) {
            return json(e);
        } else if (e instanceof XmlPullParserException) {
            return xml(e);
        } else if (e instanceof NullPointerException) {
            return _null(e);
        } else if (e instanceof FileNotFoundException || e instanceof IOException) {
            return io(e);
        }

        // Anything not matched above, such as an IllegalStateException, becomes TYPE_DEFINE with
        // its own message as the reason, which may be null.
        return e(e, e.getMessage());
    }

    public static AppException e(Exception e, String reason) {
        return new AppException(TYPE_DEFINE, e, reason);
    }

    /**
     * The constructor records whatever handler is the default at that moment, so the instance is
     * meant to be created before it is installed with Thread.setDefaultUncaughtExceptionHandler;
     * creating it afterwards would record whichever handler was installed earlier.
     */
    public static AppException getAppExceptionHandler() {
        return new AppException();
    }

    private AppException() {
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // handleException returns false for a null throwable, an Error or a checked exception, so the
        // previous default handler runs for those; runtime exceptions stop here.
        if (!handleException(ex) && mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }

    /**
     * NullPointerException, IndexOutOfBoundsException and IllegalArgumentException close only the
     * activity that AppManager reports as current, while any other RuntimeException calls
     * AppManager's AppExit instead.
     */
    private boolean handleException(Throwable ex) {
        if (ex == null) {
            return false;
        } else if (ex instanceof NullPointerException
                || ex instanceof IndexOutOfBoundsException
                || ex instanceof IllegalArgumentException) {
            AppManager.getAppManager().finishActivity(AppManager.getAppManager().currentActivity());
        } else if (ex instanceof RuntimeException) {
            AppManager.getAppManager().AppExit();
        }
        // Checked exceptions and Errors are left to the default handler.
        return ex instanceof RuntimeException;
    }
}
