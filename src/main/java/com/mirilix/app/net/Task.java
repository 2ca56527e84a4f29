/*
 * A thin facade that creates one ApiClient per instance and forwards each call to it with the same
 * arguments, returning its result and letting its exceptions propagate unchanged. The application
 * reference is only stored here.
 */
package com.mirilix.app.net;

import android.content.Context;

import com.mirilix.app.eneity.KeyMapBean;
import com.mirilix.app.util.AppException;
import com.mirilix.app.util.BaseApplication;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;

public class Task {

    BaseApplication mApplication;
    ApiClient api;

    public Task(BaseApplication application) {
        mApplication = application;
        api = new ApiClient();
    }

    /**
     * The whichOne string is handed to ApiClient untouched; this class does not read it.
     */
    public Object CommonPost(String url,
                             Map<String, String> params, String whichOne) throws AppException {
        return api.CommonPost(url, params, whichOne);
    }

    public Object CommentParseBean(String url,
                                   Map<String, String> params, String whichOne) throws AppException {
        return api.CommentParseBean(url, params, whichOne);
    }
    public Object CommonPostList(String url,
                                 Map<String, String> params, String whichOne) throws AppException {
        return api.CommonPostList(url, params, whichOne);
    }

    public Object CommonWebService(String methodName, List<KeyMapBean> map,
                                   String whichOne) throws AppException {
        return api.CommonWebService(methodName, map, whichOne);
    }
    public Object CommentWebParseBean(String methodName, List<KeyMapBean> map,
                                      String whichOne) throws AppException {
        return api.CommentWebParseBean(methodName, map, whichOne);
    }   public Object CommentWebParseUpdata(String methodName, List<KeyMapBean> map,
                                      String whichOne) throws AppException {
        // Forwards to ApiClient.CommentWebParseUpdat, whose name lacks the final letter of this
        // method's name.
        return api.CommentWebParseUpdat(methodName, map, whichOne);
    }
    public Object CommonWebServiceLogin(String methodName, List<KeyMapBean> map,
                                        Context mContext) throws AppException {
        return api.CommonWebServiceLogin(methodName, map, mContext);
    }
    /**
     * Unlike the other methods, this one also declares ClientProtocolException and IOException,
     * which pass straight through from ApiClient.SendImg.
     */
    public Object SendImg(String url, Object map, Object filepath, String ImgField) throws ClientProtocolException, IOException, AppException{
        return api.SendImg(url, map, filepath, ImgField);
    }

}
