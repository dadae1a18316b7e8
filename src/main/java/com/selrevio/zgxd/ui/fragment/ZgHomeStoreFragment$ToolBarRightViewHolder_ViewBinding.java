/*
 * Binds the red dot, icon, label and clickable area of one toolbar button into
 * ZgHomeStoreFragment.ToolBarRightViewHolder and nulls them on unbind. The fragment builds two
 * holders from two separate inflations of one layout, one for each toolbar side. Each holder
 * therefore gets its own instance of this class, and unbinding one leaves the other intact.
 */
package com.selrevio.zgxd.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvavel.ule.baseframe.view.UleImageView;
import com.selrevio.zgxd.R;

public class ZgHomeStoreFragment$ToolBarRightViewHolder_ViewBinding implements Unbinder {
    private ZgHomeStoreFragment.ToolBarRightViewHolder target;

    @UiThread
    public ZgHomeStoreFragment$ToolBarRightViewHolder_ViewBinding(ZgHomeStoreFragment.ToolBarRightViewHolder target, View source) {
        this.target = target;

        target.tvWhitePoint = Utils.findRequiredViewAsType(source, R.id.tv_white_point, "field 'tvWhitePoint'", TextView.class);
        target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", UleImageView.class);
        target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'tvHeader'", TextView.class);
        // rlMyMessage is the view that receives the click listener on both sides.
        target.rlMyMessage = Utils.findRequiredViewAsType(source, R.id.rl_my_message, "field 'rlMyMessage'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ZgHomeStoreFragment.ToolBarRightViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvWhitePoint = null;
        target.ivHeader = null;
        target.tvHeader = null;
        target.rlMyMessage = null;
    }
}
