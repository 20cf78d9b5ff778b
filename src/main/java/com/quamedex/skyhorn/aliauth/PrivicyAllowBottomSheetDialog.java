/*
 * A BottomSheetDialog subclass that adds no behaviour of its own: each of its three constructors
 * passes its arguments straight to the matching BottomSheetDialog constructor, so it shows,
 * cancels and dismisses exactly as its base does.
 */
package com.quamedex.skyhorn.aliauth;

import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class PrivicyAllowBottomSheetDialog extends BottomSheetDialog {


    public PrivicyAllowBottomSheetDialog(@NonNull Context context) {
        super(context);
    }

    public PrivicyAllowBottomSheetDialog(@NonNull Context context, int theme) {
        super(context, theme);
    }

    protected PrivicyAllowBottomSheetDialog(@NonNull Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


}
