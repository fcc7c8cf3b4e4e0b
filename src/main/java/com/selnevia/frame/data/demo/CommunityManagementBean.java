/*
 * Community summary for management screens, where status 2 is read as timed out.
 */
package com.selnevia.frame.data.demo;

public class CommunityManagementBean {
    public String id;
    public String name;
    public String coverUrl;
    public String comBookRelId;
    public int status;

    /**
     * 判断社区是否已超时
     * @return 已超时
     */
    public boolean isCampTimeOut() {
        // Only status 2 counts; any other value, including 0, returns false.
        return status == 2;
    }
}
