/*
 * Shows a SuDiDataItem as a plain two-text row, with its time text in one view and its title in
 * the other. There is no click handling.
 */
package com.fenravan.an.stocks.multi;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenravan.an.stocks.R;

import me.drakeet.multitype.ItemViewBinder;

public class SuDiDataItemBinder extends ItemViewBinder<SuDiDataItem, SuDiDataItemBinder.ViewHodler>{
    @NonNull
    @Override
    protected SuDiDataItemBinder.ViewHodler onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.sudi_rec_item, parent, false);
        return new SuDiDataItemBinder.ViewHodler(root);

    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHodler holder, @NonNull SuDiDataItem suDiDataItem) {
        // The item's title goes into the view named as content, and times goes into the time view.
        holder.sudiTime.setText(suDiDataItem.times);
        holder.sudiConntent.setText(suDiDataItem.title);
    }

    /**
     * Looks up the time and content text views once for each inflated row.
     */
    public class ViewHodler extends RecyclerView.ViewHolder {
        TextView sudiTime;
        TextView sudiConntent;

        public ViewHodler(View root_view) {
            super(root_view);
            sudiTime = root_view.findViewById(R.id.text_sudii_time);
            sudiConntent = root_view.findViewById(R.id.text_sudii_conntent);
        }
    }
}
