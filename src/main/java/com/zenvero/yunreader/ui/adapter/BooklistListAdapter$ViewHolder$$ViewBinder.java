/*
 * Fills the fourteen view fields of a BooklistListAdapter.ViewHolder from the row given as source.
 * It runs when the holder's constructor calls ButterKnife.bind, so each id is looked up only
 * inside that one inflated row. Every lookup is required: an id missing from the row layout stops
 * binding with the quoted field description. castView then casts the view to the field's declared
 * type. The lookups are independent, so their order does not matter.
 */
package com.zenvero.yunreader.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.zenvero.yunreader.R;

public class BooklistListAdapter$ViewHolder$$ViewBinder<T extends BooklistListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.tag, "field 'tag'");
    target.tag = finder.castView(view, R.id.tag, "field 'tag'");
    view = finder.findRequiredView(source, R.id.summery, "field 'summery'");
    target.summery = finder.castView(view, R.id.summery, "field 'summery'");
    // The cover, name and author views for preview slots 2, 3 and 4 are bound as three groups of
    // three.
    view = finder.findRequiredView(source, R.id.cover2, "field 'cover2'");
    target.cover2 = finder.castView(view, R.id.cover2, "field 'cover2'");
    view = finder.findRequiredView(source, R.id.name2, "field 'name2'");
    target.name2 = finder.castView(view, R.id.name2, "field 'name2'");
    view = finder.findRequiredView(source, R.id.author2, "field 'author2'");
    target.author2 = finder.castView(view, R.id.author2, "field 'author2'");
    view = finder.findRequiredView(source, R.id.cover3, "field 'cover3'");
    target.cover3 = finder.castView(view, R.id.cover3, "field 'cover3'");
    view = finder.findRequiredView(source, R.id.name3, "field 'name3'");
    target.name3 = finder.castView(view, R.id.name3, "field 'name3'");
    view = finder.findRequiredView(source, R.id.author3, "field 'author3'");
    target.author3 = finder.castView(view, R.id.author3, "field 'author3'");
    view = finder.findRequiredView(source, R.id.cover4, "field 'cover4'");
    target.cover4 = finder.castView(view, R.id.cover4, "field 'cover4'");
    view = finder.findRequiredView(source, R.id.name4, "field 'name4'");
    target.name4 = finder.castView(view, R.id.name4, "field 'name4'");
    view = finder.findRequiredView(source, R.id.author4, "field 'author4'");
    target.author4 = finder.castView(view, R.id.author4, "field 'author4'");
    view = finder.findRequiredView(source, R.id.author, "field 'author'");
    target.author = finder.castView(view, R.id.author, "field 'author'");
    view = finder.findRequiredView(source, R.id.count, "field 'count'");
    target.count = finder.castView(view, R.id.count, "field 'count'");
  }

  /**
   * Nulls all fourteen fields so the holder no longer keeps the row's views.
   */
  @Override public void unbind(T target) {
    target.name = null;
    target.tag = null;
    target.summery = null;
    target.cover2 = null;
    target.name2 = null;
    target.author2 = null;
    target.cover3 = null;
    target.name3 = null;
    target.author3 = null;
    target.cover4 = null;
    target.name4 = null;
    target.author4 = null;
    target.author = null;
    target.count = null;
  }
}
