/*
 * Stand-in for cn.qqtheme.framework.picker.FilePicker (AndroidPicker, not served): a dialog that
 * lists a folder (folders first, ".." back up to the root path) and reports the file tapped. Only
 * the FILE mode, the one the app uses.
 */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class FilePicker {
    public static final int FILE = 1;

    private final Activity activity;
    private final List<File> entries = new ArrayList<>();
    private final ArrayAdapter<String> adapter;
    private boolean showHideDir = true;
    private File root = new File("/");
    private OnFilePickListener listener;
    private AlertDialog dialog;

    public interface OnFilePickListener {
        void onFilePicked(String currentPath);
    }

    /**
     * The mode argument is ignored, so tapping a file always picks it; AndroidPicker's FilePicker
     * also has a directory mode, in which a folder is what gets picked.
     */
    public FilePicker(Activity activity, int mode) {
        this.activity = activity;
        adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1);
    }

    public void setShowHideDir(boolean showHideDir) {
        this.showHideDir = showHideDir;
    }

    public void setRootPath(String rootPath) {
        root = new File(rootPath);
    }

    public void setOnFilePickListener(OnFilePickListener listener) {
        this.listener = listener;
    }

    public void show() {
        ListView list = new ListView(activity);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                File entry = entries.get(position);
                if (entry.isDirectory()) {
                    open(entry);
                } else {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onFilePicked(entry.getAbsolutePath());
                    }
                }
            }
        });
        dialog = new AlertDialog.Builder(activity).setView(list)
                .setNegativeButton(android.R.string.cancel, null).create();
        open(root);
        dialog.show();
    }

    private void open(File folder) {
        entries.clear();
        adapter.clear();
        if (!folder.equals(root)) {
            entries.add(folder.getParentFile());
            adapter.add("..");
        }
        File[] files = folder.listFiles();
        if (files != null) {
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    if (a.isDirectory() != b.isDirectory()) {
                        return a.isDirectory() ? -1 : 1;
                    }
                    return a.getName().compareToIgnoreCase(b.getName());
                }
            });
            for (File file : files) {
                if (file.isDirectory() && file.isHidden() && !showHideDir) {
                    continue;
                }
                entries.add(file);
                adapter.add(file.isDirectory() ? file.getName() + "/" : file.getName());
            }
        }
        dialog.setTitle(folder.getAbsolutePath());
    }
}
