/*
 * Provides a template for ad screens: getLayout calls build to create a fixed view tree, then lets
 * the subclass customise it in fillContent, and returns the root. The root (id 6) holds a
 * container with five parts: a top bar (7), a 1 px divider below it (22), a bottom bar (10,
 * initially GONE), a divider above that bar (23), and a content area between the two dividers. The
 * bottom bar holds a spinner (21) and a share button (14). The content area holds a WebView (9)
 * inside a frame (34) and a close button (8). Subclasses adjust the protected fields after
 * super.build, or look views up by these ids.
 */
package com.lorlevex.layout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.lorlevex.utils.ButtonStyler;
import com.lorlevex.utils.ButtonType;
import com.lorlevex.view.BottomView;
import com.lorlevex.view.ViewMetrics;

public abstract class AdLayoutBuilder {
    protected Context context;
    protected String data;
    protected RelativeLayout rootLayout;

    protected RelativeLayout contentLayout;
    protected RelativeLayout container;
    protected View topDivider;
    /**
     * Kept so that subclasses can resize the top bar after the tree exists.
     */
    protected RelativeLayout.LayoutParams topParams;
    protected RelativeLayout.LayoutParams contentParams;

    protected FrameLayout webContainer;
    protected RelativeLayout.LayoutParams webParams;
    protected BottomView bottomView;
    protected View bottomDivider;

    public AdLayoutBuilder(Context context, String data) {
        this.context = context;
        this.data = data;
    }

