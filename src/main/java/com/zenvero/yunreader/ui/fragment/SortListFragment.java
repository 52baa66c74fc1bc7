/*
 * Lists the names of one category's children and, when a row is tapped, opens SearchListActivity
 * for that child. The category arrives as a Serializable under the argument key bundle, so
 * arguments must be set before the view is created.
 */
package com.zenvero.yunreader.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zenvero.yunreader.R;
import com.zenvero.yunreader.ui.activity.SearchListActivity;
import com.zenvero.yunreader.ui.beans.SortInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个一级分类的子分类列表，点击进入该分类的书籍
 */
public class SortListFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_sort_list, container, false);
        // With no arguments, getArguments() returns null and this line throws; a missing key gives
        // null, and the loop below then throws.
        final SortInfo sortInfo = (SortInfo) getArguments().getSerializable("bundle");
        // Names are copied in list order, so row position equals the child's index in
        // getChildren().
        List<String> names = new ArrayList<>();
        for (SortInfo info : sortInfo.getChildren()) {
            names.add(info.getName());
        }
        ListView listView = (ListView) rootView.findViewById(R.id.listView);
        listView.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.sort_list_item, R.id.name, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Maps the row straight back to the child by index, which holds only while the
                // children list is unchanged since the adapter was built.
                SortInfo info = sortInfo.getChildren().get(position);
                Intent intent = new Intent(getContext(), SearchListActivity.class);
                // Passes the child's id as the int extra typeId and its name as the extra title.
                intent.putExtra("typeId", info.getId());
                intent.putExtra("title", info.getName());
                startActivity(intent);
            }
        });
        return rootView;
    }
}
