/*
 * Builds the base ad layout, then changes three views. setSize's dimensions, converted by
 * AppUtils.toPixels, resize the top bar; the close button is vertically centred against the right
 * edge; the spinner is moved to the left edge. fillContent sets a background drawable on the
 * container when a resource is given. setSize therefore has to be called before getLayout.
 */
package com.lorlevex.layout;

import android.content.Context;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.lorlevex.utils.AppUtils;
import com.lorlevex.utils.ButtonStyler;
import com.lorlevex.utils.ButtonType;
import com.lorlevex.view.ViewMetrics;

public final class ResourceAdLayoutBuilder extends AdLayoutBuilder {

    private int backgroundRes;
    private int width;
    private int height;

    public ResourceAdLayoutBuilder(Context context, String data, int backgroundRes) {
        super(context, data);
        this.backgroundRes = backgroundRes;
    }

    @Override
    public final void build() {
        super.build();

        // Both fields default to 0, which passes these checks, so without setSize the bar gets
        // AppUtils.toPixels(0, context); a negative value keeps the base size.
        if (height >= 0) {
            topParams.height = AppUtils.toPixels(height, context);
        }

        if (width >= 0) {
            topParams.width = AppUtils.toPixels(width, context);
        }

        int closeBtnSize = ViewMetrics.getInstance().getCloseButtonSize(context);
        Button closeBtn = rootLayout.findViewById(8);

        // New params replace the base ones, dropping the base top alignment in favour of vertical
        // centring.
        RelativeLayout.LayoutParams closeBtnParams =
                new RelativeLayout.LayoutParams(closeBtnSize, closeBtnSize);

        closeBtnParams.addRule(RelativeLayout.CENTER_VERTICAL);
        closeBtnParams.setMargins(5, 5, 5, 5);

        ButtonStyler.getInstance(context).style(ButtonType.BTN_CLOSE, closeBtn);
        closeBtnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeBtn.setLayoutParams(closeBtnParams);

        int loadingSize = ViewMetrics.getInstance().getBarSize(context) / 2;

        ProgressBar loadingBar =
                rootLayout.findViewById(21);

        RelativeLayout.LayoutParams loadingParams =
                new RelativeLayout.LayoutParams(loadingSize, loadingSize);
        loadingParams.addRule(RelativeLayout.CENTER_VERTICAL);
        loadingParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        loadingBar.setLayoutParams(loadingParams);
    }

    public final void setSize(int width, int height) {
        this.height = height;
        this.width = width;
    }

    @Override
    public final void fillContent() {
        // Resource id 0 means no resource on Android, so zero or negative values leave the
        // background untouched.
        if (backgroundRes > 0) {
            container.setBackgroundResource(backgroundRes);
        }
    }
}
