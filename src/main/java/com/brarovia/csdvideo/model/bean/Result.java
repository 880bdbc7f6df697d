/*
 * Carries a response's code, data and message; the message is typed boolean, and none of the three
 * has a getter here.
 */
package com.brarovia.csdvideo.model.bean;

/**
 * 服务器返回的通用结构:retCode、retMsg 与 retData
 */
public class Result {

    private int retCode;
    private Object retData;
    private boolean retMsg;

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    public void setRetData(Object retData) {
        this.retData = retData;
    }

    public void setRetMsg(boolean retMsg) {
        this.retMsg = retMsg;
    }
}
