// Stand-in for EaseUI's com.easemob.easeui.utils.EaseCommonUtils (Easemob EaseUI, not served).
package com.easemob.easeui.utils;

import com.easemob.easeui.domain.EaseUser;
import com.easemob.util.HanziToPinyin;

import java.util.ArrayList;

public final class EaseCommonUtils {

    private EaseCommonUtils() {
    }

    /**
     * Sets the user's initial letter from the first character of the nick (the username when there
     * is no nick): a Latin letter upper-cased, a Chinese character by the first letter of its pinyin,
     * anything else (digits, symbols, empty) "#".
     */
    public static void setUserInitialLetter(EaseUser user) {
        String letter = "#";
        String name = user.getNick();
        if (name != null && name.trim().length() > 0) {
            String first = name.trim().substring(0, 1);
            ArrayList<HanziToPinyin.Token> tokens = HanziToPinyin.getInstance().get(first);
            if (!tokens.isEmpty() && tokens.get(0).target != null && tokens.get(0).target.length() > 0) {
                char c = Character.toUpperCase(tokens.get(0).target.charAt(0));
                if (c >= 'A' && c <= 'Z') {
                    letter = String.valueOf(c);
                }
            }
        }
        user.setInitialLetter(letter);
    }
}
