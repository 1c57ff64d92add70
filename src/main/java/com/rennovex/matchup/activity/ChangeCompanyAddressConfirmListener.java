package com.rennovex.matchup.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.rennovex.matchup.bean.CompanyAddressEntity;

class ChangeCompanyAddressConfirmListener implements View.OnClickListener {

    final ChangeCompanyAddressActivity activity;
    ChangeCompanyAddressConfirmListener(ChangeCompanyAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int position = activity.belowListView.getCheckedItemPosition();

        // -1 means no row is checked, so the click does nothing.
        if(-1 != position){
            CompanyAddressEntity companyAddressEntity = activity.searchResults.get(position);
            if(companyAddressEntity != null){
                String remark = activity.nearbyAdapter.getMark(position);
                // typeId 238 returns the remark and the entity as separate extras and finishes
                // here. Other types merge the remark into the title and pass the entity to
                // saveAddress. Both paths use result code 6; a failed save clears it again.
                if(activity.typeId == 238){
                    Intent midApi = new Intent();
                    midApi.putExtra("title", remark);
                    midApi.putExtra("address", companyAddressEntity);
                    activity.setResult(6, midApi);
                    activity.finish();
                }else {
                    if(!TextUtils.isEmpty(remark))  companyAddressEntity.setAddressMark(remark);
                    activity.setResult(6, new Intent().putExtra("title", companyAddressEntity.getAddressStr()+remark));
                    activity.saveAddress(companyAddressEntity);
                }
            }
        }
    }
}
