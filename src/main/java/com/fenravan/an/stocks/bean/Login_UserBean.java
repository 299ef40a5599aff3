package com.fenravan.an.stocks.bean;

/**
 * The login answer: code 200 with the user's id, name and phone.
 */
public class Login_UserBean {
    private int code;
    private int user_id;
    private String user_user;
    private String user_phone;

    public int getCode() {
        return code;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getUser_user() {
        return user_user;
    }

    public String getUser_phone() {
        return user_phone;
    }
}
