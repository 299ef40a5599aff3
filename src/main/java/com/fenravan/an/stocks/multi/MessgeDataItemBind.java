/*
 * Binds a MessgeDataItem to a list row of optional title, body text and image, and opens its link
 * in an in-app web page on tap. Each part is shown only when its string is non-empty. Because rows
 * are recycled, every bind sets visibility both ways.
 */
package com.fenravan.an.stocks.multi;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenravan.an.stocks.MyApplication;
import com.fenravan.an.stocks.R;
import com.fenravan.an.stocks.web.WebActivitys;

import me.drakeet.multitype.ItemViewBinder;

public class MessgeDataItemBind extends ItemViewBinder<MessgeDataItem, MessgeDataItemBind.ViewHodler> {

    @NonNull
    @Override
    protected MessgeDataItemBind.ViewHodler onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.messge_rec_item, parent, false);
        return new MessgeDataItemBind.ViewHodler(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull MessgeDataItemBind.ViewHodler holder, @NonNull final MessgeDataItem item) {

        // TextUtils.isEmpty is true for both null and "", so either value hides the title. The
        // GONE branch is needed because a recycled row may still show a previous item's title.
        if(!TextUtils.isEmpty(item.getStringTitle())){
            holder.text_title_messge.setVisibility(View.VISIBLE);
            holder.text_title_messge.setText(item.getStringTitle());
        }else {
            holder.text_title_messge.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(item.getStringContent())) {
            holder.text_content_messge.setVisibility(View.VISIBLE);
            holder.text_content_messge.setText(item.getStringContent());
        }else {
            holder.text_content_messge.setVisibility(View.GONE);
        }
        // When there is no image location, the ImageView is set to GONE so it takes no space, and
        // Glide is not called.
        if(!TextUtils.isEmpty(item.getStringImages())) {
            holder.image_messge.setVisibility(View.VISIBLE);
            Glide.with(MyApplication.getAppContext()).load(item.getStringImages()).into(holder.image_messge);
        }else {
            holder.image_messge.setVisibility(View.GONE);
        }
        // The URL check runs inside the click handler, so the row still responds to taps even when
        // there is no link.
        holder.line_messge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the home rows, the stored URL is used as the whole page address, and no
                // title extra is passed.
                if (!TextUtils.isEmpty(item.getStringUrl())) {
                    MyApplication.getAppContext()
                            .startActivity(new Intent(MyApplication.getAppContext(), WebActivitys.class)
                                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    .putExtra("baseUrl",item.getStringUrl()));
                }
            }
        });

    }

    /**
     * Looks up the title, body, image and clickable container views once for each inflated row.
     */
    public class ViewHodler extends RecyclerView.ViewHolder {
        TextView text_title_messge;
        TextView text_content_messge;
        ImageView image_messge;
        LinearLayout line_messge;
        public ViewHodler(View root_view) {
            super(root_view);
            text_title_messge = root_view.findViewById(R.id.text_title_messge);
            text_content_messge = root_view.findViewById(R.id.text_content_messge);
            image_messge = root_view.findViewById(R.id.image_messge);
            line_messge = root_view.findViewById(R.id.line_messge);
        }
    }
}
