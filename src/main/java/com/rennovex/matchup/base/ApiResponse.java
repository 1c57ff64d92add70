package com.rennovex.matchup.base;

import java.io.Serializable;

/**
 * Common shape of the server's replies: a "result" block with errCode (0 means ok) and errMsg.
 * Beans for each reply extend it and add their "data".
 */
public class ApiResponse implements Serializable {

    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result implements Serializable {
        private int errCode;
        private String errMsg;

        public int getErrCode() {
            return errCode;
        }

        public String getErrMsg() {
            return errMsg;
        }
    }
}
