/*
 * A checked exception whose message becomes StateLayout's empty-state text.
 */
package com.selnevia.frame.widget.state.exception;

/**
 * 空数据异常：StateLayout 收到它时显示空布局，message 即空布局上的提示文字。
 */
public class EmptyException extends Exception {

    public EmptyException(String message) {
        super(message);
    }
}
