/*
 * Serializable wrapper holding a list of written questions, empty by default.
 */
package com.selnevia.frame.data.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class QuestionWritesBean implements Serializable {
    public List<QuestionWriteBean> list = new ArrayList<>();
}
