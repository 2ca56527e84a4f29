/*
 * Holds six string values for one customer document entry, set together by the constructor and
 * then read or replaced through getters and setters.
 */
package com.mirilix.app.eneity;

public class CustomerDocEntity extends BaseBean {
    private String icon;
    private String fzr;
    private String time;
    private String xsjd;
    private String knx;
    private String pcName;

    /**
     * No no-argument constructor is declared, so code that builds one directly must pass all six
     * values, any of which may be null.
     */
    public CustomerDocEntity(String icon, String fzr, String time, String xsjd, String knx, String pcName) {
        this.icon = icon;
        this.fzr = fzr;
        this.time = time;
        this.xsjd = xsjd;
        this.knx = knx;
        this.pcName = pcName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getFzr() {
        return fzr;
    }

    public void setFzr(String fzr) {
        this.fzr = fzr;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getXsjd() {
        return xsjd;
    }

    public void setXsjd(String xsjd) {
        this.xsjd = xsjd;
    }

    public String getKnx() {
        return knx;
    }

    public void setKnx(String knx) {
        this.knx = knx;
    }

    public String getPcName() {
        return pcName;
    }

    public void setPcName(String pcName) {
        this.pcName = pcName;
    }
}
