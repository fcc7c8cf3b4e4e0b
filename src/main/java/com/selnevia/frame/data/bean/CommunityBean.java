/*
 * Serializable community or camp record with a time range, member count, cover and QR code urls,
 * and a status.
 */
package com.selnevia.frame.data.bean;

import java.io.Serializable;

public class CommunityBean implements Serializable {
    public String id;
    public String bookId;
    public long beginTime;
    public long endTime;
    public int memberNum;
    public String name;
    public String coverUrl;
    public int type;//1:社区 2:营地
    public String qrCodeUrl;
    public int status;//1:进行中 2:已结束 0:即将开课

    /**
     * The QR code is offered only for status 0; running (1) and ended (2) communities return
     * false.
     */
    public boolean showQRCode() {
        return status == 0;
    }
}
