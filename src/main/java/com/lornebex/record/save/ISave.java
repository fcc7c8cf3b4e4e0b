/*
 * Declares two log-writing operations, one for function logs and one for behavior logs.
 */
package com.lornebex.record.save;

public interface ISave {
    void writeFunctionLog(String str);

    void writeBehaviorLog(String content);
}
