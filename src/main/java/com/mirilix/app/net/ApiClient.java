/*
 * HTTP and SOAP helpers that fetch server data as text and turn it into entity objects. _post and
 * _get check connectivity, send one Apache HttpClient request per attempt, read the whole body
 * into a string and retry up to RETRY_TIME attempts with a one-second pause. _post also reads and
 * writes the application-wide cookie store. The Common* and Comment* wrappers look up an entity
 * class by simple name in com.mirilix.app.eneity and hand the response to a BaseBean parser.
 * GetData picks a SOAP host from saved preferences and calls a web-service method through ksoap2,
 * and the Web* wrappers parse its result the same way.
 */
package com.mirilix.app.net;

import android.content.Context;
import android.util.Log;

import com.mirilix.app.eneity.BaseBean;
import com.mirilix.app.eneity.KeyMapBean;
import com.mirilix.app.eneity.Update;
import com.mirilix.app.util.AppException;
import com.mirilix.app.util.BaseApplication;
import com.mirilix.app.util.PreferenceHelper;
import com.mirilix.app.util.StringUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.ConnectException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class ApiClient {
    final int TIMEOUT_CONNECTION = 20000;
    final int TIMEOUT_SOCKET = 20000;
    /**
     * Maximum number of attempts. Each failure raises the counter, and a retry happens only while
     * it is below 3, so the third failure is rethrown.
     */
    static final int RETRY_TIME = 3;
    public static final String UTF_8 = "UTF-8";
    /**
     * Both fields are rebuilt from preferences at the start of every GetData call before they are
     * read.
     */
    String endPoint;
    String nameSpace;
    Map<String, String> parameter;
    public final String GB2312 = "GB2312";

    /**
     * Joins the entries into a query fragment with a leading '&', for example {a=1, b=2} becomes
     * "&a=1&b=2" in map iteration order. Values are appended as they are, and an empty map gives
     * "".
     */
    public static String ForMap(Map<String, String> data) {
        StringBuilder sbQuery = new StringBuilder();
        Set entries = data.entrySet();
        Iterator it = entries.iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            sbQuery.append("&" + (String) entry.getKey() + "=" + (String) entry.getValue());
        }
        return sbQuery.toString();
    }

    public static String _post(String url, Map<String, String> params,
                               String encoding) throws AppException {
        // The connectivity check runs once, before any attempt; being offline fails immediately
        // with no retry.
        if (!BaseApplication.mApplication.isNetworkConnected())
            throw AppException.e(new ConnectException());
        HttpPost httppost = null;
        String responsebody = "";
        int time = 0;
        // A successful attempt falls through to the break below; a caught failure either sleeps
        // and continues, or throws.
        do {
            try {
                httppost = new HttpPost(url);
                // 建立一个NameValuePair数组，用于存储欲传送的参数
                List<NameValuePair> param = new ArrayList<NameValuePair>();
                if (params != null && params.size() > 0)
                    for (Map.Entry<String, String> entry : params.entrySet())
                        param.add(new BasicNameValuePair(entry.getKey(), entry
                                .getValue()));
                // The same encoding is used to encode the form body and to decode the response.
                httppost.setEntity(new UrlEncodedFormEntity(param, encoding));

                BasicHttpParams httpParameters = new BasicHttpParams();
                // 设置连接超时和 Socket 超时
                HttpConnectionParams.setConnectionTimeout(httpParameters, 30000);
                HttpConnectionParams.setSoTimeout(httpParameters, 30000);

                // A fresh client with 30-second connect and read timeouts is built for each
                // attempt.
                HttpClient httpclient = new DefaultHttpClient(httpParameters);

                // Attaching the application's stored cookies sends cookies from earlier responses.
                // After a successful read, the client's store is saved back so later calls share
                // the same session.
                if (BaseApplication.mApplication.getCookie() != null) {
                    CookieStore mycookie = BaseApplication.mApplication.getCookie();
                    ((AbstractHttpClient) httpclient).setCookieStore(mycookie);
                }
                Log.e("My Log", "httpPost-------" + httppost);
                // 发送请求，得到响应
                HttpResponse response = httpclient.execute(httppost);
                int statusCode = response.getStatusLine().getStatusCode();
                if (statusCode != 200)
                    throw AppException.http(statusCode);
                InputStream is = response.getEntity().getContent();
                StringBuilder build = new StringBuilder();
                BufferedReader br = new BufferedReader(new InputStreamReader(is,
                        encoding));
                String line = br.readLine();
                // Lines are joined without separators, so "a\nb" comes back as "ab".
                while (line != null) {
                    build.append(line);
                    line = br.readLine();
                }
                responsebody = build.toString();
                CookieStore newcookie = ((AbstractHttpClient) httpclient).getCookieStore();
                BaseApplication.mApplication.setCookie(newcookie);
            } catch (ConnectTimeoutException e) {
                time++;
                if (time < RETRY_TIME) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException ex) {
                    }
                    continue;
                }
                e.printStackTrace();
                throw AppException.e(e);
            } catch (IOException e) {
                time++;
                if (time < RETRY_TIME) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException ex) {
                    }
                    continue;
                }
                e.printStackTrace();
                throw AppException.e(e);
            } finally {
                // Runs after every attempt, including a successful one, and before the continue or
                // break takes effect, releasing that attempt's connection.
                httppost.abort();
            }
            break;
        } while (true);
        return responsebody;
    }

    public String _get(String url, String encode) throws AppException {
        // A null or empty URL returns "" without touching the network.
        if (StringUtils.isEmpty(url))
            return "";
        if (!BaseApplication.mApplication.isNetworkConnected())
            throw AppException.e(new ConnectException());
        HttpGet httpget = null;
        String responsebody = "";
        int time = 0;
        do {
            try {
                httpget = new HttpGet(url);
                // Unlike _post, this uses a default client with no timeouts set here and no shared
                // cookie store.
                HttpClient client = new DefaultHttpClient();
                HttpResponse response = client.execute(httpget);
                int statusCode = response.getStatusLine().getStatusCode();
                if (statusCode == 200) {
                    InputStream is = response.getEntity().getContent();
                    BufferedReader br = new BufferedReader(new InputStreamReader(is, encode));
                    String line = null;
                    responsebody = "";
                    while ((line = br.readLine()) != null) {
                        responsebody += line;
                    }
                    is.close();
                } else
                    throw AppException.http(statusCode);
            } catch (Exception e) {
                time++;
                if (time < RETRY_TIME) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException ex) {
                    }
                    continue;
                }
                e.printStackTrace();
                throw AppException.e(e);
            } finally {
                httpget.abort();
            }
            break;
        } while (true);
        // Removes every empty "<pre></pre>" pair from the body before returning it.
        responsebody = responsebody.replace("<pre></pre>", "");
        return responsebody;
    }

    public String Post(String Url, Map<String, String> params) throws AppException {
        return _post(Url, params, UTF_8);
    }

    public String _get(String Url) throws AppException {
        return _get(Url, UTF_8);
    }

    /**
     * ClassName is a simple name resolved inside the eneity package, for example "Update" becomes
     * com.mirilix.app.eneity.Update. An unknown name prints the stack trace and returns null, so
     * callers must handle null.
     */
    public Object CommonPost(String Url, Map<String, String> params, String ClassName) throws AppException {
        try {
            Class entityClass = Class.forName("com.mirilix.app.eneity." + ClassName);
            return BaseBean.parseList(Post(Url, params), entityClass);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public Object CommonGet(String Url, String ClassName) throws AppException {
        try {
            Class entityClass = Class.forName("com.mirilix.app.eneity." + ClassName);
            return BaseBean.parseList(_get(Url), entityClass);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * map must be a HashMap<String, String> and filepath a File. The file part is added only when
     * that file exists, and each map value is sent as a UTF-8 text part. There is no connectivity
     * check, retry or cookie store; timeouts are 30 seconds, and the reply is parsed as a
     * BaseBean.
     */
    public Object SendImg(String Url, Object map, Object filepath, String ImgField) throws ClientProtocolException, IOException, AppException {
        HttpPost httpPost = new HttpPost(Url);
        // body
        MultipartEntity mpEntity = new MultipartEntity();
        if (filepath != null && ((File) filepath).exists()) {
            File file = (File) filepath;
            FileBody fileBody = new FileBody(file);
            mpEntity.addPart(ImgField, fileBody);
            Log.i("img1", fileBody.toString());
        }
        for (String key : ((HashMap<String, String>) map).keySet()) {
            StringBody stringBody = new StringBody(((HashMap<String, String>) map).get(key).toString(), Charset.forName("UTF-8"));
            mpEntity.addPart(key, stringBody);
            Log.i("map", stringBody.toString());
        }
        httpPost.setEntity(mpEntity);
        HttpClient httpClient = new DefaultHttpClient();
        httpClient.getParams().setParameter("http.connection.timeout", 30000);
        httpClient.getParams().setParameter("http.socket.timeout", 30000);
        HttpResponse httpResp = httpClient.execute(httpPost);
        String strResp = EntityUtils.toString(httpResp.getEntity(), "UTF-8");
        return BaseBean.ParseCommentBean(strResp, BaseBean.class);
    }

    /**
     * Any exception from the fetch or the parse reaches the caller as an AppException; existing
     * ones are rethrown unchanged and others are wrapped.
     */
    public Update checkVersion() throws AppException {
        try {
            Log.e("My Log", "URLs.UPDATE_VERSION---" + "http://203.0.113.1/appservice?methodmane=updateInfo&params=[]");
            return Update.parse(_get("http://203.0.113.1/appservice?methodmane=updateInfo&params=[]"));
        } catch (Exception e) {
            if (e instanceof AppException)
                throw (AppException) e;
            throw AppException.e(e);
        }
    }

    /**
     * 公共方法
     */
    public Object CommentParseBean(String url, Map<String, String> map, String ClassName) throws AppException {
        try {
            Class entityClass = Class.forName("com.mirilix.app.eneity." + ClassName);
            return BaseBean.ParseCommentBean(Post(url, map), entityClass);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public Object CommonPostList(String url, Map<String, String> map, String ClassName) throws AppException {
        try {
            Class entityClass = Class.forName("com.mirilix.app.eneity." + ClassName);
            return BaseBean.ParseCommonList(Post(url, map), entityClass);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public String GetData(String methodName, List<KeyMapBean> listProperty) throws AppException {
        if (!BaseApplication.mApplication.isNetworkConnected())
            throw AppException.e(new ConnectException());
        // Preferences are read on each call. isNetTyep "1" selects url/port, "2" selects
        // eurl/eport, and a missing or other value throws with the message asking the user to
        // choose. For example url "host" and port "80" give the namespace "host:80" and the
        // endpoint "host:80/services/app.jws?wsdl".
        parameter = PreferenceHelper.getParameter(BaseApplication.mApplication);
        if (!StringUtils.isNullOrEmpty(parameter.get("isNetTyep"))
                && StringUtils.isEquals(parameter.get("isNetTyep"), "1")) {
            nameSpace = ("hzkz".replace("hzkz", parameter.get("url")
                    + ":" + parameter.get("port")));
            endPoint = ("hzkz/services/app.jws?wsdl".replace("hzkz", parameter.get("url")
                    + ":" + parameter.get("port")));
        } else if (!StringUtils.isNullOrEmpty(parameter.get("isNetTyep"))
                && StringUtils.isEquals(parameter.get("isNetTyep"), "2")) {
            nameSpace = ("hzkz".replace("hzkz", parameter.get("eurl")
                    + ":" + parameter.get("eport")));
            endPoint = ("hzkz/services/app.jws?wsdl".replace("hzkz", parameter.get("eurl")
                    + ":" + parameter.get("eport")));
        }else{
            // The task that runs this call shows the reason as a toast on the main thread.
            throw AppException.e(new ConnectException(), "请选择外网或内网登录");
        }

        // The SOAP action is the namespace joined to the method name, for example "host:80/m" for
        // method "m".
        String SOAP_ACTION = nameSpace + "/" + methodName;
        SoapObject request = new SoapObject(nameSpace, methodName);
        Log.e("My Log", "nameSpace---------" + nameSpace);
        Log.e("My Log", "methodName---------" + methodName);
        Log.e("My Log", "endPoint---------" + endPoint);
        Log.e("My Log", "request:nameSpace, methodName---------" + request);
        // Parameters are added in list order; a null or empty list sends the request with no
        // parameters.
        if (listProperty != null && listProperty.size() > 0) {
            for (int i = 0; i < listProperty.size(); i++) {
                request.addProperty(listProperty.get(i).getKey(), listProperty.get(i).getValue());
            }
        }
        Log.e("my Log", "method:---------" + methodName);
        /**
         * 构建SoapSerializationEnvelope对象
         *SoapEnvelope.VER11 .NET
         */
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // Switches ksoap2 to its .NET-style serialization, version 1.1.
        envelope.dotNet = true;
        envelope.bodyOut = request;
        HttpTransportSE ht = new HttpTransportSE(endPoint);
        try {
            //调用webservice服务
            ht.call(SOAP_ACTION, envelope);
            Log.e("my Log", "envelope-----------" + envelope);
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            throw AppException.e(e);
        } catch (Exception e) {
            e.printStackTrace();
            throw AppException.e(e);
        }
        Object object = null;
        try {
            // A SOAP fault in the reply surfaces here and is wrapped; otherwise the response
            // object is returned as its string form.
            object = envelope.getResponse();
        } catch (SoapFault e) {
            e.printStackTrace();
            throw AppException.e(e);
        }
        return object.toString();
    }

    /**
     * webservice
     *
     * @param listProperty 参数列表
     * @param ClassName    实体对象名称
     */
    public Object CommonWebService(String methodName, List<KeyMapBean> listProperty, String ClassName) throws AppException {
        try {
            Class entityClass = Class.forName("com.mirilix.app.eneity." + ClassName);
            return BaseBean.parseList(GetData(methodName, listProperty), entityClass);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same as CommonWebService, but the reply is parsed as a single bean.
     */
    public Object CommentWebParseBean(String methodName, List<KeyMapBean> listProperty, String ClassName) throws AppException {
        try {
            Class entityClass = Class.forName("com.mirilix.app.eneity." + ClassName);
            return BaseBean.ParseCommentBean(GetData(methodName, listProperty), entityClass);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same lookup, but the reply is handed to ParseUpdataBean.
     */
    public Object CommentWebParseUpdat(String methodName, List<KeyMapBean> listProperty, String ClassName) throws AppException {
        try {
            Class entityClass = Class.forName("com.mirilix.app.eneity." + ClassName);
            return BaseBean.ParseUpdataBean(GetData(methodName, listProperty), entityClass);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * No class lookup; the SOAP reply goes straight to BaseBean.parseLogin.
     */
    public Object CommonWebServiceLogin(String methodName, List<KeyMapBean> listProperty, Context context) throws AppException {
        return BaseBean.parseLogin(GetData(methodName, listProperty));

    }
}
