/*
 * Callback a flow runs when one of its steps finishes.
 */
package com.selnevia.frame.mvp.flow;

public interface FlowCallback {
    
    //流程执行回调
    public void callback();
}
