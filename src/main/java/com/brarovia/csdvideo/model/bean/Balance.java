/*
 * Holds the account balance and related account fields as strings. Only the balance has a getter;
 * the other fields can be set but not read through this class.
 */
package com.brarovia.csdvideo.model.bean;

/**
 * 账户余额,由 ResultUtils.getBalanceFromJson 填入
 */
public class Balance {

    /**
     * Kept as the server's text and not parsed; callers must parse it themselves to do any
     * arithmetic.
     */
    private String balance;
    private String frozen;
    private String id;
    private String uid;
    private String vip_expire;
    private String vip_type;

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setFrozen(String frozen) {
        this.frozen = frozen;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setVip_expire(String vip_expire) {
        this.vip_expire = vip_expire;
    }

    public void setVip_type(String vip_type) {
        this.vip_type = vip_type;
    }
}
