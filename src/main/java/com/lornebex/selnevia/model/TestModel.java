/*
 * Bare model that only creates a DataManager instance and defines no requests.
 */
package com.lornebex.selnevia.model;

import com.selnevia.frame.mvp.model.BaseModel;
import com.selnevia.frame.net.DataManager;

public class TestModel extends BaseModel {

    private DataManager mDataManager;

    public TestModel() {
        mDataManager = DataManager.newInstance();
    }

}
