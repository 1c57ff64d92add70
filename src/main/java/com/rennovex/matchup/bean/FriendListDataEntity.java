/*
 * One entry of the friend list: a user plus an add date, with a derived initial letter used to
 * group and order the list. setCityInfoInitialLetter fills that letter for each entry from the
 * real name, or from the user id when the real name is empty, and then sorts the list in place
 * through sort.
 */
package com.rennovex.matchup.bean;

import android.text.TextUtils;

import com.easemob.util.HanziToPinyin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class FriendListDataEntity{

    private String addDate;
    private FriendUserEntity user;

    public String getAddDate() {
        return addDate;
    }

    public void setAddDate(String addDate) {
        this.addDate = addDate;
    }

    public FriendUserEntity getUser() {
        return user;
    }

    public void setUser(FriendUserEntity user) {
        this.user = user;
    }

    /**
     * Not filled from the response; it stays null until setCityInfoInitialLetter runs, and sort
     * needs it set on every entry.
     */
    private String initialLetter;

    public String getInitialLetter() {
        return this.initialLetter;
    }

    public void setInitialLetter(String initialLetter) {
        this.initialLetter = initialLetter;
    }

    public static void setCityInfoInitialLetter(ArrayList<FriendListDataEntity> list) {
        for(int i=0;i<list.size();i++){
            FriendListDataEntity entity = list.get(i);
            FriendUserEntity userEntity = entity.getUser();
            // Each entry needs a non-null user and a non-empty chosen name, because the first
            // character is read directly.
            String name = "";
            if(!TextUtils.isEmpty(userEntity.getRealName())){
                name = userEntity.getRealName();
            }else {
                name = userEntity.getUserid();
            }
            if (Character.isDigit(name.charAt(0))) {
                entity.setInitialLetter("#");
            } else {
                // The first character goes through HanziToPinyin, and the first letter of the
                // first token's target becomes the upper-cased initial; anything outside a to z
                // afterwards becomes '#'.
                String targetString= HanziToPinyin.getInstance().get(name.substring(0, 1)).get(0).target.substring(0, 1).toUpperCase();
                entity.setInitialLetter(targetString);
                char c = entity.getInitialLetter().toLowerCase().charAt(0);
                if (c < 'a' || c > 'z') {
                    entity.setInitialLetter("#");
                }
            }
        }
        sort(list);
    }

    public static void sort( ArrayList<FriendListDataEntity> cities) {
        Collections.sort(cities, new Comparator<FriendListDataEntity>() {
            @Override
            public int compare(FriendListDataEntity o1, FriendListDataEntity o2) {
                // '#' sorts before every letter, letters compare alphabetically, and equal
                // initials fall back to the real name with null read as empty; for example,
                // initials Z, #, A order as #, A, Z, and because Collections.sort is stable,
                // entries named by user id keep their input order.
                if (o1.getInitialLetter().equals(o2.getInitialLetter())) {
                    String n1 = o1.getUser().getRealName() == null ? "" : o1.getUser().getRealName();
                    String n2 = o2.getUser().getRealName() == null ? "" : o2.getUser().getRealName();
                    return n1.compareTo(n2);
                } else if ("#".equals(o1.getInitialLetter())) {
                    return -1;
                } else if ("#".equals(o2.getInitialLetter())) {
                    return 1;
                } else {
                    return o1.getInitialLetter().compareTo(o2.getInitialLetter());
                }
            }
        });
    }
}
