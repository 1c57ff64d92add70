/*
 * Receives the scan task's result. A null result, which the task returns when the upload fails or
 * the server answers with a non-200 status, shows a centered failure toast; otherwise the editor
 * is filled through callFillFromScan.
 */
package com.rennovex.matchup.activity.cloud;

import com.rennovex.matchup.bean.ScanCardInfoEntity;
import com.rennovex.matchup.util.ToastUtils;

class CompileCardScanCallback implements ScanCardTask.ScanCallback<ScanCardInfoEntity> {
    final CompileCloudCardActivity activity;

    CompileCardScanCallback(CompileCloudCardActivity compileCloudCardActivity) {
        this.activity = compileCloudCardActivity;
    }

    @Override
    public void onResult(ScanCardInfoEntity scanCardInfoEntity) {
        if (scanCardInfoEntity == null) {
            ToastUtils.showCenteredToast(this.activity.getApplicationContext(), "扫描失败");
        } else {
            // A malformed reply still arrives here as a non-null entity whose fields may be unset,
            // because the task catches its own parsing errors.
            CompileCloudCardActivity.callFillFromScan(this.activity, scanCardInfoEntity);
        }
    }
}
