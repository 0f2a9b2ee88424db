/*
 * Binds the WebView field of a MemLVWebActivity by resource id, failing if the view is missing. It
 * returns an unbinder that nulls the field once and throws on any second call.
 */
package com.obvato.idealhome.activity.home.equityV2;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

public class MemLVWebActivity$$ViewBinder<T extends MemLVWebActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The unbinder keeps the target until unbind clears the field and drops the reference.
        MemLVWebViewUnbinder<T> unbinder = createUnbinder(target);
        target.wvCommunityBsbx = (WebView)finder.castView((View) finder.findRequiredView(source, R.id.wv_community_bsbx, "field 'wvCommunityBsbx'"), R.id.wv_community_bsbx, "field 'wvCommunityBsbx'");
        return unbinder;
    }

    protected MemLVWebViewUnbinder<T> createUnbinder(T target) {
        return new MemLVWebViewUnbinder<>(target);
    }

    protected static class MemLVWebViewUnbinder<T extends MemLVWebActivity> implements Unbinder {
        private T target;

        protected MemLVWebViewUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null target means the bindings were cleared earlier, so repeating the call is an
            // error.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.clearViews(this.target);
                this.target = null;
            }
        }

        /**
         * Nulls only the field assigned in bind.
         */
        protected void clearViews(T target) {
            target.wvCommunityBsbx = null;
        }
    }
}
