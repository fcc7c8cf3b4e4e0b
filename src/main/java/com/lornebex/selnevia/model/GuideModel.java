/*
 * A model that only creates a DataManager and defines no requests of its own.
 */
package com.lornebex.selnevia.model;

import com.selnevia.frame.mvp.model.BaseModel;
import com.selnevia.frame.net.DataManager;

public class GuideModel extends BaseModel {
    private DataManager mDataManager ;
    public GuideModel() {
        super();
        this.mDataManager = DataManager.newInstance();
    }
}
