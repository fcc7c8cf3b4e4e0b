/*
 * Validation contract implemented by ConditionChecker, with one boolean check per input kind; the
 * empty checks return true when the input is empty.
 */
package com.selnevia.frame.filter.filter;

public interface IChecker {
    boolean checkPassword(String pwd8);

    boolean checkPasswordEmpty(String pwdEmpty);

    boolean checkAccountEmpty(String accountNameEmpty);

    boolean checkCodeEmpty(String codeEmpty);

    boolean checkCode(String code);

    boolean checkPhone(String Phone);
}
