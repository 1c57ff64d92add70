package com.rennovex.matchup.bean;

/**
 * One message of the match helper. seqid is the message's id on the server. A message of msgType
 * 1 asks for my consent; int1 holds my answer (0 not yet answered, 1 agreed).
 */
public class MatchHelperDataEntity {

    private int seqid;
    private int msgType;
    private String content;
    private String avatar;
    private String createDate;
    private int int1;

    public int getSeqid() {
        return seqid;
    }

    public int getMsgType() {
        return msgType;
    }

    public String getContent() {
        return content;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCreateDate() {
        return createDate;
    }

    public int getInt1() {
        return int1;
    }

    public void setInt1(int int1) {
        this.int1 = int1;
    }
}
