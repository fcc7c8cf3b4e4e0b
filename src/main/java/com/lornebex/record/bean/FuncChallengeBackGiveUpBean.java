/*
 * Function-log record tagged CHALLENGE_BACK_GIVE_UP that adds book, resource and question ids and
 * an answer count to the shared fields FunctionBean fills.
 */
package com.lornebex.record.bean;

public class FuncChallengeBackGiveUpBean extends FunctionBean {
    public String book_id;
    public String resource_id;
    public String question_id;
    public long answer_times;

    public FuncChallengeBackGiveUpBean(String book_id, String resource_id, String question_id, long answer_times) {
        super(CHALLENGE_BACK_GIVE_UP);
        this.book_id = book_id;
        this.resource_id = resource_id;
        this.question_id = question_id;
        this.answer_times = answer_times;
    }
}
