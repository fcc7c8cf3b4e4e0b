package com.selnevia.frame.util.verifycode;

/**
 * <p>Title:ToastCondition </p>
 * <p>Description:验证状态的接口</p>
 */
public interface ToastCondition {
    /**
     * 校验是否能登录
     *
     * @param userName
     * @return true 可以登录  false 账号被锁定，不能登录
     */
    boolean verify(String userName);

    /**
     * 验证失败
     *
     * @param userName
     */
    void verifyFail(String userName);

    /**
     * 验证成功
     *
     * @param userName
     */
    void verifySuccess(String userName);

}
