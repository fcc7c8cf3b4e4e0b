/*
 * Past course-setting record whose getPushRate turns its two rate fields into a display label.
 */
package com.selnevia.frame.data.demo;

public class CourseSetHistoryBean {
    public String bookName;
    public String description;
    public int pushRate;
    public int status;
    public String notPassInfo;
    public long beginTime;
    public long createTime;
    public int everyDayPushRate;

    public String getPushRate() {
        // A non-zero everyDayPushRate overrides pushRate and yields the twice-daily label; for
        // example, 1 with pushRate 7 still gives twice daily.
        if (everyDayPushRate == 0) {
            if (pushRate == 1) {
                return "每日推送1次";
            } else if (pushRate == 2) {
                return "每两日推送1次";
            } else if (pushRate == 3) {
                return "每三日推送1次";
            } else if (pushRate == 7) {
                return "每周推送1次";
            } else {
                // Rates other than 1, 2, 3 or 7, such as 5, get a generic label with no frequency.
                return "推送";
            }
        }
        return "每天推送2次";
    }
}
