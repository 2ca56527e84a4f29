/*
 * Groups sent emails under a group name, with the group's entries held as a list of
 * EmailSentListEntity.
 */
package com.mirilix.app.eneity;

import java.util.List;

public class EmailSentEntity extends BaseBean {
    private String groupname;//分组名称
    private List<EmailSentListEntity> mailList;//已发邮件列表

    public List<EmailSentListEntity> getMailList() {
        return mailList;
    }

    public void setMailList(List<EmailSentListEntity> mailList) {
        this.mailList = mailList;
    }

    public String getGroupname() {
        return groupname;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }
}
