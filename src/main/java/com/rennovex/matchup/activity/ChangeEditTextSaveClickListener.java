/*
 * A save click reads the edited value, trimmed of surrounding whitespace, and passes it to the
 * activity's saveValue.
 */
package com.rennovex.matchup.activity;

import android.view.View;

import com.rennovex.matchup.util.ToastUtils;

class ChangeEditTextSaveClickListener implements View.OnClickListener {

    final ChangeEditTextActivity activity;

    ChangeEditTextSaveClickListener(ChangeEditTextActivity context) {
        activity=context;
    }

    @Override
    public void onClick(View v) {
        String value;
        // typeId 16 reads descEdit, and every other type reads inputEdit.
        if(16 == activity.typeId){
            value = activity.descEdit.getText().toString().trim();
        }else{
            value = activity.inputEdit.getText().toString().trim();
        }
        if (value != null) {
            // Only typeId 1 rejects an empty value, with a centred toast; other types may save an
            // empty string.
            if(1 == activity.typeId && value.isEmpty()){
                ToastUtils.showCenteredToast(activity.getApplicationContext(), "姓名不能为空哦");
            }else{
                activity.saveValue(value);
            }

        }
    }
}
