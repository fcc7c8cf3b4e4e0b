/*
 * Carries a list of strings as data, empty by default.
 */
package com.selnevia.frame.data.net.response;

import java.util.ArrayList;
import java.util.List;

public class ResponseCheckVerifyCodes extends BaseResponse {

    public List<String> data = new ArrayList<>();
}
