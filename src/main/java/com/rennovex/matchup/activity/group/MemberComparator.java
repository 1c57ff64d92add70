/*
 * Orders MemberScore entries by score from high to low: compare returns 1 when rhs scores higher,
 * so 7 sorts before 3, and equal scores return 0. The fragment field is not used in the
 * comparison.
 */
package com.rennovex.matchup.activity.group;

import java.util.Comparator;

import com.rennovex.matchup.analysis.MatchupResponse;

class MemberComparator implements Comparator {

    final GroupMembersFragment fragment;

    MemberComparator(GroupMembersFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareByCount((MatchupResponse.MemberScore) lhs, (MatchupResponse.MemberScore) rhs);
    }

    public int compareByCount(MatchupResponse.MemberScore lhs, MatchupResponse.MemberScore rhs) {
        int ret = lhs.score == rhs.score ? 0 : (rhs.score > lhs.score ? 1 : -1);
        return ret;
    }
}
