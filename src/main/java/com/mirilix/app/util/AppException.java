package com.mirilix.app.util;

import android.content.Context;
import android.widget.Toast;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.UnknownHostException;

import org.apache.http.HttpException;
import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 应用程序异常类：用于捕获异常和提示错误信息
 * 
 */
public class AppException extends Exception implements Thread.UncaughtExceptionHandler {

	/** 系统默认的异常处理器 **/
	private Thread.UncaughtExceptionHandler mDefaultHandler;

	/** 是否将异常显示出来【true为显示，false为关闭】 **/
	private final static boolean Debug = false;

	/**
	 * Type codes run 0x01 to 0x0B; makeToast switches on them, and an instance built as the crash
	 * handler keeps type 0.
	 */
	public final static byte TYPE_NETWORK = 0x01;// 网络链接错误
	public final static byte TYPE_SOCKET = 0x02;// socket链接错误
	public final static byte TYPE_HTTP_CODE = 0x03;// http状态码错误
	public final static byte TYPE_HTTP_ERROR = 0x04;// http错误
	public final static byte TYPE_XML = 0x05;// XML解析错误
	public final static byte TYPE_IO = 0x06;// IO异常
	public final static byte TYPE_RUN = 0x07;// 运行时异常
	public final static byte TYPE_REFRESH = 0x08;// 刷新异常
	public final static byte TYPE_JSON = 0x09;// json解析错误
	public final static byte TYPE_NULL = 0x0A;// 空指针错误
	public final static byte TYPE_DEFINE = 0x0B;// 自定义异常

	private static final long serialVersionUID = 1L;
	private byte type;
	private int code;
	private String reason;

	/**
	 * Captures whatever default handler is installed right now, so build this before installing it
	 * as the default handler.
	 */
	private AppException() {
		mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
	}
	/**
	 * 
	 * @param type 类型
	 * @param code 状态码
	 * @param excp 异常
	 */
	private AppException(byte type, int code, Exception excp) {
		super(excp);
		this.type = type;
		this.code = code;
	}

	/**
	 * 
	 * @param type
	 * @param excp
	 * @param reason 原因
	 */
	private AppException(byte type, Exception excp, String reason) {
		// Only the TYPE_DEFINE path uses this constructor, so code stays 0 and reason holds the
		// text.
		super(excp);
		this.type = type;
		this.reason = reason;
	}

	public int getCode() {
		return this.code;
	}

	public int getType() {
		return this.type;
	}

	/**
	 * 
	 * 判断错误类型，并用Toast信息提示用户
	 * @param ctx
	 */
	public void makeToast(Context ctx) {
		// TYPE_DEFINE and type 0 have no case here, so they show no toast.
		switch (this.getType()) {
		case AppException.TYPE_HTTP_CODE:
			Toast.makeText(ctx, String.format("网络异常", this.getCode()),
					Toast.LENGTH_SHORT).show();
			break;
		case AppException.TYPE_HTTP_ERROR:
			Toast.makeText(ctx, "网络异常，请求超时", Toast.LENGTH_SHORT).show();
			break;
		case AppException.TYPE_SOCKET:
			Toast.makeText(ctx, "网络异常，读取数据超时", Toast.LENGTH_SHORT).show();
			break;
		case AppException.TYPE_NETWORK:
			Toast.makeText(ctx, "网络连接失败，请检查网络设置", Toast.LENGTH_SHORT)
					.show();
			break;
		case AppException.TYPE_XML:
			Toast.makeText(ctx, "返回数据有误(XML)", Toast.LENGTH_SHORT).show();
			break;
		case AppException.TYPE_IO:
			Toast.makeText(ctx, "读取文件失败", Toast.LENGTH_SHORT).show();
			break;
		case AppException.TYPE_RUN:
			Toast.makeText(ctx, "应用程序运行时异常", Toast.LENGTH_SHORT).show();
			break;
		case AppException.TYPE_REFRESH:
			Toast.makeText(ctx, "刷新界面时失败", Toast.LENGTH_SHORT).show();
			break;
		case AppException.TYPE_JSON:
			Toast.makeText(ctx, "返回数据有误(JSON)", Toast.LENGTH_SHORT).show();
			break;
		case AppException.TYPE_NULL:
			// Shows the numeric type, e.g. "10--" followed by the exception message.
			Toast.makeText(ctx, this.getType() + "--" + this.getMessage(),
					Toast.LENGTH_SHORT).show();
			break;
		}
	}

