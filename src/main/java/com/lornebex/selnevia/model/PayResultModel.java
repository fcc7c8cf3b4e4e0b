/*
 * Model with no requests of its own; it only inherits BaseModel.
 */
package com.lornebex.selnevia.model;

import com.selnevia.frame.mvp.model.BaseModel;

public class PayResultModel  extends BaseModel {
}
