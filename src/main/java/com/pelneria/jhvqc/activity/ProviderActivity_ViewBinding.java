/*
 * Fills ProviderActivity's four bound fields, topBar, result, search and qibSearch, by finding
 * each required view by id in the given root and checking its type. The id here is R.id.topBar,
 * which differs in case from the topbar id used by PrivacyActivity's binding, and unbind() does
 * nothing.
 */
package com.pelneria.jhvqc.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import czrz.pelneria.jhvqc.R;

public class ProviderActivity_ViewBinding implements Unbinder {
    public ProviderActivity_ViewBinding(ProviderActivity providerActivity, View view) {
        providerActivity.topBar = Utils.findRequiredViewAsType(view, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
        providerActivity.result = Utils.findRequiredViewAsType(view, R.id.result, "field 'result'", TextView.class);
        providerActivity.search = Utils.findRequiredViewAsType(view, R.id.search, "field 'search'", EditText.class);
        providerActivity.qibSearch = Utils.findRequiredViewAsType(view, R.id.qib_search, "field 'qibSearch'", QMUIAlphaImageButton.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
    }
}
