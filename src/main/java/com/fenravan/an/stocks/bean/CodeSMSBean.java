package com.fenravan.an.stocks.bean;

/**
 * The server's plain answer: a code (200 is success) and a message.
 */
public class CodeSMSBean {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
