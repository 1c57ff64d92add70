package com.rennovex.matchup.bean;

import java.io.Serializable;

/**
 * Payload of v0/relation/score/user/{me}/user/{uid}/: the match score between the two users.
 */
public class MatchScoreDataEntity implements Serializable {
    private int score;

    public int getScore() {
        return score;
    }
}
