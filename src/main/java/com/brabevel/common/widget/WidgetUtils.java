/*
 * Static UI helpers: one measures a view that is not yet attached so its size can be read before
 * layout, and the others build non-cancelable alert dialogs with up to three optional buttons.
 */
package com.brabevel.common.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

public class WidgetUtils {

    /**
     * Measures with a parent spec of 0, so a fixed width is exact while MATCH_PARENT or
     * WRAP_CONTENT widths become UNSPECIFIED; read getMeasuredWidth/Height afterwards. A view with
     * no layout params is treated as full-width and wrap-height.
     */
    public static void measureView(View child) {

        ViewGroup.LayoutParams params = child.getLayoutParams();
        if(params == null){
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, params.width);

        int lpHeight = params.height;
        int childHeightSpec;
        // Only a positive fixed height is forced, so 0, MATCH_PARENT and WRAP_CONTENT all measure
        // unbounded; for example, height 48 gives EXACTLY 48.
        if (lpHeight > 0) {
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(lpHeight, View.MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }

    public static void showAlertDialog(final Context context, final String title, final String message, final String positiveButtonName, DialogInterface.OnClickListener positiveButtonListener,
                                          final String neutralButtonName, DialogInterface.OnClickListener neutralButtonListener,
                                          final String natureButtonName, DialogInterface.OnClickListener negativeButtonListener) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Back cannot dismiss the dialog, so it closes only through its buttons. Each null label
        // leaves that button out, and the negative button uses natureButtonName.
        builder.setCancelable(false);
        if (title != null) builder.setTitle(title);
        if (message != null)builder.setMessage(message);
        if (positiveButtonName != null) builder.setPositiveButton(positiveButtonName, positiveButtonListener);
        if (neutralButtonName != null) builder.setNeutralButton(neutralButtonName, neutralButtonListener);
        if (natureButtonName != null) builder.setNegativeButton(natureButtonName, negativeButtonListener);

        builder.show();
    }

    public static void showAlertDialog(final Context context, final String title,final String positiveButtonName, DialogInterface.OnClickListener positiveButtonListener,
                                          final String natureButtonName, DialogInterface.OnClickListener negativeButtonListener) {
        // Passes null for the message and the neutral button, so only the title and two buttons
        // appear.
        showAlertDialog(context, title,null,positiveButtonName, positiveButtonListener,null,null,natureButtonName, negativeButtonListener);
    }

    public static void showAlertDialog(final Context context, final String title,final String positiveButtonName, DialogInterface.OnClickListener positiveButtonListener) {
        showAlertDialog(context, title,null,positiveButtonName, positiveButtonListener,null,null,null,null);
    }

}
