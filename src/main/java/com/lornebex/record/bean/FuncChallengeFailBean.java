/*
 * Function-log record tagged CHALLENGE_FAIL, carrying book and resource ids, the number of correct
 * answers and the wrong question ids joined in one string.
 */
package com.lornebex.record.bean;

public class FuncChallengeFailBean extends FunctionBean {
    public String book_id;
    public String resource_id;
    public int correct_num;
    public String error_id_list;

    public FuncChallengeFailBean(String book_id, String resource_id, int correct_num, String error_id_list) {
        super(CHALLENGE_FAIL);
        this.book_id = book_id;
        this.resource_id = resource_id;
        this.correct_num = correct_num;
        this.error_id_list = error_id_list;
    }
}
