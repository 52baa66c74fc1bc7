/*
 * Browses the files under CommonUtils.getSDPath(), opening supported media and deleting selected
 * entries. data holds one FileInfo per entry of currentRoot; updateFileList refills it and
 * FileManagerAdapter shows it. Tapping a directory descends into it, and back climbs until
 * currentRoot equals root. A long press or the title action enters edit mode, where taps toggle
 * each entry's checked flag and the next action press deletes checked entries and reloads. Each
 * reload resets the checked and edit flags, so leaving edit mode only needs a reload.
 */
package com.zenvero.yunreader.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import com.zenvero.yunreader.R;
import com.zenvero.yunreader.ui.adapter.FileManagerAdapter;
import com.zenvero.yunreader.ui.beans.FileInfo;
import com.zenvero.yunreader.utils.CommonUtils;
import com.zenvero.yunreader.utils.MyUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FileManagerActivity extends BaseActivity {

    @Bind(R.id.listView)
    ListView listView;

    /**
     * Shared by the tap, long-press, action and back handlers; each place that flips it also sets
     * the title action text to match.
     */
    private boolean isEditMode = false;

    FileManagerAdapter adapter;

    private File root;

    private List<FileInfo> data = new ArrayList<FileInfo>();

    /**
     * The directory now listed; root stays fixed as the limit for back navigation, and the two are
     * compared by absolute path.
     */
    private File currentRoot;


    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_file_manager;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        currentRoot = new File(CommonUtils.getSDPath());
        if (!currentRoot.exists()) {
            currentRoot.mkdirs();
        }
        root = new File(CommonUtils.getSDPath());
        // The adapter may not exist yet at this point, which is why updateFileList guards every
        // notify.
        updateFileList(currentRoot);
    }

    @Override
    protected void initListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (isEditMode) {
                    updateCheckedState(i);
                } else {
                    File currentFile = data.get(i).getFile();
                    if (currentFile.isDirectory()) {
                        currentRoot = currentFile;
                        updateFileList(currentRoot);
                    } else {
                        openFile(currentFile);
                    }
                }


            }
        });

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (!isEditMode) {
                    isEditMode = true;
                    mTitleBar.setActionText("删除");
                    switchMode(isEditMode);
                }
                return true;
            }
        });
    }

    /**
     * The type is picked by a case-sensitive suffix of the name with no dot, so "x.MP3" falls
     * through to the unsupported toast, while any name ending in "txt" opens as text. MP3 playback
     * receives the whole listing and directory rather than the single path.
     */
    private void openFile(File currentFile) {
        String fileName = currentFile.getName();
        if(fileName.endsWith("mp3")){
             MyUtils.openMP3(this, data, currentRoot);
        }else if(fileName.endsWith("pdf")){
            MyUtils.openPDF(this,currentFile.getAbsolutePath());
        }else if(fileName.endsWith("txt")||fileName.endsWith("epub")||fileName.endsWith("mobi")) {
            MyUtils.openTXT(this,currentFile.getAbsolutePath());
        }else if(fileName.endsWith("mp4")){
            MyUtils.openMP4(this, currentFile.getAbsolutePath(), false, "", "");
        }else{
            CommonUtils.showToast("文件格式不支持");
        }

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        adapter = new FileManagerAdapter(this, data);
        listView.setAdapter(adapter);
    }


    @Override
    public void onActionClicked() {
        if (isEditMode) {
            isEditMode = false;
            mTitleBar.setActionText("编辑");
            deleteFiles();
            updateFileList(currentRoot);
        } else {
            isEditMode = true;
            mTitleBar.setActionText("删除");
            switchMode(isEditMode);
        }
    }

    private void deleteFiles() {
        for (FileInfo fileInfo : data) {
            if (fileInfo.isChecked()) {
                deleteFile(fileInfo.getFile());
            }
        }
    }

    /**
     * Children are removed depth-first before their directory, because File.delete does not remove
     * a non-empty directory; results are not checked, and a directory whose listing fails is
     * attempted without emptying it.
     */
    private void deleteFile(File file) {
        if (file.exists()) {
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                if (files != null) {
                    for (int i = 0; i < files.length; i++) {
                        deleteFile(files[i]);
                    }
                }
                file.delete();
            } else {
                file.delete();
            }
        }
    }

    private void updateFileList(File root) {
        if (root.exists() && root.isDirectory()) {
            // listFiles returns null for a directory it cannot read; the old entries then stay in
            // data while currentRoot already points to the new directory.
            File[] files = root.listFiles();
            if (files != null) {
                data.clear();
                if (adapter != null) adapter.notifyDataSetChanged();
                for (File file : files) {
                    FileInfo fileInfo = new FileInfo();
                    fileInfo.setFile(file);
                    fileInfo.setChecked(false);
                    fileInfo.setEditMode(false);
                    data.add(fileInfo);
                }
                Collections.sort(data,new FileComparator());
                if (adapter != null) adapter.notifyDataSetChanged();
            }
        }
    }

    private void switchMode(boolean isEditMode) {
        for (FileInfo info : data) {
            info.setEditMode(isEditMode);
        }
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    private void updateCheckedState(int index) {
        FileInfo fileInfo = data.get(index);
        fileInfo.setChecked(!fileInfo.isChecked());
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    @Override
    public void onLeftClicked() {
        onBackPressed();
    }

    /**
     * Edit mode is left first without deleting anything, and the reload clears all checks.
     * Otherwise back climbs one parent at a time until currentRoot matches root, and only then
     * closes the activity.
     */
    @Override
    public void onBackPressed() {
        if (isEditMode) {
            isEditMode = false;
            mTitleBar.setActionText("编辑");
            updateFileList(currentRoot);
        } else if (currentRoot.getAbsolutePath().equals(root.getAbsolutePath())) {
            super.onBackPressed();
        } else {
            currentRoot = currentRoot.getParentFile();
            updateFileList(currentRoot);
        }

    }

    /**
     * Orders by name length first and compares names lexicographically only when lengths tie, so
     * "b.txt" comes before "ab.txt" and "a.txt" before "b.txt"; directories and files are mixed in
     * one order.
     */
    private class FileComparator implements Comparator<FileInfo> {
        @Override
        public int compare(FileInfo file1, FileInfo file2) {
            if(file1.getFile().getName().length() == file2.getFile().getName().length()) return file1.getFile().getName().compareTo(file2.getFile().getName());
            if(file1.getFile().getName().length() > file2.getFile().getName().length()) return 1;
            return -1;
        }
    }
}
