// Stand-in for the Easemob SDK's com.easemob.util.HanziToPinyin (not served): splits a string into
// tokens and gives each Chinese character its upper-case pinyin through ICU's Han-Latin transliterator.
package com.easemob.util;

import android.icu.text.Transliterator;

import java.util.ArrayList;

public class HanziToPinyin {

    private static HanziToPinyin instance;

    private final Transliterator transliterator;

    /** One piece of the input: a run of Latin letters, one Chinese character, or another character. */
    public static class Token {
        public static final int LATIN = 1;
        public static final int PINYIN = 2;
        public static final int UNKNOWN = 3;

        /** LATIN, PINYIN or UNKNOWN. */
        public int type;
        /** The input text of this token. */
        public String source;
        /** The upper-case pinyin of a Chinese character; the source itself otherwise. */
        public String target;

        public Token() {
        }

        public Token(int type, String source, String target) {
            this.type = type;
            this.source = source;
            this.target = target;
        }
    }

    private HanziToPinyin() {
        transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII; Upper");
    }

    public static synchronized HanziToPinyin getInstance() {
        if (instance == null) {
            instance = new HanziToPinyin();
        }
        return instance;
    }

    /**
     * Tokens in input order. Consecutive ASCII letters form one LATIN token; each Chinese character
     * is one PINYIN token (target e.g. "ZHANG"); any other character is an UNKNOWN token whose
     * target is the character itself. An empty or null input gives an empty list.
     */
    public ArrayList<Token> get(String input) {
        ArrayList<Token> tokens = new ArrayList<Token>();
        if (input == null) {
            return tokens;
        }
        StringBuilder latin = new StringBuilder();
        int i = 0;
        while (i < input.length()) {
            int cp = input.codePointAt(i);
            String ch = new String(Character.toChars(cp));
            i += Character.charCount(cp);
            if (cp < 128 && Character.isLetter(cp)) {
                latin.append(ch);
                continue;
            }
            flushLatin(latin, tokens);
            if (Character.UnicodeScript.of(cp) == Character.UnicodeScript.HAN) {
                String pinyin = toPinyin(ch);
                if (pinyin.length() > 0 && isAsciiLetters(pinyin)) {
                    tokens.add(new Token(Token.PINYIN, ch, pinyin));
                } else {
                    tokens.add(new Token(Token.UNKNOWN, ch, ch));
                }
            } else {
                tokens.add(new Token(Token.UNKNOWN, ch, ch));
            }
        }
        flushLatin(latin, tokens);
        return tokens;
    }

    private String toPinyin(String hanzi) {
        synchronized (transliterator) {
            return transliterator.transliterate(hanzi).trim();
        }
    }

    private static void flushLatin(StringBuilder latin, ArrayList<Token> tokens) {
        if (latin.length() > 0) {
            String s = latin.toString();
            tokens.add(new Token(Token.LATIN, s, s));
            latin.setLength(0);
        }
    }

    private static boolean isAsciiLetters(String s) {
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c >= 128 || !Character.isLetter(c)) {
                return false;
            }
        }
        return true;
    }
}
