/*
 * Tablet pane that lists one level of a course's file tree, showing each folder or file with an
 * icon and its name. updateRow picks the icon by the item's exact class and tags the row with the
 * item. onBackPress passes Back on to the owning CoursesActivityT.
 */
package com.evvirio.coolsis.ui.tablet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvirio.coolsis.R;
import com.evvirio.coolsis.model.File;
import com.evvirio.coolsis.model.Folder;
import com.evvirio.coolsis.model.FolderNode;
import com.evvirio.coolsis.ui.CoursesFilesFragment;

public class CoursesFilesFragmentT extends CoursesFilesFragment {
    private CoursesActivityT mActivity;
    ImageButton back;
    int defaultPageNr = 1;


    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast ties this fragment to CoursesActivityT; any other host activity throws
        // ClassCastException.
        mActivity = (CoursesActivityT) getActivity();
        return inflater.inflate(R.layout.courses_files_view_fragment, container, false);
    }

    @Override
    public void updateRow(View row, Object item, int position) {
        ImageView img = (ImageView) row.findViewById(R.id.courses_files_folder_image);
        TextView tvp = (TextView) row.findViewById(R.id.courses_files_folder_name);
        // The class must match exactly, so an item of any other class leaves the row's icon, text
        // and tag as they were.
        if (item.getClass().equals(FolderNode.class)) {
            FolderNode node = (FolderNode) item;
            Folder folder = node.getFolder();
            img.setImageResource(R.drawable.n_folder);
            tvp.setText(folder.getName());
            // The tag lets code that holds only the row get back the folder node or the file.
            row.setTag(node);
        } else {
            if (item.getClass().equals(File.class)) {
                File file = (File) item;
                img.setImageResource(R.drawable.n_document);
                tvp.setText(file.getName());
                row.setTag(file);
            }
        }
    }

    public void onBackPress() {
        mActivity.onBackPressed();
    }
}
