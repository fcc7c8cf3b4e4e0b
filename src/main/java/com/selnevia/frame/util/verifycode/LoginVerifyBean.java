/*
 * LitePal stores this as one row per user name for password failures. A new instance starts at
 * times 1 with timeStamp taken at construction, and lockTimeStamp stays zero until the fifth
 * failure.
 */
package com.selnevia.frame.util.verifycode;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class LoginVerifyBean extends LitePalSupport implements Serializable {
    public long timeStamp = System.currentTimeMillis();
    public int times = 1;
    public String userName;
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
