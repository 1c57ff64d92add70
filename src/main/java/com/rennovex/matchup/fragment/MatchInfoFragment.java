/*
 * Shows a user's profile details: school and hometown as text, and five tag sections (demands,
 * hobbies, business keywords, resources, organizations) as flow layouts of inflated labels. The
 * user info arrives as a Serializable argument and fills the views once in initViews. Each tag
 * section shows its tags when its list has items; otherwise it hides the flow layout and shows a
 * placeholder text view. Tapping a section opens an editor activity with a section-specific
 * request code. onActivityResult uses that same code to refresh only that section from the user
 * info kept by PreferenceStore.
 */
package com.rennovex.matchup.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennovex.matchup.R;
import com.rennovex.matchup.activity.ChangeHometownActivity;
import com.rennovex.matchup.activity.ChangeSchoolActivity;
import com.rennovex.matchup.activity.ChangeStyleActivity;
import com.rennovex.matchup.bean.UserInfoDataEntity;
import com.rennovex.matchup.util.PreferenceStore;
import com.rennovex.matchup.view.FlowLinearLayout;

import java.util.ArrayList;

public class MatchInfoFragment extends Fragment implements View.OnClickListener {

    /**
     * Starts as an empty entity so the views can be filled even without arguments. onCreate
     * replaces it from the arguments, and the school and hometown clicks replace it again from
     * PreferenceStore.
     */
    private UserInfoDataEntity userInfo = new UserInfoDataEntity();

    private FlowLinearLayout resourceLayout;// 优势资源
    private FlowLinearLayout demandsLayout;// 当前需求
    private FlowLinearLayout businessKeyLayout;// 业务关键词
    private FlowLinearLayout hobbyLayout;// 个人爱好
    private FlowLinearLayout organizationLayout;// 组织/团体

    /**
     * Each *Text view is the placeholder shown in place of its flow layout when that section's
     * list is empty.
     */
    private TextView businessKeyText;

    private TextView demandsText;

    private TextView resourceText;

    private TextView hobbyText;

    private TextView organizationText;

    private TextView schoolText;
    private TextView hometownText;

    /**
     * Stores the user info under the key "userid", which onCreate reads back. Passing it through
     * arguments lets the system restore it when the fragment is recreated.
     */
    public static MatchInfoFragment newInstance(UserInfoDataEntity userInfo) {
        MatchInfoFragment mainFragment = new MatchInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("userid",  userInfo);
        mainFragment.setArguments(bundle);
        return mainFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // getSerializable returns null if the key is absent, which is why initViews checks
            // userInfo for null.
            userInfo = (UserInfoDataEntity) getArguments().getSerializable("userid");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, because the container adds the returned view itself.
        // initViews runs before the view is returned, so the fields are bound by the time onClick
        // or onActivityResult can use them.
        View view = inflater.inflate(R.layout.fragment_match_info, container, false);
        initViews(view);
        return view;
    }

