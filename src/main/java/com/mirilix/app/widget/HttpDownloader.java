/*
 * Downloads a URL into a file through FileUtils unless the existence check on that file returns
 * true. downfile runs the check, and when it returns false it calls getInputStream. That method
 * starts a background thread that reads the whole response into memory and writes it out, then
 * returns at once. The caller learns only whether the file already existed, not whether the
 * download worked.
 */
package com.mirilix.app.widget;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.mirilix.app.util.FileUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import org.apache.http.util.ByteArrayBuffer;

public class HttpDownloader {
	 /**
	  * Shared by the caller's thread in downfile and by each download thread.
	  */
	 static FileUtils fileUtils = new FileUtils(); 
	static InputStream   is = null;  
	/** 
	 * 根据URL下载文件
	 *  
	 * 1.验证本地是否存在该文件：
	 *   如果存在，返回1
	 *   如果不存在，开启线程下载并返回0
	 */  
	public static int downfile(Context context,String urlStr,String path,String fileName) {  
		
		int result=0;
		//先查询本地是否存在该文件
		boolean exists;
		// Returns 1 only when this check is true; 0 means a download was started, not that it
		// finished.
		exists=fileUtils.isFileExistdele(fileName,path);
		if(exists){
			result=1;
		}else{
			try {
				getInputStream(context,urlStr,path,fileName);
			} catch (IOException e) {
				e.printStackTrace();
			}
			
		}
        
		return result; 
	}  
	
	public static InputStream  getInputStream(final Context context, final String urlStr,final String path,final  String fileName
     ) throws IOException{  
		
		
		new Thread(){
			 public void run() {
				 Log.e("My Log","path--------------"+path);
				 Log.e("My Log","urlStr-------------"+urlStr);
				 Log.e("My Log","fileName-------------"+fileName);
				 
				 try {
						URL url = new URL(urlStr);
						try {
							// The 10-second timeouts are set on urlConn, but the bytes are read
							// through ucon, a second connection opened from the same URL.
							HttpURLConnection urlConn=(HttpURLConnection)(url.openConnection());
							  int connectiontimeout = 10000;//连接超时：这里设置为10秒
				              int readTimeout = 10000;
							  urlConn.setConnectTimeout(connectiontimeout);
			                    //读取数据超时：这里设置为10秒
			                    urlConn.setReadTimeout(readTimeout);
			                    System.currentTimeMillis();
			                    
			                    Log.d("FileDownloader","download begining");
			                    Log.d("FileDownloader","download url:"+url);
			                    Log.d("FileDownloader","downloaded file name:"+ urlStr);
			                 // 读取文件  
			                    URLConnection ucon = url.openConnection();  
			                    InputStream is = ucon.getInputStream();  
			                    BufferedInputStream bis = new BufferedInputStream(is);  
			  
			                    ByteArrayBuffer baf = new ByteArrayBuffer(1024);  
			                    int current = 0;  
			                    // Reads one byte per call from the buffered stream; the buffer
			                    // grows from 1024 bytes, so the whole file is held in memory
			                    // before it is written.
			                    while ((current = bis.read()) != -1) {  
			                            baf.append((byte) current);  
			                    }  
			                 // 将文件写到SDCard中  
                           
                            fileUtils.creatSDDir(path);   
                            
                            File file = fileUtils.creatSDFile(path, fileName);  
                            
                            FileOutputStream fout = new FileOutputStream(file);  
                            fout.write(baf.toByteArray());  
                            fout.close();  
							
						} catch (IOException e) {
							e.printStackTrace();
						}
					} catch (MalformedURLException e) {
						e.printStackTrace();
					}  
			 }
		}.start();
		
		
		
		// Runs right after start() without waiting for the worker; Toast needs a thread with a
		// Looper, such as the UI thread.
		Toast.makeText(context, "文件："+fileName+"下载完成", Toast.LENGTH_SHORT).show();
		
		// Returns the static field; the stream opened in run() is a local with the same name and
		// is never stored in it.
		return is;

		
	}
	  
}
