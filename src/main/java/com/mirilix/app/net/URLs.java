/*
 * Holds the string constants for talking to the remote service: the package name for bean classes,
 * the web-service namespace and endpoint path, a full update URL, and, in MethodName, the names of
 * the remote operations. Nothing here is computed; callers read the fields directly.
 */
package com.mirilix.app.net;

public class URLs {

    /**
     * Matches the package of KeyMapBean, which Task passes on to ApiClient.
     */
    public static final String BeanPackage = "com.mirilix.app.eneity";
    public static final String NameSpace = "hzkz";


    /**
     * A relative path with no scheme or host, ending in the ?wsdl query.
     */
    public static final String EndPoint = "hzkz/services/app.jws?wsdl";
    /**
     * Its query names the same operation string as MethodName.UpdateInfo, with an empty params
     * list.
     */
    public static final String UPDATE_VERSION = "http://203.0.113.10/appservice?methodmane=updateInfo&params=[]";

    /**
     * Every value is its constant's name with the first letter lower-cased, so SelectUser gives
     * "selectUser"; the only exception is Fieslist, whose value is "fileslist", so search by value
     * as well as by name.
     */
    public static class MethodName {
        /**
         * 更新版本
         */
        public static final String UpdateInfo = "updateInfo";
        /**
         * 登录
         */
        public static final String Login = "login";
        /**
         * 修改密码
         */
        public static final String Modifypwd = "modifypwd";
        /**
         * 修改基本信息
         */
        public static final String Modifybaseinfo = "modifybaseinfo";
        /**
         * 修改头像
         */
        public static final String Modifypic = "modifypic";
        /**
         * 附件上传
         */
        public static final String UploadFile = "uploadFile";

        /**
         * 根部门编码查询子部门
         */
        public static final String OrgSuborgs = "orgSuborgs";

        public static final String UserList = "userList";

        public static final String SelectUser = "selectUser";


        /**
         * 新闻
         */
        public static final String NewsMenuList = "newsMenuList";

        public static final String NewsList = "newsList";
        public static final String Newsdetail = "newsdetail";
        public static final String ReadImgnewsDetail = "readImgnewsDetail";

        /**
         * 邮件帐户设置查询
         */
        public static final String ListMyMailAccount = "listMyMailAccount";
        /**
         * 邮件设置
         */
        public static final String SaveMailAccount = "saveMailAccount";
        /**
         * 邮件列表查询接口
         */
        public static final String MailList = "mailList";
        /**
         * 发件箱地址显示
         */
        public static final String OutMailList = "outMailList";

        /**
         * 已发送邮件列表
         */
        public static final String SentMailList = "sentMailList";
        /**
         * 邮件查看
         */
        public static final String MailViewDetail = "mailViewDetail";

        /**
         * 执行邮件删除
         */
        public static final String RemoveMail = "removeMail";
        /**
         * 邮件查看用户查看
         */
        public static final String MailViewUsers = "mailViewUsers";


        /**
         * 邮件编辑
         */
        public static final String MailEditDetail = "mailEditDetail";
        /**
         * 邮件保存
         */
        public static final String SaveMail = "saveMail";


        /**
         * 联系人
         */
        public static final String ContactOrgList = "contactOrgList";
        public static final String ContactOrgUserList = "contactOrgUserList";
        public static final String CrmCustomerList = "crmCustomerList";
        public static final String CrmContactList = "crmContactList";
        public static final String CrmSaleProjectList = "crmSaleProjectList";

        /**
         * 我的信息
         */
        public static final String SaveAttend = "saveAttend";
        public static final String MyDaySignList = "myDaySignList";
        public static final String MyMonthSignList = "myMonthSignList";
        /**
         * The value "imqueeuList" keeps this exact spelling, so a lookup by any other spelling
         * finds nothing.
         */
        public static final String ImqueeuList = "imqueeuList";

        /**
         * 获取我的应用菜单.
         */
        public static final String GetMyMenus = "getMyMenus";

        /**
         * 任务管理
         */
        public static final String ListMyTask = "listMyTask";
        public static final String MyAttendList = "myAttendList";

        /**
         * 工作台接口
         */
        public static final String GetMbStart = "getMbStart";


        /**
         * 文件管理
         */
        public static final String RemoveFile = "removeFile";
        /**
         * The name and the value differ in their letters: Fieslist maps to "fileslist".
         */
        public static final String Fieslist = "fileslist";
        public static final String RemoveDir = "removeDir";
        public static final String EditDir = "editDir";
        public static final String ListTree = "listTree";
        public static final String MoveFileList = "moveFileList";
        public static final String ListSubDirs = "listSubDirs";
        public static final String RenameFile = "renameFile";
        /**
         * Spelled the same way in the name and the value, "deletNotice".
         */
        public static final String DeletNotice = "deletNotice";
    }
}
