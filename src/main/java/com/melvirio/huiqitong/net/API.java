package com.melvirio.huiqitong.net;

/**
 * Holds only endpoint constants. Because it extends APIUtils, callers can also reach the parameter
 * and token helpers through API.
 */
public final class API extends APIUtils {

	public static final String IP = System.getProperty("api.ip", "https://www.app-server.example");

	/**
	 * Most endpoints are URL plus a path. For example, URL + "user/login" gives IP +
	 * "/index.php/api/user/login". Changing IP moves every address at once.
	 */
	public static final String URL = IP + "/index.php/api/";

    public static final String IMAGE_URL = "";

    /**
     * This page, the policy pages, appinfo and the approval and task "add" pages are built from IP
     * directly, not from URL. They skip the /index.php/api/ prefix.
     */
    public static final String message_url = IP + "/index.php/home/im";



    public static final String privacy_url = IP + "/privacy.html";
    public static final String protocol_url = IP + "/protocol.html";


    /**
     * Sits at the server root next to the policy pages, not under the API path.
     */
    public static final String appinfo = IP + "/appinfo.json";

    /**
     * 用户登录
     */
    public static final String user_login = URL + "user/login";
    /**
     * 重置密码
     */
    public static final String user_resetpwd = URL + "user/resetpwd";
    /**
     * 用户退出
     */
    public static final String user_logout = URL + "user/logout";

    /**
     * 发送短信验证码
     */
    public static final String sms_send = URL + "sms/send";



    /**
     * 获取个人信息
     * @return userInfo
     */
    public static final String common_getUserInfo = URL + "common/getUserInfo";



    /**
     * 审批列表
     * @return approve list
     */
    public static final String Approve_getApproveList = URL + "examine/getList";
    /**
     * 审批 添加
     * @return add
     */
    public static final String Approve_addUrl = IP + "/index.php/home/examine/examine/add";



    /**
     * 任务表
     * @return task list
     */
    public static final String task_taskList = URL + "task/taskList";
    /**
     * 任务类型
     * @return task type
     */
    public static final String task_taskType = URL + "task/taskType";
    /**
     * 任务状态
     * @return task status
     */
    public static final String task_taskStatus = URL + "task/taskStatus";
    /**
     * 任务添加
     * @return addTask
     */
    public static final String task_addUrl = IP + "/index.php/home/workschedule/user_task/add";
    /**
     * 任务保存
     * @return task save
     */
    public static final String task_taskSave = URL + "task/taskSave";
    /**
     * 任务详情
     * @return task detail
     */
    public static final String task_taskDetail = URL + "task/taskDetail";



    /**
     * 消息列表
     * @return msgList
     */
    public static final String notice_msgList = URL + "notice/msgList";
    /**
     * 消息已读
     * @return msg read
     */
    public static final String notice_setMsgRead = URL + "notice/setMsgRead";
    /**
     * 消息数量
     * @return msg number
     */
    public static final String notice_msgNum = URL + "notice/msgNum";


    /**
     * 推送列表
     * @return notice list
     */
    public static final String notice_noticeList = URL + "notice/noticeList";
    /**
     * 推送数量
     * @return notice number
     */
    public static final String notice_noticeNum = URL + "notice/noticeNum";






    /**
     * 附件列表
     * @return attachList
     */
    public static final String attachment_attachList = URL + "attachment/attachList";
    /**
     * 附件类型
     * @return attach type
     */
    public static final String attachment_getAttachType = URL + "attachment/getAttachType";
    /**
     * 附件可选用户
     * @return user select
     */
    public static final String attachment_getVisibleUser = URL + "attachment/getVisibleUser";
    /**
     * 附件添加-下载获取地址
     * @return uploadFile
     */
    public static final String attachment_uploadFile = URL + "attachment/uploadFile";
    /**
     * 分享附件文件验证
     * @return fileDecrypt
     */
    public static final String attachment_fileDecrypt = URL + "attachment/fileDecrypt";
    /**
     * 附件添加-添加成功
     * @return addAttachment
     */
    public static final String attachment_addAttachment = URL + "attachment/addAttachment";




    /**
     * 项目跟进列表
     * @return project list
     */
    public static final String project_projectList = URL + "project/projectList";
    /**
     * 大项目-项目进度列表
     * @return project list
     */
    public static final String project_eventList = URL + "project/eventList";
    /**
     * 项目进度添加链接
     * @return add EventLink
     */
    public static final String project_getAddEventLink = URL + "project/getAddEventLink";
    /**
     * 项目详情页-选择执行部门下拉列表
     * @return dept list
     */
    public static final String project_getDeptList = URL + "project/getDeptList";
    /**
     * 跟进类型
     * @return project Type
     */
    public static final String project_getProjectType = URL + "project/getProjectType";





    /**
     * 客户列表
     * @return customer list
     */
    public static final String Customer_getCustomerList = URL + "Customer/getCustomerList";
    /**
     * 客户类型
     * @return customer Type
     */
    public static final String Customer_getCustomerType = URL + "Customer/getCustomerType";
    /**
     * 客户详情
     * @return customer Detail
     */
    public static final String Customer_getCustomerDetail = URL + "Customer/getCustomerDetail";
    /**
     * 客户相关项目--项目列表
     * @return projectList
     */
    public static final String Customer_projectList = URL + "Project/projectList";
    /**
     * 客户跟进列表
     * @return contact Record
     */
    public static final String Customer_getContactRecord = URL + "Customer/getContactRecord";
    /**
     * 客户跟进新增
     * @return add Contact Record
     */
    public static final String Customer_addContactRecord = URL + "Customer/addContactRecord";

}