    /**
     * Each call makes a new tree and replaces every field, so two getLayout calls give two
     * independent layouts.
     */
    public void build() {
        this.rootLayout = new RelativeLayout(context);
        // Fixed numeric ids; the relative rules and subclass lookups below depend on these exact
        // values.
        this.rootLayout.setId(6);
        this.rootLayout.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));

        this.container = new RelativeLayout(context);
        this.container.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                 LayoutParams.MATCH_PARENT));

        // ViewMetrics sets the height of both bars, and half of it sizes the spinner.
        topParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                ViewMetrics.getInstance().getBarSize(context));
        topParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        RelativeLayout topLayout = new RelativeLayout(context);
        topLayout.setId(7);
        topLayout.setLayoutParams(topParams);
        container.addView(topLayout);

        topDivider = new View(context);
        topDivider.setId(22);
        RelativeLayout.LayoutParams topDividerParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, 1);
        // Sits below the top bar (id 7), a sibling in the same container.
        topDividerParams.addRule(RelativeLayout.BELOW, 7);
        topDivider.setLayoutParams(topDividerParams);
        topDivider.setBackgroundColor(Color.TRANSPARENT);
        container.addView(topDivider);

        RelativeLayout bottomLayout = new RelativeLayout(context);
        bottomLayout.setId(10);
        bottomLayout.setVisibility(View.GONE);
        bottomLayout.setGravity(Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                ViewMetrics.getInstance().getBarSize(context));
        bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomLayout.setLayoutParams(bottomParams);

        // Added first, so it draws behind bottomContent and fills the whole bar.
        bottomView = new BottomView(context);
        bottomView.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        bottomLayout.addView(bottomView);

        LinearLayout bottomContent = new LinearLayout(context);
        bottomContent.setGravity(Gravity.CENTER_VERTICAL);
        bottomContent.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));

        bottomLayout.addView(bottomContent);
        ProgressBar loading = new ProgressBar(context);
        loading.setId(21);
        // With a bar of 96 px, for instance, the spinner is 48 by 48 px.
        int progressBarSize = ViewMetrics.getInstance().getBarSize(context) / 2;
        LinearLayout.LayoutParams progressBarLayoutParams = new LinearLayout.LayoutParams(progressBarSize, progressBarSize);
        progressBarLayoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        progressBarLayoutParams.setMargins(15, 0, 0, 0);
        loading.setLayoutParams(progressBarLayoutParams);
        bottomContent.addView(loading);

        LinearLayout buttonsLayout = new LinearLayout(context);
        buttonsLayout.setId(18);
        // A weight of 1 lets the buttons row take the width left after the spinner, and right
        // gravity pushes the share button to the far end.
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT, 1);
        buttonsLayout.setLayoutParams(layoutParams);
        buttonsLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);

        Button buttonShare = new Button(context);
        buttonShare.setId(14);
        // Share button size depends on the screen density
        Point buttonSize = new Point();
        // The sizes are raw pixels. DENSITY_HIGH, for example, gives 40 wide by 34 tall, while
        // every density other than low, medium or high, xhigh included, falls to the default of 61
        // by 55.
        switch (ViewMetrics.getInstance().getDisplayMetrics(context).densityDpi) {
            case DisplayMetrics.DENSITY_LOW:
                buttonSize.y = 20;
                buttonSize.x = 26;
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                buttonSize.y = 25;
                buttonSize.x = 21;
                break;
            case DisplayMetrics.DENSITY_HIGH:
                buttonSize.y = 34;
                buttonSize.x = 40;
                break;
            default:
                buttonSize.y = 55;
                buttonSize.x = 61;
                break;
        }

        LinearLayout.LayoutParams shareButtonParams =
                new LinearLayout.LayoutParams(buttonSize.x, buttonSize.y);
        // These are the buttons row's params, already attached to the row, so the 15 px right
        // margin applies to the row.
        layoutParams.setMargins(0, 0, 15, 0);
        buttonShare.setLayoutParams(shareButtonParams);
        ButtonStyler.getInstance(context).style(ButtonType.BTN_SHARE, buttonShare);
        buttonsLayout.addView(buttonShare);
        bottomContent.addView(buttonsLayout);
        container.addView(bottomLayout);

        bottomDivider = new View(context);
        bottomDivider.setId(23);
        RelativeLayout.LayoutParams dividerBottomParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, 1);
        // Anchored above the bottom bar (id 10), as the top divider is anchored below the top bar.
        dividerBottomParams.addRule(RelativeLayout.ABOVE, 10);
        bottomDivider.setLayoutParams(dividerBottomParams);
        bottomDivider.setBackgroundColor(Color.TRANSPARENT);
        container.addView(bottomDivider);

        contentLayout = new RelativeLayout(context);
        contentParams =
                new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Stretches between the two dividers, so the content never overlaps either bar.
        contentParams.addRule(RelativeLayout.BELOW, 22);
        contentParams.addRule(RelativeLayout.ABOVE, 23);
        contentLayout.setLayoutParams(contentParams);
        container.addView(contentLayout);

        WebView webView = new WebView(context);
        webView.setId(9);

        webView.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));

        webView.setVerticalScrollBarEnabled(false);

        webContainer = new FrameLayout(context);
        webContainer.setId(34);
        webParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        webContainer.setLayoutParams(webParams);
        webContainer.addView(webView);
        contentLayout.addView(webContainer);

        Button closeBtn = new Button(context);
        closeBtn.setId(8);
        int closeBtnSize = ViewMetrics.getInstance().getCloseButtonSize(context);
        RelativeLayout.LayoutParams closeBtnParams =
                new RelativeLayout.LayoutParams(closeBtnSize, closeBtnSize);
        // Added after the web frame, so it draws over the web content in the top right corner.
        closeBtnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeBtnParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        closeBtnParams.setMargins(5, 5, 5, 5);
        closeBtn.setLayoutParams(closeBtnParams);
        ButtonStyler.getInstance(context).style(ButtonType.BTN_CLOSE, closeBtn);
        contentLayout.addView(closeBtn);

        rootLayout.addView(container);
    }

    /**
     * fillContent must run after build, because it uses fields that build creates.
     */
    public final RelativeLayout getLayout() {
        build();
        fillContent();
        return rootLayout;
    }

    public abstract void fillContent();
}
