/*
 * Drives a rules-agreement dialog: it fills the rule text from HTML in English or Vietnamese,
 * swaps a next button for an agree button as the rules scroll, and on accept asks
 * UserViewModel.checkUser before closing. Nothing here assigns dialog, buttonAgree, buttonNext or
 * rule_text, so they must be set before the methods that use them run.
 */
package app.ui.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import app.shared.core.base.BaseActivity;
import b.h.a.a.a;

import androidx.lifecycle.LifecycleOwner;

import com.abs.subforsub.R;
import com.abs.subforsub.lib.view_supports.MyScrollView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class RulesDialog {

    public UserViewModel viewModel;
    public Dialog dialog;
    public Activity context;
    public Button buttonAgree;
    public FloatingActionButton buttonNext;
    public TextView rule_text;

    public RulesDialog(Activity context, UserViewModel viewModel) {
        this.context = context;
        this.viewModel = viewModel;
    }

    public void onEnglishRuleClick(View view) {
        setRuleText(BaseActivity.appConfig.getRULE_EN());
    }

    public void onVietnameseRuleClick(View view) {
        setRuleText(BaseActivity.appConfig.getRULE_VI());
    }

    /**
     * The dialog closes only when checkUser yields true. Any other response shows something_error
     * and leaves the dialog open. context must also be an instance of LifecycleOwner, or the cast throws.
     */
    public void onAcceptClick(View view) {
        // checkUser returns a new LiveData on each call, so every tap starts its own request and
        // adds its own observer.
        viewModel.checkUser().observe((LifecycleOwner) context, aBoolean -> {
            if (aBoolean) {
                dialog.cancel();
            } else
                a.a(context.getApplicationContext(), context.getResources().getString(R.string.something_error), Toast.LENGTH_LONG, 3, false).show();
        });
    }

    /**
     * Advances one view height minus a 150-pixel overlap: with height 1000, scrollY 0 goes to 850
     * and 850 goes to 1700.
     */
    public static void scrollToNext(MyScrollView myScrollView, View view) {
        if (myScrollView.getScrollY() == 0) {
            myScrollView.scrollTo(0, myScrollView.getHeight() - 150);
        } else {
            int height = myScrollView.getHeight();
            myScrollView.scrollTo(0, myScrollView.getScrollY() + height - 150);
        }
    }

    public void updateButtonsOnLayout(View parent, MyScrollView myScrollView, MyScrollView myScrollBody,
                                      int left, int top, int right, int bottom) {

        // n is the distance from the visible bottom edge to the parent's bottom. For example,
        // parent bottom 2000, scrollY 1200 and height 900 give -100, which shows agree; zero or
        // more leaves both buttons unchanged.
        int n = (parent.getBottom()) - (myScrollView.getScrollY() + myScrollView.getHeight());

        if (n < 0) {
            buttonNext.setVisibility(View.INVISIBLE);
            buttonAgree.setVisibility(View.VISIBLE);
        }
    }


    public void updateButtons(MyScrollView scroll, View body) {
        // If the body reaches below the scroll view's height the rules overflow, so next is shown;
        // otherwise agree is shown at once.
        if (scroll.getHeight() < body.getBottom()) {
            buttonNext.setVisibility(View.VISIBLE);
            buttonAgree.setVisibility(View.INVISIBLE);
        } else {
            buttonNext.setVisibility(View.INVISIBLE);
            buttonAgree.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Any key's ACTION_UP is consumed and forwarded to the activity as a back press. Other actions
     * return false and are not consumed.
     */
    public boolean onDialogKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP) {
            context.onBackPressed();
            return true;
        }
        return false;
    }

    public final void setRuleText(String rule) {
        // From API 24 Html.fromHtml takes a mode flag; older releases only have the one-argument
        // form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            rule_text.setText(Html.fromHtml(rule, Html.FROM_HTML_MODE_LEGACY));
        } else {
            rule_text.setText(Html.fromHtml(rule));
        }


    }

}
