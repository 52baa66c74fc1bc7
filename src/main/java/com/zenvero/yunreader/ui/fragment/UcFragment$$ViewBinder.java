/*
 * Connects the fields of UcFragment to the views in its inflated layout and sends clicks on three
 * of those views to the fragment's onClick. ButterKnife.bind in onCreateView runs bind. In bind,
 * each findRequiredView and castView pair looks up one id and stores the view in the matching
 * field, cast to that field's type. unbind sets every field back to null, so a null field in the
 * fragment shows that its views are no longer bound.
 */
package com.zenvero.yunreader.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenvero.yunreader.R;

/**
 * The type parameter lets the binder write UcFragment's package-private fields directly, so this
 * class has to stay in the same package as the fragment.
 */
public class UcFragment$$ViewBinder<T extends com.zenvero.yunreader.ui.fragment.UcFragment>
		implements ButterKnife.ViewBinder<T> {
	/**
	 * source is the root view that was passed to ButterKnife.bind. Each description string is used
	 * only in the exception text when a required view is missing or has the wrong type.
	 */
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// The one local is reused for every lookup, so each click listener has to be attached
		// right after its own lookup, before view is reassigned.
		View view;
		view = finder.findRequiredView(source, R.id.login, "field 'login' and method 'onClick'");
		target.login = finder.castView(view, R.id.login, "field 'login'");
		// The debouncing listener drops a repeat click that comes before the previous one has been
		// handled, so a quick double tap does not open two login screens.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				// All three listeners call the same method, and the fragment's switch on the view
				// id tells them apart.
				target.onClick(p0);
			}
		});
		// From here on most lookups bind a field only; the RippleView rows get their listeners
		// from the fragment itself in onCreateView.
		view = finder.findRequiredView(source, R.id.unLogin, "field 'unLogin'");
		target.unLogin = finder.castView(view, R.id.unLogin, "field 'unLogin'");
		view = finder.findRequiredView(source, R.id.logedIn, "field 'logedIn'");
		target.logedIn = finder.castView(view, R.id.logedIn, "field 'logedIn'");
		view = finder.findRequiredView(source, R.id.loginCount, "field 'loginCount'");
		target.loginCount = finder.castView(view, R.id.loginCount, "field 'loginCount'");
		view = finder.findRequiredView(source, R.id.readCount, "field 'readCount'");
		target.readCount = finder.castView(view, R.id.readCount, "field 'readCount'");
		view = finder.findRequiredView(source, R.id.shareCount, "field 'shareCount'");
		target.shareCount = finder.castView(view, R.id.shareCount, "field 'shareCount'");
		view = finder.findRequiredView(source, R.id.wodezhanghu, "field 'wodezhanghu'");
		target.wodezhanghu = finder.castView(view, R.id.wodezhanghu, "field 'wodezhanghu'");
		view = finder.findRequiredView(source, R.id.wodevip, "field 'wodevip'");
		target.wodevip = finder.castView(view, R.id.wodevip, "field 'wodevip'");
		view = finder.findRequiredView(source, R.id.fulishe, "field 'fulishe'");
		target.fulishe = finder.castView(view, R.id.fulishe, "field 'fulishe'");
		view = finder.findRequiredView(source, R.id.wodedingdan, "field 'wodedingdan'");
		target.wodedingdan = finder.castView(view, R.id.wodedingdan, "field 'wodedingdan'");
		view = finder.findRequiredView(source, R.id.yuedubaogao, "field 'yuedubaogao'");
		target.yuedubaogao = finder.castView(view, R.id.yuedubaogao, "field 'yuedubaogao'");
		view = finder.findRequiredView(source, R.id.shoucangshudan, "field 'shoucangshudan'");
		target.shoucangshudan = finder.castView(view, R.id.shoucangshudan, "field 'shoucangshudan'");
		view = finder.findRequiredView(source, R.id.shezhi, "field 'shezhi'");
		target.shezhi = finder.castView(view, R.id.shezhi, "field 'shezhi'");
		view = finder.findRequiredView(source, R.id.name, "field 'name'");
		target.name = finder.castView(view, R.id.name, "field 'name'");
		view = finder.findRequiredView(source, R.id.vipImg, "field 'vipImg'");
		target.vipImg = finder.castView(view, R.id.vipImg, "field 'vipImg'");
		view = finder.findRequiredView(source, R.id.templateName, "field 'templateName'");
		target.templateName = finder.castView(view, R.id.templateName, "field 'templateName'");
		// switchBtn gets the same kind of click routing as login.
		view = finder.findRequiredView(source, R.id.switchBtn, "field 'switchBtn' and method 'onClick'");
		target.switchBtn = finder.castView(view, R.id.switchBtn, "field 'switchBtn'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		// head is the third and last view bound to onClick; the fragment uses it to start the
		// photo upload.
		view = finder.findRequiredView(source, R.id.head, "field 'head' and method 'onClick'");
		target.head = finder.castView(view, R.id.head, "field 'head'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.mycount_iv, "field 'mycountIv'");
		target.mycountIv = finder.castView(view, R.id.mycount_iv, "field 'mycountIv'");
		view = finder.findRequiredView(source, R.id.myvip_iv, "field 'myvipIv'");
		target.myvipIv = finder.castView(view, R.id.myvip_iv, "field 'myvipIv'");
		view = finder.findRequiredView(source, R.id.fls_iv, "field 'flsIv'");
		target.flsIv = finder.castView(view, R.id.fls_iv, "field 'flsIv'");
		view = finder.findRequiredView(source, R.id.wddd_iv, "field 'wdddIv'");
		target.wdddIv = finder.castView(view, R.id.wddd_iv, "field 'wdddIv'");
		view = finder.findRequiredView(source, R.id.ydbg_iv, "field 'ydbgIv'");
		target.ydbgIv = finder.castView(view, R.id.ydbg_iv, "field 'ydbgIv'");
		view = finder.findRequiredView(source, R.id.scsd_iv, "field 'scsdIv'");
		target.scsdIv = finder.castView(view, R.id.scsd_iv, "field 'scsdIv'");
		view = finder.findRequiredView(source, R.id.set_iv, "field 'setIv'");
		target.setIv = finder.castView(view, R.id.set_iv, "field 'setIv'");
	}

	/**
	 * Runs through ButterKnife.unbind in onDestroyView and clears references only. After it, the
	 * fragment's asynchronous callbacks find head null and return early.
	 */
	@Override public void unbind(T target) {
		target.login = null;
		target.unLogin = null;
		target.logedIn = null;
		target.loginCount = null;
		target.readCount = null;
		target.shareCount = null;
		target.wodezhanghu = null;
		target.wodevip = null;
		target.fulishe = null;
		target.wodedingdan = null;
		target.yuedubaogao = null;
		target.shoucangshudan = null;
		target.shezhi = null;
		target.name = null;
		target.vipImg = null;
		target.templateName = null;
		target.switchBtn = null;
		target.head = null;
		target.mycountIv = null;
		target.myvipIv = null;
		target.flsIv = null;
		target.wdddIv = null;
		target.ydbgIv = null;
		target.scsdIv = null;
		target.setIv = null;
	}
}
