/*
 * Orders EaseUser entries for GroupContactsActivity's contact list. Entries are sorted by initial
 * letter, with "#" placed after every other letter, and then by nickname within a letter.
 */
package com.rennovex.matchup.activity;

import com.easemob.easeui.domain.EaseUser;

import java.util.Comparator;

/**
 * for user list sort
 */
class EaseUserComparator implements Comparator {

    final GroupContactsActivity activity;

    EaseUserComparator(final GroupContactsActivity act) {
        activity = act;
    }

    @Override
    public int compare(Object obj0, Object obj1) {
        return compareUsers((EaseUser)obj0,(EaseUser) obj1);
    }

    /**
     * For example, initials "B" and "#" return -1, so B sorts first. An "A"/"A" pair falls back to
     * String.compareTo on the nicks, which is case-sensitive.
     */
    public int compareUsers(EaseUser user1, EaseUser user2) {
        if (user1.getInitialLetter().equals(user2.getInitialLetter())) {
            return user1.getNick().compareTo(user2.getNick());
        } else {
            if ("#".equals(user1.getInitialLetter())) {
                return 1;
            } else if ("#".equals(user2.getInitialLetter())) {
                return -1;
            }
            return user1.getInitialLetter().compareTo(user2.getInitialLetter());
        }

    }
}