    /**
     * Binds every view and registers this fragment as the click listener for the school and
     * hometown text views and the five section containers; onClick tells them apart by view id.
     */
    private void initViews(View view) {
        demandsLayout = (FlowLinearLayout) view.findViewById(R.id.change_demand);
        demandsText = (TextView) view.findViewById(R.id.change_demand_text);
        view.findViewById(R.id.change_demand_layout).setOnClickListener(this);

        // 学校
        schoolText = (TextView) view.findViewById(R.id.change_school);
        schoolText.setOnClickListener(this);

        // 家乡
        hometownText = (TextView) view.findViewById(R.id.change_hometown);
        hometownText.setOnClickListener(this);

        hobbyLayout = (FlowLinearLayout) view.findViewById(R.id.change_personal_hobby);
        hobbyText = (TextView) view.findViewById(R.id.change_personal_hobby_text);
        view.findViewById(R.id.change_personal_hobby_layout).setOnClickListener(this);

        businessKeyLayout = (FlowLinearLayout) view.findViewById(R.id.change_business_key);
        businessKeyText = (TextView) view.findViewById(R.id.change_business_key_text);
        view.findViewById(R.id.change_business_key_layout).setOnClickListener(this);

        resourceLayout = (FlowLinearLayout) view.findViewById(R.id.change_resource);
        resourceText = (TextView) view.findViewById(R.id.change_resource_text);
        view.findViewById(R.id.change_resource_layout).setOnClickListener(this);

        organizationLayout = (FlowLinearLayout) view.findViewById(R.id.change_organization);
        organizationText = (TextView) view.findViewById(R.id.change_organization_text);
        view.findViewById(R.id.change_organization_layout).setOnClickListener(this);

        // Only the empty branch changes visibility here, so the layout's default visibility
        // decides what a non-empty section shows.
        if (userInfo != null) {
            hometownText.setText(userInfo.getHomeCity());

            // School entries are shown as one line; for example, ["A","B"] becomes "A/B".
            schoolText.setText(joinItems(userInfo.getSchool()) + "");

            if (hasItems(userInfo.getDemands())) {
                fillTags(demandsLayout, userInfo.getDemands());
            } else {
                demandsLayout.setVisibility(View.GONE);
                demandsText.setVisibility(View.VISIBLE);
            }

            if (hasItems(userInfo.getHobbyList())) {
                fillTags(hobbyLayout, userInfo.getHobbyList());
            } else {
                hobbyLayout.setVisibility(View.GONE);
                hobbyText.setVisibility(View.VISIBLE);
            }

            if (hasItems(userInfo.getDomainKeywords())) {
                fillTags(businessKeyLayout, userInfo.getDomainKeywords());
            } else {
                businessKeyLayout.setVisibility(View.GONE);
                businessKeyText.setVisibility(View.VISIBLE);
            }

            if (hasItems(userInfo.getPeopleResources())) {
                fillTags(resourceLayout, userInfo.getPeopleResources());
            } else {
                resourceLayout.setVisibility(View.GONE);
                resourceText.setVisibility(View.VISIBLE);
            }

            if (hasItems(userInfo.getAssociations())) {
                fillTags(organizationLayout, userInfo.getAssociations());
            } else {
                organizationLayout.setVisibility(View.GONE);
                organizationText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Treats null and empty lists alike, so both lead to the placeholder text.
     */
    private boolean hasItems(ArrayList<String> items) {
        return items != null && items.size() > 0;
    }

    // Joins the items with "/" as separator
    private String joinItems(ArrayList<String> items) {
        // The separator is added after every item except the last. So ["A","B","C"] gives "A/B/C",
        // one item gives just that item, and an empty list gives an empty string.
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            if (i == items.size() - 1) {
                builder.append(items.get(i));
            } else {
                builder.append(items.get(i)).append("/");
            }
        }
        return builder.toString();
    }


    /**
     * Rebuilds a tag section. Old labels are removed first so a refresh replaces them, then one
     * inflated label is added per item in list order. A null list leaves the section untouched.
     */
    private void fillTags(FlowLinearLayout tags, ArrayList<String> items) {
        if (items != null) {
            tags.removeAllViews();

            View view;
            TextView tv;
            for (int i = 0; i < items.size(); i++) {
                view = LayoutInflater.from(getActivity()).inflate(R.layout.item_change_info_textview, null);
                tv = (TextView) view.findViewById(R.id.item_change_info_textview);
                tv.setText(items.get(i));
                tags.addView(view);
            }
        }
    }

    /**
     * Each case opens an editor through the host activity with a fixed request code (18 demands,
     * 15 school, 14 hometown, 20 hobbies, 17 business keywords, 19 resources, 11 organizations).
     * onActivityResult must use the same numbers to refresh the matching section.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.change_demand_layout:// 当前需求
                getActivity().startActivityForResult(ChangeStyleActivity.createIntent(getActivity(), 18, "当前需求"), 18);
                break;

            case R.id.change_school:// 学校
                // Reloads the stored user info rather than using the argument copy, so the editor
                // starts from the latest saved school list. With nothing stored, it starts from an
                // empty list.
                userInfo = PreferenceStore.loadUserInfo(getActivity());
                if (userInfo != null) {
                    getActivity().startActivityForResult(ChangeSchoolActivity.createIntentWithTitles(getActivity(), 15, userInfo.getSchool()), 15);
                } else {
                    getActivity().startActivityForResult(ChangeSchoolActivity.createIntentWithTitles(getActivity(), 15, new ArrayList<String>()), 15);
                }
                break;

            case R.id.change_hometown:// 家乡
                // Does the same reload for the hometown. With nothing stored, the editor gets a
                // fixed placeholder string instead of a city.
                userInfo = PreferenceStore.loadUserInfo(getActivity());
                if (userInfo != null) {
                    getActivity().startActivityForResult(ChangeHometownActivity.createIntent(getActivity(), 14, userInfo.getHomeCity()), 14);
                } else {
                    getActivity().startActivityForResult(ChangeHometownActivity.createIntent(getActivity(), 14, "未填写"), 14);
                }
                break;

            case R.id.change_personal_hobby_layout:// 个人爱好
                getActivity().startActivityForResult(ChangeStyleActivity.createIntent(getActivity(), 20, "个人爱好"), 20);
                break;

            case R.id.change_business_key_layout:// 业务关键词
                getActivity().startActivityForResult(ChangeStyleActivity.createIntent(getActivity(), 17, "业务关键词"), 17);
                break;

            case R.id.change_resource_layout:// 优势资源
                getActivity().startActivityForResult(ChangeStyleActivity.createIntent(getActivity(), 19, "优势资源"), 19);
                break;

            case R.id.change_organization_layout:// 组织/团体
                getActivity().startActivityForResult(ChangeStyleActivity.createIntent(getActivity(), 11, "团体/组织"), 11);
                break;

        }
    }

    /**
     * Refreshes the views only when the result intent is null, and then reads the updated values
     * from PreferenceStore rather than from the intent. The result code is not checked. Only the
     * section whose request code matches is redrawn.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            UserInfoDataEntity userInfoBack = PreferenceStore.loadUserInfo(getActivity());
            if (userInfoBack != null) {
                switch (requestCode) {
                    case 15:// 学校
                        schoolText.setText(joinItems(userInfoBack.getSchool()) + "");
                        break;

                    case 14:// 家乡
                        hometownText.setText(userInfoBack.getHomeCity());
                        break;

                    case 18:// 当前需求
                        // Both visibilities are set in each branch because the section may
                        // currently be in either state. For example, a list emptied in the editor
                        // must switch from tags back to the placeholder.
                        if (hasItems(userInfoBack.getDemands())) {
                            demandsLayout.setVisibility(View.VISIBLE);
                            demandsText.setVisibility(View.GONE);
                            fillTags(demandsLayout, userInfoBack.getDemands());
                        } else {
                            demandsLayout.setVisibility(View.GONE);
                            demandsText.setVisibility(View.VISIBLE);
                        }
                        break;

                    case 20:// 个人爱好
                        if (hasItems(userInfoBack.getHobbyList())) {
                            hobbyLayout.setVisibility(View.VISIBLE);
                            hobbyText.setVisibility(View.GONE);
                            fillTags(hobbyLayout, userInfoBack.getHobbyList());
                        } else {
                            hobbyLayout.setVisibility(View.GONE);
                            hobbyText.setVisibility(View.VISIBLE);
                        }
                        break;

                    case 17:// 业务关键词
                        if (hasItems(userInfoBack.getDomainKeywords())) {
                            businessKeyLayout.setVisibility(View.VISIBLE);
                            businessKeyText.setVisibility(View.GONE);
                            fillTags(businessKeyLayout, userInfoBack.getDomainKeywords());
                        } else {
                            businessKeyLayout.setVisibility(View.GONE);
                            businessKeyText.setVisibility(View.VISIBLE);
                        }
                        break;

                    case 19:// 优势资源
                        if (hasItems(userInfoBack.getPeopleResources())) {
                            resourceLayout.setVisibility(View.VISIBLE);
                            resourceText.setVisibility(View.GONE);
                            fillTags(resourceLayout, userInfoBack.getPeopleResources());
                        } else {
                            resourceLayout.setVisibility(View.GONE);
                            resourceText.setVisibility(View.VISIBLE);
                        }
                        break;

                    case 11:// 组织/团体
                        if (hasItems(userInfoBack.getAssociations())) {
                            organizationLayout.setVisibility(View.VISIBLE);
                            organizationText.setVisibility(View.GONE);
                            fillTags(organizationLayout, userInfoBack.getAssociations());
                        } else {
                            organizationLayout.setVisibility(View.GONE);
                            organizationText.setVisibility(View.VISIBLE);
                        }
                        break;


                }
            }
        }
    }
}
