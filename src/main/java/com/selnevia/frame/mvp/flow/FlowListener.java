/*
 * Hook through which a flow gets the FlowCallback to call.
 */
package com.selnevia.frame.mvp.flow;

public interface FlowListener {
    
    //流程监听，需要流程监听的流程加上 FlowCallback
    //在FlowCallback中处理流程返回的东西
    public void onFlow(FlowCallback flowCallback);
}
