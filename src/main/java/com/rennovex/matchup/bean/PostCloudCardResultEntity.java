package com.rennovex.matchup.bean;

import com.rennovex.matchup.base.ApiResponse;

/**
 * API response to creating a cloud card; its payload carries the id the server gave the card.
 */
public class PostCloudCardResultEntity extends ApiResponse {
    private CardData data;

    public CardData getData() {
        return data;
    }

    public static class CardData {
        private int addressId;

        public int getAddressId() {
            return addressId;
        }
    }
}
