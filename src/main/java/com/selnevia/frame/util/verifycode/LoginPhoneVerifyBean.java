/*
 * LitePal stores this as one row per user name with the phone code failure count and its
 * timestamps. A new instance already counts one failure: timeStamp is set when it is built, and
 * lockTimeStamp stays zero until a lock.
 */
package com.selnevia.frame.util.verifycode;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class LoginPhoneVerifyBean extends LitePalSupport implements Serializable {
    public String userName;

    public long timeStamp = System.currentTimeMillis();

    public int times = 1;

    public long lockTimeStamp;

    @Override
    public String toString() {
        return "LoginVerifyBean{" +
                "timeStamp=" + timeStamp +
                ", times=" + times +
                ", userName='" + userName + '\'' +
                ", lockTimeStamp=" + lockTimeStamp +
                '}';
    }


}
