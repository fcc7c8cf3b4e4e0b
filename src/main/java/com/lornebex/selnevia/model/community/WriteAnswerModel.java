/*
 * Declares a model with no members beyond what BaseModel provides.
 */
package com.lornebex.selnevia.model.community;

import com.selnevia.frame.mvp.model.BaseModel;

public class WriteAnswerModel extends BaseModel {
}
