package com.rennovex.matchup.bean;

/**
 * One entry of ConversationEntity's list. Nothing reads the list yet, so it holds no fields.
 */
public class ConversationDataEntity {
}