	/**
	 * http请求错误
	 * @param code
	 * @return
	 */
	public static AppException http(int code) {
		return new AppException(TYPE_HTTP_CODE, code, null);
	}

	/**
	 * 
	 *  描述 http异常
	 * @param e
	 * @return
	 */
	private static AppException http(Exception e) {
		return new AppException(TYPE_HTTP_ERROR, 0, e);
	}

	/**
	 * 
	 *  描述 socket异常
	 * @param e
	 * @return
	 */
	private static AppException socket(Exception e) {
		return new AppException(TYPE_SOCKET, 0, e);
	}

	/**
	 * 
	 *  描述 IO异常错误
	 * @param e
	 * @return
	 */
	private static AppException io(Exception e) {
		// UnknownHostException and ConnectException are IOExceptions, so they are tested first to
		// keep them TYPE_NETWORK. Anything that is not an IOException becomes TYPE_RUN.
		if (e instanceof UnknownHostException || e instanceof ConnectException)
			return new AppException(TYPE_NETWORK, 0, e);
		else if (e instanceof IOException)
			return new AppException(TYPE_IO, 0, e);
		return run(e);
	}

	/**
	 * 
	 *  描述 XML解析错误
	 * @param e
	 * @return
	 */
	private static AppException xml(Exception e) {
		return new AppException(TYPE_XML, 0, e);
	}

	/**
	 * 
	 *  描述 Json解析错误
	 * @param e
	 * @return
	 */
	private static AppException json(Exception e) {
		return new AppException(TYPE_JSON, 0, e);
	}
	
	/**
	 * 
	 *  描述 网络链接异常
	 * @param e
	 * @return
	 */
	private static AppException network(Exception e) {
		if (e instanceof UnknownHostException || e instanceof ConnectException) 
			return new AppException(TYPE_NETWORK, 0, e);
		else if (e instanceof HttpException)
			return http(e);
		else if (e instanceof SocketException)
			return socket(e);
		// Any exception not matched above is classed as an HTTP error.
		return http(e);
	}

	private static AppException run(Exception e) {
		return new AppException(TYPE_RUN, 0, e);
	}

	/**
	 * 
	 *  描述 刷新时出现的错误
	 * @param e
	 * @return
	 */
	public static AppException refresh(Exception e) {
		return new AppException(TYPE_REFRESH, 0, e);
	}

	private static AppException _null(Exception e) {
		return new AppException(TYPE_NULL, 0, e);
	}
	
	/**
	 * Order matters: the network and socket exceptions are IOException subclasses, so testing
	 * IOException earlier would turn them into TYPE_IO. Unmatched exceptions fall to TYPE_DEFINE.
	 */
	public static AppException e(Exception e) {
		if (e instanceof UnknownHostException || e instanceof ConnectException)
			return network(e);
		if (e instanceof HttpException)
			return http(e);
		if (e instanceof SocketException)
			return socket(e);
		if (e instanceof JSONException)
			return json(e);
		if(e instanceof XmlPullParserException)
			return xml(e);
		if(e instanceof NullPointerException)
			return _null(e);
		if (e instanceof FileNotFoundException || e instanceof IOException)
			return io(e);
		// The reason is the exception message, which may be null.
		return e(e, e.getMessage());
	}
	
	/**
	 * 
	 *  描述 其他未知错误
	 * @param e
	 * @param reason
	 * @return
	 */
	public static AppException e(Exception e, String reason) {
		return new AppException(TYPE_DEFINE, e, reason);
	}

	public static AppException classify(Exception e) {
		return e(e);
	}

	/** 获取APPExcepi崩溃异常类 **/
	public static AppException getAppExceptionHandler() {
		return new AppException();
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// handleException returns false for a null throwable, an Error or a checked exception, so
		// the saved default handler runs for those.
		if (!handleException(ex) && mDefaultHandler != null)
			mDefaultHandler.uncaughtException(thread, ex);
	}

	private boolean handleException(Throwable ex) {
		if (ex == null)
			return false;
		// Null, index and argument errors close just the current activity. Other runtime
		// exceptions exit the app. Any other throwable is left to the default handler.
		if (ex instanceof NullPointerException
				|| ex instanceof IndexOutOfBoundsException
				|| ex instanceof IllegalArgumentException) {
			AppManager.getAppManager().finishActivity(
					AppManager.getAppManager().currentActivity());
			return true;
		} else if (ex instanceof RuntimeException) {
			AppManager.getAppManager().AppExit();
			return true;
		}
		return false;
	}

}
