/*
 * Hosts a customer list fragment under a toolbar that carries a search field and a text button on
 * the right. initData builds both header views and adds them to mToolBar. It then places
 * MemberListFragment, created with the argument "2", in R.id.fl_content_customer_list. Pressing
 * enter in the field or tapping the button hides the keyboard, reads the field into mSearchContent
 * and passes it to the fragment's memberSearch; a blank field is sent as an empty string.
 */
package com.selrevio.poststorebase.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.base.BaseSwipeBackActivity;
import com.selrevio.poststorebase.ui.fragment.MemberListFragment;
import com.selrevio.poststorebase.utils.UtilTools;
import com.selrevio.poststorebase.widget.AddClearButtonEditText;

/**
 *<p>@desc：获取二维码客户列表 </p>
 */
public class QRCustomerListActivity extends BaseSwipeBackActivity {
    /**
     * Created at the end of initData; the listeners check it for null because they are attached
     * before it exists.
     */
    private MemberListFragment memberListFragment;
    private SearchActivity.SearchTextHolder searchTextHolder;
    private SearchViewHolder viewHolder;

    /**
     * Last submitted query, or "" when the field was empty.
     */
    private String mSearchContent;

    @Override
    protected void updateViews(boolean isRefresh) {

    }

    @Override
    public View getContentLayoutById(LinearLayout container) {
        return LayoutInflater.from(context).inflate(R.layout.activity_customer_list, container, true);
    }

    @Override
    public Object newPresent() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        View searchView = LayoutInflater.from(this).inflate(R.layout.view_common_search_view, null);
        viewHolder = new SearchViewHolder(searchView);
        viewHolder.etSearch.setHint(R.string.name_or_phone);
        // Keeps the field's top, right and bottom drawables and replaces only the left one with a
        // 10dp square search icon, set 5dp from the text.
        Drawable[] drawables = viewHolder.etSearch.getCompoundDrawables();
        Drawable search = ActivityCompat.getDrawable(context, R.drawable.icon_search_999999);
        int intrinsicWidth = ViewUtils.dp2px(context, 10);
        search.setBounds(0, 0, intrinsicWidth, intrinsicWidth);
        viewHolder.etSearch.setCompoundDrawablePadding(ViewUtils.dp2px(context, 5f));
        viewHolder.etSearch.setCompoundDrawables(search, drawables[1], drawables[2], drawables[3]);

        View rightView = View.inflate(this, R.layout.view_common_header_view_right_text, null);
        searchTextHolder = new SearchActivity.SearchTextHolder(rightView);
        searchTextHolder.tvHeaderRight.setText(R.string.search);

        mToolBar.addCenterView(searchView)
                .addRightView(rightView)
                .setNavigationWithClick(view -> QRCustomerListActivity.this.onBackPressed());
        viewHolder.etSearch.setOnKeyListener((v, keyCode, event) -> {
            // Only the key-down half of an enter press runs the search, so one press searches
            // once; returning true consumes it, and other keys fall through.
            if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                hideSoftKeyBoard();
                if (ValueUtils.isNotEmpty(viewHolder.etSearch.getText())) {
                    mSearchContent = viewHolder.etSearch.getText().toString();
                } else {
                    mSearchContent = "";
                }
                if (memberListFragment != null){
                    memberListFragment.memberSearch(mSearchContent);
                }
                return true;
            }
            return false;
        });

        searchTextHolder.tvHeaderRight.setOnClickListener(v -> {
            // Ignores a tap when UtilTools.isFastClick returns true.
            if (UtilTools.isFastClick()) return;
            hideSoftKeyBoard();
            if (ValueUtils.isNotEmpty(viewHolder.etSearch.getText())) {
                mSearchContent = viewHolder.etSearch.getText().toString();
            } else {
                mSearchContent = "";
            }
            if (memberListFragment != null){
                memberListFragment.memberSearch(mSearchContent);
            }
        });

        memberListFragment = MemberListFragment.newInstance("2");
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        beginTransaction.replace(R.id.fl_content_customer_list, memberListFragment);
        // commitAllowingStateLoss lets the transaction go through even after the activity state
        // has been saved, where commit would throw.
        beginTransaction.commitAllowingStateLoss();
    }

    /**
     * Wraps the inflated search view; its etSearch field is filled through ButterKnife.bind by the
     * generated binding class.
     */
    static class SearchViewHolder {
        @BindView(R.id.et_search)
        AddClearButtonEditText etSearch;
        SearchViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public boolean needTitle() {
        return true;
    }
}
