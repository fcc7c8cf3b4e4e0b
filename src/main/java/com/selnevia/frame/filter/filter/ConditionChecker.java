/*
 * Stateless input validators; the Empty checks return true for empty input, and the others return
 * true for valid input.
 */
package com.selnevia.frame.filter.filter;

import android.text.TextUtils;

public class ConditionChecker implements IChecker {

    @Override
    public boolean checkPassword(String pwd8) {
        // Requires at least one digit and one ASCII letter, 8 to 50 letters or digits only;
        // abc12345 passes, abcdefgh fails.
        String regex = "^(?=.*[0-9])(?=.*[a-zA-Z])([a-zA-Z0-9]{8,50})$";
        return pwd8.matches(regex);
    }

    @Override
    public boolean checkPasswordEmpty(String pwdEmpty) {
        return TextUtils.isEmpty(pwdEmpty);
    }

    @Override
    public boolean checkAccountEmpty(final String accountNameEmpty) {
        return TextUtils.isEmpty(accountNameEmpty);
    }

    @Override
    public boolean checkCodeEmpty(String codeEmpty) {
        return TextUtils.isEmpty(codeEmpty);
    }

    @Override
    public boolean checkCode(String code) {
        // Exactly four characters of any kind; 12a4 passes.
        return !checkCodeEmpty(code) && code.length() == 4;
    }

    @Override
    public boolean checkPhone(String phone) {
        // Eleven digits starting with 1; empty input fails before the regex runs.
        return !TextUtils.isEmpty(phone) && phone.matches("^1\\d{10}$");
    }
}
