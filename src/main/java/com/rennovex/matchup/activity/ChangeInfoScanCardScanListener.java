package com.rennovex.matchup.activity;

import com.rennovex.matchup.activity.cloud.ScanCardTask;
import com.rennovex.matchup.bean.ScanCardInfoEntity;
import com.rennovex.matchup.util.ToastUtils;

/**
 * Receives the card scan result. A null entity shows a centered failure toast and leaves the
 * fields as they were. A non-null entity replaces the activity's cardInfo before fillFields runs,
 * so fillFields reads the new card.
 */
class ChangeInfoScanCardScanListener implements ScanCardTask.ScanCallback<ScanCardInfoEntity> {
    final ChangeInfoScanCardActivity activity;

    ChangeInfoScanCardScanListener(ChangeInfoScanCardActivity changeinfoscancardactivity) {
        super();
        activity = changeinfoscancardactivity;
    }

    @Override
    public void onResult(ScanCardInfoEntity scancardinfoentity) {
        if (scancardinfoentity == null) {
            ToastUtils.showCenteredToast(activity.getApplicationContext(), "\u626b\u63CF\u5931\u8D25");
        } else {
            activity.cardInfo = scancardinfoentity;
            activity.fillFields();
        }
    }
}
