/*
 * Reads an authorization result from a string map: resultStatus is copied directly, and the
 * "result" string is split on "&" into key=value pairs, of which only result_code and auth_code
 * are kept. A null map or a missing "result" leaves the absent fields null.
 */
package com.prisalio.a.domain;

import java.util.Map;

/**
 * 支付宝授权结果；result looks like result_code=200&auth_code=...
 */
public class AuthResult {

    private String resultStatus;
    private String resultCode;
    private String authCode;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        String result = rawResult.get("result");
        if (result == null) {
            return;
        }
        // For example "result_code=200&auth_code=X" gives resultCode "200" and authCode "X".
        for (String pair : result.split("&")) {
            // Pairs without '=' are skipped; the split is at the first '=', so a value may itself
            // contain '='.
            int i = pair.indexOf('=');
            if (i < 0) {
                continue;
            }
            String key = pair.substring(0, i);
            String value = pair.substring(i + 1);
            if (removeBrackets) {
                // Strips leading quotes or braces and trailing quotes or braces, so "\"200\""
                // becomes 200.
                value = value.replaceAll("^[\"{]+|[\"}]+$", "");
            }
            if ("result_code".equals(key)) {
                resultCode = value;
            } else if ("auth_code".equals(key)) {
                authCode = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }
}
