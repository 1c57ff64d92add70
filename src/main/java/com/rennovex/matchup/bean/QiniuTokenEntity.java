package com.rennovex.matchup.bean;

import com.rennovex.matchup.base.ApiResponse;

/**
 * API response whose payload is an upload token for the image store.
 */
public class QiniuTokenEntity extends ApiResponse {
    private TokenData data;

    public TokenData getData() {
        return data;
    }

    public static class TokenData {
        private String token;

        public String getToken() {
            return token;
        }
    }
}
