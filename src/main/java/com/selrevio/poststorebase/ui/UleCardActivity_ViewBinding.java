/*
 * Binds four views of the card screen's layout into the activity's fields, and clears them again
 * on unbind. The one-argument constructor searches the window's decor view and hands off to the
 * two-argument constructor. Each lookup is required, so a missing id or wrong view type fails at
 * bind time. Unbind may run only once, because a second call finds no target and throws.
 */
package com.selrevio.poststorebase.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.selrevio.poststorebase.R;

public class UleCardActivity_ViewBinding implements Unbinder {
    private UleCardActivity target;

    @UiThread
    public UleCardActivity_ViewBinding(UleCardActivity target) {
        // Uses the whole window as the search root, so any view in the activity's content can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UleCardActivity_ViewBinding(UleCardActivity target, View source) {
        this.target = target;

        // The description string only appears in the error raised when the id is absent or its
        // view has another class.
        target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
        target.rvCommonRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_common_recycler_view, "field 'rvCommonRecyclerView'", RecyclerView.class);
        target.loadMore = Utils.findRequiredViewAsType(source, R.id.loadMore, "field 'loadMore'", ClassicsFooter.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UleCardActivity target = this.target;
        // A null target means unbind already ran, which is an error rather than a silent no-op.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Drops the activity reference first, so a later unbind call reaches the exception
            // branch.
            this.target = null;
            target.tvBalance = null;
            target.rvCommonRecyclerView = null;
            target.loadMore = null;
            target.smartRefreshLayout = null;
        }
    }
}
